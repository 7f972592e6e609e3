/*
 * Hosts a video editing screen that plays the incoming video in a preview, lists text overlay
 * clips under it, and can record the screen while the video replays full screen. Recording runs
 * from onToggleScreenShare through prepareRecorder and startScreenCapture. If there is no
 * projection yet, it waits for the user's consent in onActivityResult and then hands off to
 * ScreenCaptureStarter. Recording ends through onBackPressed or ProjectionCallback.onStop, which
 * both reset the shared MediaRecorder and call releaseRecorder. Listener and task classes in
 * app.editor.events receive this activity and reach its state through the static helpers. Audio
 * extraction and music merging run on background threads.
 */
package com.brabefen.video_maker.all_act;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.editor.overlay.ClipListAdapter;
import app.editor.events.TextCallbackAdapter;
import app.editor.events.TextSyncTask;
import app.editor.events.TextSyncRunnable;
import app.editor.events.AnimationPickerClickListener;
import app.editor.events.PlayPreviewClickListener;
import app.editor.events.ScreenShareClickListener;
import app.editor.events.FfmpegAudioExtractor;
import app.editor.events.ScreenCaptureStarter;
import app.editor.events.PermissionSettingsListener;
import app.editor.events.VideoMergeTask;
import app.editor.model.TextOverlayModel;
import app.storage.StorageHolder;
import app.util.Utils;

import com.brabefen.video_maker.R;
import com.daimajia.androidanimations.library.YoYo;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

/**
 * One MediaRecorder instance lives for the whole activity. It is reset after each recording so it
 * can be configured again, and it is released only in onDestroy.
 */
public class TextAdd extends AppCompatActivity {
    /**
     * These statics are shared with the clip adapter and helper classes, so they hold whatever the
     * most recently created instance assigned.
     */
    public static VideoView previewView;
    public static ClipListAdapter clipAdapter;
    public static RelativeLayout progressLayout;
    /**
     * Backs the clip list adapter built in onCreate. onCreate clears it, because a static list
     * would otherwise keep items from an earlier instance.
     */
    public static ArrayList<TextOverlayModel> videoItems = new ArrayList<>();
    public static ArrayList<TextOverlayModel> clipItems = new ArrayList<>();
    /**
     * onActivityResult ignores any result that does not carry this code.
     */
    private final static int REQUEST_MEDIA_PROJECTION = 1000;
    /**
     * onRequestPermissionsResult handles only results that carry this code.
     */
    public final static int REQUEST_PERMISSION = 10;
    /**
     * Keys are the display rotation indices 0 to 3, and values are degrees. The only lookup is in
     * prepareRecorder.
     */
    public final static SparseIntArray rotationDegrees = new SparseIntArray();

    static {
        rotationDegrees.append(0, 90);
        rotationDegrees.append(1, 0);
        rotationDegrees.append(2, 270);
        rotationDegrees.append(3, 180);
    }

    public ImageView previewButton;
    public RelativeLayout timelineLayout;
    public LinearLayout bottomBar;
    public Button addMusicButton;
    public RecyclerView clipRecycler;
    public YoYo.YoYoString animator;
    public RelativeLayout recordingLayout;
    public VideoView recordingView;
    public int screenDensity;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ProjectionCallback projectionCallback;
    public ImageView screenShareButton;
    public MediaRecorder mediaRecorder;

    public final Handler uiHandler = new Handler();
    public Runnable timeUpdater;
    public boolean isRecording = false;
    public final Handler tickHandler = new Handler();
    public Runnable progressTicker;
    /**
     * Matches a progress token such as "time=00:01:02.50". The dot before the last two digits is
     * unescaped, so any character is accepted there.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Holds the last whole-second time parsed by parseTimeOutput. It is returned unchanged when a
     * new output has no usable time.
     */
    public int lastDuration = 0;
    /**
     * Filled from the "video_path" intent extra in onCreate. It is an empty string before that.
     */
    public String videoPath = "";

    /**
     * Both runnables receive this activity before onCreate runs. onCreate posts timeUpdater to
     * uiHandler.
     */
    public TextAdd() {
        timeUpdater = new TextSyncTask(this);
        this.progressTicker = new TextSyncRunnable(this);
    }

    /**
     * These static helpers, down to getProjectionCallback, each forward to one field or method of
     * the given activity. The setters return the value they stored, so a caller can assign and use
     * it in one expression.
     */
    public static int accessParseTimeOutput(TextAdd add, String output) {
        return add.parseTimeOutput(output);
    }

    public static VirtualDisplay setVirtualDisplay(TextAdd add, VirtualDisplay virtualDisplay) {
        add.virtualDisplay = virtualDisplay;
        return virtualDisplay;
    }

