/*
 * Runs the slideshow editor, keeping its working state in the MyApplication singleton: the current
 * theme, the seconds per photo, the music and app.imageList, the list of frame files that a
 * background service fills. PreviewPlayer walks that list on the main-thread handler at the
 * service's frame rate and loops the music with it. A change of theme or seconds goes through
 * remakeFrames, which posts ImageServiceStarter so frame making starts over. The swap and music
 * screens are opened for a result, and onActivityResult restarts the frames or the music to match
 * what they changed.
 */
package com.brabefen.video_maker.all_act;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.events.AnimationVisibilityListener;
import app.editor.events.AudioCopyThread;
import app.editor.events.DiskCacheClearThread;
import app.editor.events.ImageBitmapTarget;
import app.editor.events.ImageServiceStarter;
import app.editor.events.InterstitialAdShower;
import app.editor.events.SheetCallback;
import app.editor.events.StopCreationDialogListener;
import app.editor.events.DurationSelectClickListener;
import app.editor.model.MusicData;
import app.editor.util.ActivityLauncher;
import app.theme.model.Theme;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.service.CreateVideoService;
import com.brabefen.video_maker.service.ImageCreatorService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.foldergallery.MyApplication;
import com.facebook.ads.InterstitialAd;

/**
 * The slideshow editor: a preview of the frames with the music, the theme list, the seconds per
 * photo in a bottom sheet, and the way to the swap screen, the music screen and the video.
 */
