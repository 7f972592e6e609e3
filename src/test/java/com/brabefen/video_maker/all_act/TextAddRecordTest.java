/*
 * Exercises TextAdd's screen-recording path end to end under Robolectric, using the host's real
 * ffmpeg and ffprobe to build input clips, to write the recorder's output file and to inspect the
 * merged result. open() prepares a 3 s clip with sound, seeds a stale audio.mp3 and waits until
 * the activity's background extraction has replaced it and its child processes have exited.
 * startRecording() then simulates the record button, the screen-capture consent result and a
 * running MediaRecorder. The tests cover the full record-and-merge flow into StatuVActivity,
 * denied permissions, denied consent, playing without recording, a recorder whose stop() throws,
 * and merges that fail.
 */
package com.brabefen.video_maker.all_act;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.storage.StorageHolder;
import app.util.Utils;

import com.brabefen.video_maker.R;
import com.example.foldergallery.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;

/** Records the texts on a video, merges its audio and opens the status video. */
@RunWith(RobolectricTestRunner.class)
public class TextAddRecordTest {
    /**
     * The order matters: deniedPermissionsShowTheSnackbar compares this array element by element
     * with what TextAdd requests.
     */
    private static final String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, RECORD_AUDIO};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Merges stderr into stdout so the returned text holds ffmpeg's diagnostics, and reads the
     * stream to its end before waitFor so a full pipe cannot block the child; the exit status is
     * not checked, and callers assert on files or output instead.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }

    /**
     * Advances the paused main looper's clock by ms, running every task that falls due within that
     * window.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** TextAdd on a 3 s video with sound, with an audio.mp3 left from an earlier video. */
    private TextAdd open() throws Exception {
        MyApplication.getInstance().onPermissionsGranted();
        File input = new File(Utils.tempDir, "input.mp4");
        // The input clip is made once and reused across tests while it exists: 3 s of test pattern
        // at 10 fps with a 440 Hz tone as AAC, so it has both a video and an audio stream.
        if (!input.exists()) {
            run("ffmpeg", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
                    "-t", "3", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", input.getPath());
        }
        File audio = new File(Utils.tempDir, "audio.mp3");
        // The placeholder is a few bytes, so the loop below cannot end until extraction has
        // rewritten the file past 1000 bytes.
        Files.write(audio.toPath(), "stale".getBytes());
        TextAdd textAdd = Robolectric.buildActivity(TextAdd.class, new Intent(app, TextAdd.class).putExtra("video_path", input.getPath())).setup().get();
        // Polls every 100 ms until audio.mp3 exceeds 1000 bytes and the test JVM has no child
        // process left, so extraction has fully finished; after 300 rounds (about 30 s) it kills
        // any remaining children and fails.
        for (int i = 0; audio.length() < 1000 || ProcessHandle.current().children().count() > 0; i++) {
            if (i == 300) {
                ProcessHandle.current().children().forEach(ProcessHandle::destroyForcibly);
                fail("the audio was not extracted");
            }
            Thread.sleep(100);
        }
        return textAdd;
    }

    /** The consent screen's answer: a token that the framework's MediaProjection takes. */
    private static Intent consent() throws Exception {
        // The framework interface is loaded by name through reflection; the proxy answers asBinder
        // with the token and returns null for every other call.
        Class<?> type = Class.forName("android.media.projection.IMediaProjection");
        // A one-element array lets the lambda read the Binder created after the proxy, closing the
        // cycle in which the proxy returns the binder and the binder returns the proxy.
        Binder[] token = new Binder[1];
        Object projection = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("asBinder") ? token[0] : null);
        // Returning the proxy from queryLocalInterface lets the standard Binder interface lookup
        // turn this token back into the IMediaProjection in-process, with no remote call.
        token[0] = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return (IInterface) projection;
            }
        };
        // The binder is put under the extra key from which the framework's MediaProjection lookup
        // reads a consent result.
        return new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token[0]);
    }

    private static void startRecording(TextAdd textAdd) throws Exception {
        textAdd.findViewById(R.id.screen_share_btn).performClick();
        // The button is expected to launch the consent screen with request code 1000; the shadow
        // captures that intent so a result can be fed back to it.
        ShadowActivity.IntentForResult ask = shadowOf(textAdd).getNextStartedActivityForResult();
        assertEquals(1000, ask.requestCode);
        shadowOf(textAdd).receiveResult(ask.intent, Activity.RESULT_OK, consent());
        // The 500 ms idle lets the work TextAdd posts after the result run, so the recorder has
        // reached the recording state before the assertion.
        idle(500);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(textAdd.mediaRecorder).getState());
    }

    /**
     * Idles first so a pending snackbar is attached to the view tree; its text is then found
     * through the activity by the design library's snackbar_text id.
     */
    private static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void recordsTheTextsAndMergesTheAudioIntoAStatusVideo() throws Exception {
        // Granting both permissions up front lets the record button go straight to the consent
        // screen instead of requesting permissions.
        shadowOf(app).grantPermissions(PERMISSIONS);
        TextAdd textAdd = open();
        // A text through the style list and its edit dialog; it shows from 0 to 1 s.
        textAdd.findViewById(R.id.addmusic_btn).performClick();
        Dialog styles = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) styles.findViewById(R.id.rv_styles)).getChildAt(4).findViewById(R.id.text_container).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.text_edit)).setText("Hello");
        edit.findViewById(R.id.textOK).performClick();

        startRecording(textAdd);
        idle(100);
        TextView text = (TextView) TextAdd.progressLayout.getChildAt(0);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Hello", text.getText().toString());
        // A width above zero shows that the text was laid out, not just made visible.
        assertTrue(text.getWidth() > 0);
        // Seeking to 1000 ms and idling 1 s takes playback past the text's 0 to 1 s window, so
        // TextAdd's timed update hides it.
        textAdd.recordingView.seekTo(1000);
        idle(1000);
        assertEquals(View.INVISIBLE, text.getVisibility());

        // The recorder writes no file here, so the recording is put where it records to.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-t", "3", "-c:v", "libx264", "-pix_fmt", "yuv420p",
                shadowOf(textAdd.mediaRecorder).getOutputPath());
        // Firing the completion listener by hand ends the recording as if the clip had played out;
        // this stops the recorder, drops the projection and starts the audio merge.
        shadowOf(textAdd.recordingView).getOnCompletionListener().onCompletion(null);
        assertFalse(textAdd.isRecording);
        assertNull(textAdd.mediaProjection);
        assertEquals(View.VISIBLE, TextAdd.previewView.getVisibility());
        Dialog progress = ShadowDialog.getLatestDialog();
        Intent next = null;
        // Polls up to 600 times at 100 ms (about 60 s), idling the main looper each round so the
        // merge's callbacks run, until a StatuVActivity intent appears; any other started intents
        // are drained and skipped.
        for (int i = 0; i < 600 && (next == null || !next.getComponent().getClassName().endsWith("StatuVActivity")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(textAdd).getNextStartedActivity();
        }
        assertEquals(StatuVActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(progress.isShowing());
        File video = new File(next.getStringExtra("videopath"));
        assertEquals(StorageHolder.outputDir, video.getParentFile());
        assertTrue(video.getName().matches("status_video_\\d+\\.mp4"));
        // ffprobe prints one codec type per stream, so exactly "video\naudio\n" means the output
        // has one video and one audio stream, and the extracted audio was merged.
        assertEquals("video\naudio\n", run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", video.getPath()));
        // ffmpeg's "time=00:00:03.xx" is read as 3 s, logged as 75 %.
        assertTrue(ShadowLog.getLogsForTag("progress").stream().anyMatch(log -> log.msg.equals("....2")));
    }

    @Test
    public void deniedPermissionsShowTheSnackbar() throws Exception {
        // No permissions are granted here, so the click must request both with request code 10.
        TextAdd textAdd = open();
        textAdd.findViewById(R.id.screen_share_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(textAdd).getLastRequestedPermission();
        assertEquals(10, asked.requestCode);
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        // One of the two denied: ENABLE opens the app's settings screen.
        textAdd.onRequestPermissionsResult(10, PERMISSIONS, new int[]{0, -1});
        // The grant results mix granted (0) and denied (-1); a single denial is enough to show the
        // permission_denied snackbar.
        assertEquals(app.getString(R.string.permission_denied), snackbar(textAdd));
        textAdd.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(textAdd).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

        // After a denial the button itself shows it, and ENABLE asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        TextAdd again = open();
        again.findViewById(R.id.screen_share_btn).performClick();
        // With the rationale flag set for RECORD_AUDIO, the click records no permission request
        // and shows the snackbar directly.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(app.getString(R.string.permission_denied), snackbar(again));
        again.findViewById(R.id.snackbar_action).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(again).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void deniedConsentShowsTheToastAndThePreview() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        TextAdd textAdd = open();
        textAdd.findViewById(R.id.screen_share_btn).performClick();
        // A RESULT_CANCELED result with no data represents the user refusing the consent screen.
        shadowOf(textAdd).receiveResult(shadowOf(textAdd).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Screen Cast Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, textAdd.recordingLayout.getVisibility());
        assertEquals(View.VISIBLE, TextAdd.previewView.getVisibility());
        // The masked AND is zero only if neither FLAG_FULLSCREEN nor FLAG_NOT_TOUCHABLE remains
        // set on the window after the refusal.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        assertEquals(0, textAdd.getWindow().getAttributes().flags & flags);
        assertNull(textAdd.mediaProjection);
    }

    @Test
    public void playPlaysWithoutRecordingAndBackStopsARecording() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        TextAdd textAdd = open();
        // Play shows the recording layout and starts the video, but the recorder stays in its
        // initial state because no consent or projection is involved.
        textAdd.findViewById(R.id.play_btn).performClick();
        assertEquals(View.VISIBLE, textAdd.recordingLayout.getVisibility());
        assertTrue(textAdd.recordingView.isPlaying());
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(textAdd.mediaRecorder).getState());
        textAdd.onBackPressed();
        assertEquals(View.VISIBLE, TextAdd.previewView.getVisibility());

        // The same activity is reused after back, so this half checks that a real recording can
        // still start from the preview state.
        startRecording(textAdd);
        textAdd.onBackPressed();
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(textAdd.mediaRecorder).getState());
        assertFalse(textAdd.isRecording);
        assertNull(textAdd.mediaProjection);
        // Back during a recording stops it and returns to the preview without finishing the
        // activity.
        assertFalse(textAdd.isFinishing());
    }

    /** A recorder that got no frames: its stop() throws, as a device's does. */
    private static void nothingRecorded(TextAdd textAdd) {
        // Replaced after open() and before startRecording, this subclass is the recorder TextAdd
        // starts, so its failing stop() reaches TextAdd's stop path.
        textAdd.mediaRecorder = new MediaRecorder() {
            @Override
            public void stop() {
                throw new RuntimeException("stop failed");
            }
        };
    }

    @Test
    public void aRecordingWithNothingRecordedStillEnds() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        TextAdd textAdd = open();
        nothingRecorded(textAdd);
        startRecording(textAdd);
        // The test errors out unless the completion path tolerates the stop() failure; the state
        // must still reset to the preview with the recording layout gone.
        shadowOf(textAdd.recordingView).getOnCompletionListener().onCompletion(null);
        assertFalse(textAdd.isRecording);
        assertNull(textAdd.mediaProjection);
        assertEquals(View.GONE, textAdd.recordingLayout.getVisibility());
        assertEquals(View.VISIBLE, TextAdd.previewView.getVisibility());

        // Back stops a recording whose recorder cannot stop, too.
        startRecording(textAdd);
        textAdd.onBackPressed();
        assertNull(textAdd.mediaProjection);
        assertEquals(View.VISIBLE, TextAdd.previewView.getVisibility());
    }

    /** Merges and waits until the progress dialog closes; nothing opens. */
    private static void assertMergeFails(TextAdd textAdd) throws Exception {
        // Calls the merge directly, without recording; the latest dialog right after the call is
        // its progress dialog.
        textAdd.addMusicToVideo();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits up to 50 rounds of 100 ms (about 5 s), idling the looper so ffmpeg's completion
        // callback can dismiss the dialog.
        for (int i = 0; i < 50 && progress.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        assertNull(shadowOf(textAdd).getNextStartedActivity());
    }

    @Test
    public void aFailedMergeClosesItsDialogAndOpensNothing() throws Exception {
        TextAdd textAdd = open();
        // A video without sound leaves no audio to merge: ffmpeg fails.
        Files.delete(new File(Utils.tempDir, "audio.mp3").toPath());
        assertMergeFails(textAdd);
        // A folder takes ffmpeg's path, so the loader cannot link it and ffmpeg cannot start.
        File binary = new File(Utils.getBinaryPath(textAdd));
        Files.delete(binary.toPath());
        // Creating a child inside leaves a non-empty directory at the binary's path.
        new File(binary, "taken").mkdirs();
        assertMergeFails(textAdd);
    }
}