    public static MediaProjection setMediaProjection(TextAdd add, MediaProjection mediaProjection) {
        add.mediaProjection = mediaProjection;
        return mediaProjection;
    }

    public static RelativeLayout getTimelineLayout(TextAdd add) {
        return add.timelineLayout;
    }

    public static ProjectionCallback setProjectionCallback(TextAdd add, ProjectionCallback projectionCallback) {
        add.projectionCallback = projectionCallback;
        return projectionCallback;
    }

    public static YoYo.YoYoString setAnimator(TextAdd add, YoYo.YoYoString animator) {
        add.animator = animator;
        return animator;
    }

    public static boolean accessDeleteRecursively(TextAdd add, File file) {
        return add.deleteRecursively(file);
    }

    public static boolean setRecording(TextAdd add, boolean recording) {
        add.isRecording = recording;
        return recording;
    }

    public static MediaProjection getMediaProjection(TextAdd add) {
        return add.mediaProjection;
    }

    public static MediaProjectionManager getProjectionManager(TextAdd add) {
        return add.projectionManager;
    }

    public static VirtualDisplay accessCreateVirtualDisplay(TextAdd add) {
        return add.createVirtualDisplay();
    }

    public static MediaRecorder getMediaRecorder(TextAdd add) {
        return add.mediaRecorder;
    }

    public static void accessReleaseRecorder(TextAdd add) {
        add.releaseRecorder();
    }

    public static VideoView getRecordingView(TextAdd add) {
        return add.recordingView;
    }

    public static boolean isRecording(TextAdd add) {
        return add.isRecording;
    }

    public static void accessSetupVideoPlayer(TextAdd add) {
        add.setupVideoPlayer();
    }

    public static RelativeLayout getRecordingLayout(TextAdd add) {
        return add.recordingLayout;
    }

    public static String getVideoPath(TextAdd add) {
        return add.videoPath;
    }

    public static void accessLoadFfmpegBinary(TextAdd add) throws FFmpegNotSupportedException {
        add.loadFfmpegBinary();
    }

    public static ProjectionCallback getProjectionCallback(TextAdd add) {
        return add.projectionCallback;
    }

    /**
     * Deletes depth first, so each directory is emptied before its own delete. Only the result of
     * deleting the top file is returned, and failures on children are ignored. A plain file is
     * deleted directly, and a directory whose listing returns null is still attempted.
     */
    public final boolean deleteRecursively(File file) {
        File[] files;
        if (file.isDirectory() && (files = file.listFiles()) != null) {
            for (File aFile : files) {
                if (aFile.isDirectory()) {
                    deleteRecursively(aFile);
                } else {
                    aFile.delete();
                }
            }
        }
        return file.delete();
    }

    /**
     * Returns whole seconds from FFmpeg-style progress text. Output that is empty or lacks "time="
     * returns lastDuration. So does output such as "time=N/A", where the pattern never matches and
     * the loop does not run.
     */
    public final int parseTimeOutput(String output) {
        String timeStr;
        String[] parts;
        float totalSeconds;
        Matcher matcher = Pattern.compile(this.timePattern).matcher(output);
        if (TextUtils.isEmpty(output) || !output.contains("time=")) {
            Log.e("time", "not contain time " + output);
            return this.lastDuration;
        }
        // With several matches in one chunk, each overwrites lastDuration, so the last (latest)
        // time wins.
        while (matcher.find()) {
            timeStr = matcher.group();
            // This keeps the text after "time=" and splits it, e.g. "00:01:02.50" becomes
            // ["00", "01", "02.50"].
            parts = timeStr.substring(timeStr.lastIndexOf('=') + 1).split(":");
            // For ["00", "01", "02.50"] this gives 0 × 3600 + 1 × 60 + 2.5 = 62.5 seconds.
            totalSeconds = (Float.parseFloat(parts[0]) * 3600) + (Float.parseFloat(parts[1]) * 60) + Float.parseFloat(parts[2]);
            Log.e("time", "totalSecond:" + totalSeconds);
            // The cast truncates toward zero, so 62.5 is stored as 62.
            this.lastDuration = (int) totalSeconds;
        }

        return this.lastDuration;
    }

    /**
     * Loads the same video into the recording view with its own controls. onToggleScreenShare
     * calls this before capture starts.
     */
    public final void setupVideoPlayer() {
        this.recordingView.setMediaController(new MediaController(this));
        this.recordingView.setVideoPath(this.videoPath);
    }

    /**
     * An empty hook, called from onCreate right after the time updater is posted.
     */
    public void onSetupComplete() {
    }