public class EditingAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell the swap screen's result from the music
     * screen's.
     */
    private static final int REQUEST_SWAP = 101;
    private static final int REQUEST_MUSIC = 102;
    /**
     * The seconds-per-photo choices in DurationAdapter's order. The selected row is found by exact
     * float equality, so a stored value outside this list leaves no row highlighted.
     */
    private static final float[] DURATIONS = {1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 4.0f, 5.0f};

    public MyApplication app;
    public PreviewPlayer player;
    public ImageView previewImage;
    public TextView overlayView;
    public ThemeAdapter themeAdapter;
    public DurationAdapter durationAdapter;
    public BottomSheetBehavior<View> sheetBehavior;
    public InterstitialAd interstitialAd;
    public float seconds;
    /**
     * Created on the main thread during construction, so the preview ticks, the frame restart and
     * the ad runnable all run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * One Glide target reused for every preview frame; loading a new frame into it replaces the
     * request for the previous one.
     */
    public final ImageBitmapTarget previewTarget = new ImageBitmapTarget(this);

    // Accessors used by the editor's listeners and threads.
    public static MyApplication getApp(EditingAct activity) {
        return activity.app;
    }

    public static View getOverlayView(EditingAct activity) {
        return activity.overlayView;
    }

    public static PreviewPlayer getPlayer(EditingAct activity) {
        return activity.player;
    }

    public static ImageView getPreviewImage(EditingAct activity) {
        return activity.previewImage;
    }

    public static InterstitialAd getInterstitialAd(EditingAct activity) {
        return activity.interstitialAd;
    }

    public static float getSeconds(EditingAct activity) {
        return activity.seconds;
    }

    /** Other seconds per photo need other frames. */
    public static void setSeconds(EditingAct activity, float seconds) {
        // Tapping the duration already in use does nothing; for example, with 2.0 seconds set,
        // choosing 2.0 again starts no remake.
        if (activity.seconds != seconds) {
            activity.seconds = seconds;
            activity.remakeFrames();
        }
    }

    /** The music now in MyApplication goes to the player. */
    public static void onMusicPrepared(EditingAct activity) {
        // setMusic releases any earlier MediaPlayer first; null music or a failed preparation
        // leaves the preview silent.
        activity.player.setMusic(activity.app.getMusicData());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        app = MyApplication.getInstance();
        MyApplication.isEditing = true;
        // Falls back to the first declared theme when none has been chosen yet.
        if (app.currentTheme == null) {
            app.currentTheme = Theme.values()[0];
        }
        seconds = app.getSeconds();
        // The player starts paused and does nothing until resume or restart is called.
        player = new PreviewPlayer();
        previewImage = findViewById(R.id.preview_image);
        overlayView = findViewById(R.id.theme_overlay);
        previewImage.setOnClickListener(this);
        findViewById(R.id.btn_duration).setOnClickListener(this);
        findViewById(R.id.btn_music).setOnClickListener(this);
        findViewById(R.id.btn_swap).setOnClickListener(this);
        findViewById(R.id.btn_video).setOnClickListener(this);

        themeAdapter = new ThemeAdapter(this);
        RecyclerView themeList = findViewById(R.id.theme_list);
        themeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        themeList.setAdapter(themeAdapter);
        durationAdapter = new DurationAdapter(this);
        RecyclerView durationList = findViewById(R.id.duration_list);
        durationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        durationList.setAdapter(durationAdapter);
        sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.duration_sheet));
        sheetBehavior.setBottomSheetCallback(new SheetCallback(this));

        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // The ad is loaded up front so that it can be ready by the time the video button is
        // pressed.
        interstitialAd.loadAd();
        // Both threads run off the UI thread. AudioCopyThread is started again whenever the theme
        // changes.
        new DiskCacheClearThread(this).start();
        new AudioCopyThread(this).start();
        // Comes last so that the views, adapters and player already exist when ImageServiceStarter
        // runs.
        remakeFrames();
    }

    /** Frame making starts over once the current click is handled. */
    public final void remakeFrames() {
        // Posting defers the restart until the current click or onCreate has returned, so the new
        // seconds and theme are already set when frame making starts again.
        handler.post(new ImageServiceStarter(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_image:
                if (player.isPaused()) {
                    player.resume();
                } else {
                    player.pause();
                }
                break;
            case R.id.btn_duration:
                // Any state other than expanded, such as collapsed or dragging, expands the sheet;
                // an expanded sheet collapses.
                sheetBehavior.setState(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                        ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.btn_music:
                // Pausing before each screen change keeps the music from playing over the next
                // screen; onActivityResult restarts the preview on return.
                player.pause();
                startActivityForResult(new Intent(this, SongAct.class), REQUEST_MUSIC);
                break;
            case R.id.btn_swap:
                player.pause();
                Intent swap = new Intent(this, ImageSetActivity.class);
                swap.putExtra("extra_from_preview", true);
                startActivityForResult(swap, REQUEST_SWAP);
                break;
            case R.id.btn_video:
                player.pause();
                // Video creation runs in the service, while the progress screen opens with a
                // transition from the tapped view. The ad runnable is posted so that it runs after
                // this click has been handled.
                startService(new Intent(this, CreateVideoService.class));
                ActivityLauncher.startActivity(view, new Intent(this, VideoCreating.class));
                handler.post(new InterstitialAdShower(this));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Frames are rebuilt only after a confirmed swap in which MyApplication.orderChanged is
        // set; a cancelled or unchanged swap keeps the frames already made.
        if (requestCode == REQUEST_SWAP && resultCode == RESULT_OK && MyApplication.orderChanged) {
            // The running or a new run makes the frames again from the first moved photo.
            Intent intent = new Intent(this, ImageCreatorService.class);
            intent.putExtra("selected_theme", app.getSelectedTheme());
            startService(intent);
        }
        // Compares references, so only a new MusicData object, such as the one SongAct stores
        // after trimming, reloads the player; this also happens when the music screen's result was
        // not RESULT_OK.
        if (requestCode == REQUEST_MUSIC && app.getMusicData() != player.music) {
            onMusicPrepared(this);
        }
        // Every return from either screen plays the preview again from its first frame, with the
        // music at its beginning.
        player.restart();
    }

    @Override
    public void onBackPressed() {
        // Leaving is confirmed first: StopCreationDialogListener handles the positive button,
        // while the cancel button has no listener and just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.editor_stop_message)
                .setPositiveButton(R.string.editor_stop, new StopCreationDialogListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the frame ticks and the music while the screen is hidden; a tap on the preview
        // resumes them.
        player.pause();
    }

    @Override
    public void onDestroy() {
        // Releases the MediaPlayer and the ad before the activity is torn down.
        player.release();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Shows the frames at the slideshow's pace with the music: waits while the next frame is
     * still being made and starts over after the last one.
     */
    public class PreviewPlayer implements Runnable {
        public MusicData music;
        public MediaPlayer mediaPlayer;
        public boolean paused = true;
        public int position;

        /**
         * Prepares synchronously on the calling thread. On failure the half-built player is
         * released and mediaPlayer stays null, so the preview goes on without sound.
         */
        public void setMusic(MusicData music) {
            this.music = music;
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (music == null) {
                return;
            }
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(music.path);
                // Looping keeps the music going when the frames take longer than the song; run
                // also seeks the music back to 0 each time the frames wrap around.
                mp.setLooping(true);
                mp.prepare();
                mediaPlayer = mp;
            } catch (Exception e) {
                mp.release();
            }
        }

        public void restart() {
            position = 0;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
            }
            resume();
        }

        public void resume() {
            // Keeps a destroyed activity from restarting its tick chain and music.
            if (isDestroyed()) {
                return;
            }
            paused = false;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            // Removing any pending tick before posting keeps a single chain running; two chains
            // would show the frames at double speed.
            handler.removeCallbacks(this);
            handler.post(this);
        }

        public void pause() {
            paused = true;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // Dropping the pending tick ends the chain, because run schedules itself again only
            // when it runs.
            handler.removeCallbacks(this);
        }

        public boolean isPaused() {
            return paused;
        }

        public void release() {
            pause();
            setMusic(null);
        }

        @Override
        public void run() {
            // The slideshow's length in frames is the photo count times the frames per photo for
            // app.getSeconds(); for example, 10 photos at N frames each wrap back to frame 0 at
            // position 10N, and the music goes back to its start with them.
            if (position >= app.getSelectedImages().size() * ImageCreatorService.getFrameCount(app.getSeconds())) {
                position = 0;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                }
            }
            String frame = null;
            // app.imageList is locked while it is read, so the size check and the get see the same
            // list.
            synchronized (app.imageList) {
                // If the frame at position has not been made yet, position does not advance, so
                // the preview waits on that frame and polls for it on the next tick.
                if (position < app.imageList.size()) {
                    frame = app.imageList.get(position++);
                }
            }
            if (frame != null) {
                // Frames are rewritten under the same names, so none is cached.
                Glide.with(EditingAct.this).load(frame).asBitmap().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(previewTarget);
            }
            // Integer division sets the tick; for example, a FRAME_RATE of 30 gives 33 ms. The
            // tick is posted again even when no frame was ready.
            handler.postDelayed(this, 1000 / ImageCreatorService.FRAME_RATE);
        }
    }

    /**
     * The row layout's root view must be a TextView, since itemView is cast to one.
     */
    public static class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public OptionHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_option, parent, false));
            text = (TextView) itemView;
        }

        public void bind(CharSequence label, boolean selected) {
            text.setText(label);
            // The selected option gets the accent color as background, and every other option the
            // primary color.
            text.setBackgroundResource(selected ? R.color.colorAccent : R.color.colorPrimary);
        }
    }

    /** A list of the editor's options, each row one OptionHolder. */
    public abstract static class OptionAdapter extends RecyclerView.Adapter<OptionHolder> {
        public final EditingAct editingAct;

        public OptionAdapter(EditingAct editingAct) {
            this.editingAct = editingAct;
        }

        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both option lists use the same single-row holder; subclasses only bind it and give
            // its count.
            return new OptionHolder(parent);
        }
    }

    /** The themes; a tap shows the theme's name over the preview and remakes music and frames. */
    public static class ThemeAdapter extends OptionAdapter implements View.OnClickListener {
        public ThemeAdapter(EditingAct editingAct) {
            super(editingAct);
        }

        @Override
        public void onBindViewHolder(OptionHolder holder, int position) {
            // Rows map one to one onto Theme.values(), so the list follows the enum's declaration
            // order.
            Theme theme = Theme.values()[position];
            holder.bind(theme.title, theme == editingAct.app.currentTheme);
            // The tag carries the theme to onClick, so a single listener serves all rows.
            holder.itemView.setTag(theme);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return Theme.values().length;
        }

        @Override
        public void onClick(View view) {
            Theme theme = (Theme) view.getTag();
            // Tapping the current theme does nothing, so the music and frames are not rebuilt for
            // no change.
            if (theme == editingAct.app.currentTheme) {
                return;
            }
            Animation animation = AnimationUtils.loadAnimation(editingAct, R.anim.scaleup);
            // The theme's name is scaled up over the preview for 800 ms;
            // AnimationVisibilityListener receives the adapter.
            animation.setDuration(800);
            animation.setAnimationListener(new AnimationVisibilityListener(this));
            editingAct.overlayView.setText(theme.title);
            editingAct.overlayView.startAnimation(animation);
            // The theme is stored before the rows are rebound, so that the highlight moves to it.
            // The theme's audio is then copied again and the frames are remade for the new
            // transition.
            editingAct.app.currentTheme = theme;
            notifyDataSetChanged();
            new AudioCopyThread(editingAct).start();
            editingAct.remakeFrames();
        }
    }

    /** The seconds each photo is shown. */
    public static class DurationAdapter extends OptionAdapter {
        public DurationAdapter(EditingAct editingAct) {
            super(editingAct);
        }

        @Override
        public void onBindViewHolder(OptionHolder holder, int position) {
            // R.string.editor_seconds must take a float argument, because the raw float is passed
            // in for formatting.
            float value = DURATIONS[position];
            // Exact float equality with the editor's seconds picks the highlighted row.
            holder.bind(editingAct.getString(R.string.editor_seconds, value), value == getSeconds(editingAct));
            // A new listener is made on every bind and carries the row's seconds value.
            holder.itemView.setOnClickListener(new DurationSelectClickListener(this, value));
        }

        @Override
        public int getItemCount() {
            return DURATIONS.length;
        }
    }
}