    /**
     * Adds the extracted music to the recorded video and saves it to a file.
     */
    public void addMusicToVideo() {
        // The temp-dir audio.mp3 is passed to VideoMergeTask as the music input.
        File audioFile = new File(Utils.tempDir, "audio.mp3");
        // The current time in milliseconds in the name gives each merge its own output file. Both
        // branches leave an empty file in place before the merge starts. A failed create is only
        // printed.
        File file = new File(StorageHolder.outputDir, "status_video_" + System.currentTimeMillis() + ".mp4");
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The dialog cannot be cancelled by back or an outside touch. It and its text view go to
        // VideoMergeTask, so the task holds the only path to closing it.
        final Dialog dialog = new Dialog(TextAdd.this);
        dialog.setTitle("Adding Music");
        dialog.setContentView(R.layout.layout_progress_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final TextView textView = dialog.findViewById(R.id.text);
        // The merge runs on its own thread, so the UI thread stays responsive while the dialog is
        // showing.
        new Thread(new VideoMergeTask(this,
                audioFile, file,
                textView, dialog)).start();
    }

    public void onPlaybackReady() {

    }

    /**
     * Without a projection, this asks the user for capture rights, and the answer arrives in
     * onActivityResult under REQUEST_MEDIA_PROJECTION. With a projection, recording starts at once.
     */
    public final void startScreenCapture() {
        if (mediaProjection == null) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
            return;
        }
        // The virtual display is created before start(), because it renders into the recorder's
        // input surface. That surface exists only after prepareRecorder has called prepare().
        virtualDisplay = createVirtualDisplay();
        mediaRecorder.start();
    }

    /**
     * The display size is fixed at 720 × 1280 to match setVideoSize in prepareRecorder. It uses
     * the densityDpi read in onCreate and mirrors the default display's content into the recorder
     * surface.
     */
    public final VirtualDisplay createVirtualDisplay() {
        int width = 720;
        int height = 1280;
        return mediaProjection.createVirtualDisplay(TextAdd.class.getSimpleName(), width, height,
                screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
    }

    /**
     * The callback is unregistered before stop(), so ProjectionCallback.onStop does not run for a
     * stop made here. Nulling the field makes a repeat call do nothing but log.
     */
    public final void stopProjection() {
        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(projectionCallback);
            mediaProjection.stop();
            mediaProjection = null;
        }
        Log.i(TextAdd.class.getSimpleName(), "MediaProjection Stopped");
    }

    /**
     * MediaRecorder needs this order: video source, then output format, then file, size, encoder,
     * bitrate and frame rate, with prepare() last. The recording goes to workDir/video.mp4 at
     * 3,000,000 bits per second and 30 frames per second. An IOException is only printed, which
     * leaves the recorder unprepared.
     */
    public final void prepareRecorder() {
        try {
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setOutputFile(Utils.workDir + "/video.mp4");
            mediaRecorder.setVideoSize(720, 1280);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoEncodingBitRate(3000000);
            mediaRecorder.setVideoFrameRate(30);
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            // rotation + 90 is never a key, so the hint is 0: the virtual display already draws the
            // screen upright, and the map's camera angles (90 at rotation 0) would turn it sideways.
            int orientation = rotationDegrees.get(rotation + 90);
            mediaRecorder.setOrientationHint(orientation);
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * TextCallbackAdapter receives the outcome of the load. The exception propagates when the
     * device is not supported.
     */
    public final void loadFfmpegBinary() throws FFmpegNotSupportedException {
        FFmpeg.getInstance(this).loadBinary(new TextCallbackAdapter(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes return here without reaching super.
        if (requestCode != REQUEST_MEDIA_PROJECTION) {
            return;
        }
        // On denial, this undoes what onToggleScreenShare set up: the full-screen and
        // not-touchable flags, the recording view and the hidden preview. The user is back on the
        // editing screen.
        if (resultCode != RESULT_OK) {
            Toast.makeText(this, "Screen Cast Permission Denied", Toast.LENGTH_SHORT).show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            recordingView.pause();
            recordingLayout.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            return;
        }

        // The consent result code and data reach ScreenCaptureStarter 500 ms later on the main
        // looper.
        new Handler(Looper.getMainLooper()).postDelayed(new ScreenCaptureStarter(this, resultCode, data), 500);
    }

    @Override
    public void onBackPressed() {
        // While the recording layout is visible, back leaves recording mode instead of finishing
        // the activity.
        if (recordingLayout.getVisibility() == View.VISIBLE) {
            // MediaRecorder.stop() throws a RuntimeException when nothing was recorded. Any such
            // exception is caught here, and the recorder is still reset and released.
            try {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                isRecording = false;
                recordingView.pause();
                recordingLayout.setVisibility(View.GONE);
                previewView.setVisibility(View.VISIBLE);
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // reset() returns the recorder to its initial state so the next toggle can
                // configure it again. releaseRecorder then releases the virtual display and stops
                // the projection.
                mediaRecorder.reset();
                Log.v(TextAdd.class.getSimpleName(), "Stopping Recording");
                releaseRecorder();
            }
        } else {
            // Deletes Utils.tempDir and everything under it before the activity finishes.
            deleteRecursively(Utils.tempDir);
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_ad_video_list);
        videoItems.clear();
        // The time updater is posted once here. Any repetition depends on TextSyncTask.
        uiHandler.post(timeUpdater);
        onSetupComplete();
        videoPath = getIntent().getStringExtra("video_path");
        previewView = findViewById(R.id.preview_view);
        timelineLayout = findViewById(R.id.timeline_lyt);
        bottomBar = findViewById(R.id.timelinebtmsheet);
        addMusicButton = findViewById(R.id.addmusic_btn);
        clipRecycler = findViewById(R.id.clip_recycler);
        recordingLayout = findViewById(R.id.activity_screen_cast);
        recordingView = findViewById(R.id.recording_view);
        progressLayout = findViewById(R.id.progress_layout);
        previewButton = findViewById(R.id.play_btn);
        // The preview starts playing as soon as the screen opens.
        previewView.setMediaController(new MediaController(this));
        previewView.setVideoPath(videoPath);
        previewView.requestFocus();
        previewView.start();
        clipAdapter = new ClipListAdapter(this, videoItems, timelineLayout, previewView);
        clipRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // Wraps the clip adapter so rows fade in over 1000 ms.
        AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(clipAdapter);
        animationAdapter.setDuration(1000);
        clipRecycler.setAdapter(animationAdapter);

        addMusicButton.setOnClickListener(new AnimationPickerClickListener(this));
        previewButton.setOnClickListener(new PlayPreviewClickListener(this));


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The density is kept for createVirtualDisplay.
        screenDensity = metrics.densityDpi;
        mediaRecorder = new MediaRecorder();
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        screenShareButton = findViewById(R.id.screen_share_btn);
        screenShareButton.setOnClickListener(new ScreenShareClickListener(this));


        // Audio extraction starts on a background thread as soon as the activity is created.
        new Thread(new FfmpegAudioExtractor(this)).start();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The projection is stopped before the recorder is released.
        stopProjection();
        mediaRecorder.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other permission request codes are ignored here.
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // PERMISSION_GRANTED is 0 and a denial is -1, so the sum is 0 only when both permissions
        // were granted.
        if (grantResults.length <= 0 || (grantResults[0] + grantResults[1]) != 0) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.permission_denied, Snackbar.LENGTH_INDEFINITE);
            // The ENABLE action is handled by PermissionSettingsListener. The snackbar stays until
            // it is dismissed.
            snackbar.setAction("ENABLE", new PermissionSettingsListener(this));
            snackbar.show();
            return;
        }
        // Once both permissions are granted, recording mode begins at once.
        onToggleScreenShare(screenShareButton);
    }

    /**
     * Touches are blocked first, so taps do not reach the screen being captured. The recorder is
     * prepared before startScreenCapture, which needs its surface. The recording view is only
     * loaded here and is not started.
     */
    public void onToggleScreenShare(View view) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        previewView.pause();
        setupVideoPlayer();
        prepareRecorder();
        recordingLayout.setVisibility(View.VISIBLE);
        previewView.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startScreenCapture();
    }

    /**
     * Releases the virtual display and stops the projection, but leaves the MediaRecorder itself
     * alive. When no virtual display exists, the method returns early and the projection is left
     * running.
     */
    public final void releaseRecorder() {
        if (virtualDisplay == null) {
            return;
        }
        virtualDisplay.release();
        stopProjection();
    }

    /**
     * Runs when the projection stops without going through stopProjection, because stopProjection
     * unregisters it first. The second constructor ignores its argument.
     */
    public class ProjectionCallback extends MediaProjection.Callback {
        public ProjectionCallback() {
        }

        public ProjectionCallback(TextSyncTask task) {
            this();
        }

        @Override
        public void onStop() {
            mediaRecorder.stop();
            mediaRecorder.reset();
            Log.v(TextAdd.class.getSimpleName(), "Recording Stopped");
            // The field is cleared before releaseRecorder, so stopProjection inside it skips
            // unregistering and stopping a projection that has already stopped.
            mediaProjection = null;
            releaseRecorder();
        }
    }


}
