/*
 * Plays the finished video with fading controls, loads a native ad and an interstitial, and sends
 * Back to LastActivity after a fresh render. onCreate finds the views, gives the VideoView its
 * prepared and completion listeners, starts playback and calls showControls, which posts
 * fadeRunnable so the controls fade 3 s after each touch. The static accessors let the helper
 * classes in app.editor.events, which are handed this activity, read and set the playback state
 * (position, elapsedTime, completed) and call showNativeAd and fadeControls. progressHandler is
 * created with the activity on the main thread, so its ticks, fades and the delayed ad runnable
 * all run on the UI thread, like the click and seek callbacks.
 */
package com.brabefen.video_maker.all_act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.editor.events.DismissClickListener;
import app.editor.events.ProgressUpdater;
import app.editor.events.VideoAdShowRunnable;
import app.editor.events.VideoAnimationListener;
import app.editor.events.VideoCompletionListener;
import app.editor.events.VideoCreatedAdListener;
import app.editor.events.VideoCreatedRunnable;
import app.editor.events.VideoPreparedListener;

import com.brabefen.video_maker.R;
import com.example.foldergallery.MyApplication;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video whose path comes under Intent.EXTRA_TEXT, with a seek bar and time labels in
 * controls that fade out while it plays.
 */
public class VideoCreatedAct extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Read from Intent.EXTRA_TEXT in onCreate; it is checked for existence there, and the
     * VideoView is given it either way.
     */
    public String videoPath;
    /** Opened by VideoCreating for a fresh render rather than from My videos. */
    public boolean fromVideo;
    public VideoView videoView;
    public SeekBar seekBar;
    public TextView currentTimeView;
    public TextView durationView;
    public ImageView playPauseButton;
    public View controlsLayout;
    /**
     * One handler carries the progress ticks, the fade and the delayed ad runnable, so a single
     * removeCallbacksAndMessages(null) in onDestroy cancels all of them.
     */
    public final Handler progressHandler = new Handler();
    /**
     * Kept as single instances so removeCallbacks can find and drop an earlier post before the
     * same runnable is posted again.
     */
    public final Runnable progressRunnable = new ProgressUpdater(this);
    public final Runnable fadeRunnable = new VideoCreatedRunnable(this);
    /** Playback position in ms, shown by the seek bar. */
    public int position;
    public long elapsedTime;
    /**
     * Set through setCompleted by the helpers; updateProgress clears it, and onClick calls
     * updateProgress when it is set.
     */
    public boolean completed;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;

    // accessors used by the player listeners, the progress ticks and the ads
    public static VideoView getVideoView(VideoCreatedAct activity) {
        return activity.videoView;
    }

    public static TextView getCurrentTimeView(VideoCreatedAct activity) {
        return activity.currentTimeView;
    }

    public static TextView getDurationView(VideoCreatedAct activity) {
        return activity.durationView;
    }

    public static SeekBar getSeekBar(VideoCreatedAct activity) {
        return activity.seekBar;
    }

    public static Handler getProgressHandler(VideoCreatedAct activity) {
        return activity.progressHandler;
    }

    public static Runnable getProgressRunnable(VideoCreatedAct activity) {
        return activity.progressRunnable;
    }

    public static int getPosition(VideoCreatedAct activity) {
        return activity.position;
    }

    public static void setPosition(VideoCreatedAct activity, int position) {
        activity.position = position;
    }

    public static long getElapsedTime(VideoCreatedAct activity) {
        return activity.elapsedTime;
    }

    public static void setElapsedTime(VideoCreatedAct activity, long elapsedTime) {
        activity.elapsedTime = elapsedTime;
    }

    public static boolean isCompleted(VideoCreatedAct activity) {
        return activity.completed;
    }

    public static void setCompleted(VideoCreatedAct activity, boolean completed) {
        activity.completed = completed;
    }

    public static View getControlsLayout(VideoCreatedAct activity) {
        return activity.controlsLayout;
    }

    public static InterstitialAd getInterstitialAd(VideoCreatedAct activity) {
        return activity.interstitialAd;
    }

    public static NativeAd getNativeAd(VideoCreatedAct activity) {
        return activity.nativeAd;
    }

    /**
     * Static entry points into the instance methods, for the helper classes that hold a reference
     * to this activity.
     */
    public static void bindNativeAd(VideoCreatedAct activity, NativeAd ad) {
        activity.showNativeAd(ad);
    }

    public static void refreshUi(VideoCreatedAct activity) {
        activity.fadeControls();
    }

    /** Shows position on the seek bar and starts the ticks that keep it and the labels current. */
    public void updateProgress(int position, int duration) {
        this.position = position;
        this.completed = false;
        // setMax comes before setProgress because the bar clamps progress to its current max: with
        // an old max of 0, a position of 1500 would show as 0.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        // Removing first keeps one tick loop running even when updateProgress is called again, as
        // on replay after completion.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    public final void fadeControls() {
        // Without fillAfter the alpha returns to 1 when the 500 ms end, and this method leaves the
        // view's visibility as it is.
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(500);
        fade.setAnimationListener(new VideoAnimationListener(this));
        controlsLayout.startAnimation(fade);
    }

    /** The controls show again and fade 3 s later. */
    public final void showControls() {
        // clearAnimation stops a fade in progress so the controls come back at full opacity at
        // once.
        controlsLayout.clearAnimation();
        controlsLayout.setVisibility(View.VISIBLE);
        // Dropping the pending fade before reposting restarts the 3 s delay on every touch instead
        // of stacking several fades.
        progressHandler.removeCallbacks(fadeRunnable);
        progressHandler.postDelayed(fadeRunnable, 3000);
    }

    public final void showNativeAd(NativeAd ad) {
        // Drops any earlier registration of this ad before its views are registered again at the
        // end of this method; each call inflates and adds one more copy of native_ad_layout to the
        // container.
        ad.unregisterView();
        NativeAdLayout adLayout = findViewById(R.id.native_ad_container);
        LinearLayout adContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout, adLayout, false);
        adLayout.addView(adContainer);
        LinearLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        // The AdOptionsView goes in at index 0 of the choices container, which removeAllViews has
        // just emptied.
        adChoicesContainer.addView(new AdOptionsView(this, ad, adLayout), 0);
        TextView title = adContainer.findViewById(R.id.native_ad_title);
        Button callToAction = adContainer.findViewById(R.id.native_ad_call_to_action);
        title.setText(ad.getAdvertiserName());
        ((TextView) adContainer.findViewById(R.id.native_ad_body)).setText(ad.getAdBodyText());
        ((TextView) adContainer.findViewById(R.id.native_ad_social_context)).setText(ad.getAdSocialContext());
        ((TextView) adContainer.findViewById(R.id.native_ad_sponsored_label)).setText(ad.getSponsoredTranslation());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(ad.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        // Only the title and the button are passed as clickable views; the media and icon views go
        // in as separate arguments.
        clickableViews.add(callToAction);
        ad.registerViewForInteraction(adContainer, adContainer.findViewById(R.id.native_ad_media), adContainer.findViewById(R.id.native_ad_icon), clickableViews);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Without the extra videoPath is null, and new File(null) below then throws
        // NullPointerException.
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // VideoCreating is the creation listener while it shows, and it opens this screen.
        fromVideo = MyApplication.getInstance().getVideoCreationListener() != null;
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.videoSeekBar);
        currentTimeView = findViewById(R.id.txtCurrentTime);
        durationView = findViewById(R.id.txtDuration);
        playPauseButton = findViewById(R.id.btnPlayPause);
        controlsLayout = findViewById(R.id.controls_layout);
        // The listeners go on before setVideoPath so the prepared callback cannot fire before one
        // is set.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // A missing file only brings up the dialog, whose OK button goes to DismissClickListener;
        // playback is still attempted below.
        if (!new File(videoPath).exists()) {
            new AlertDialog.Builder(this).setMessage(R.string.video_missing).setPositiveButton(android.R.string.ok, new DismissClickListener(this)).show();
        }
        videoView.setVideoPath(videoPath);
        // VideoView accepts start before preparation and begins playing once the file is prepared.
        videoView.start();
        showControls();
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new VideoCreatedAdListener(this));
        // MediaCacheFlag.ALL asks the ad library to cache all of the ad's media while it loads.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd();
        // Runs 3 s after creation on progressHandler, so the interstitial has had that long to
        // load; onDestroy cancels it if the screen closes sooner.
        progressHandler.postDelayed(new VideoAdShowRunnable(this), 3000);
    }

    /** A tap on the video or on the button plays or pauses it. */
    @Override
    public void onClick(View view) {
        if (videoView.isPlaying()) {
            videoView.pause();
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            videoView.start();
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            // When completed is set, updateProgress resets the bar's max and progress, clears
            // completed and reposts the tick runnable.
            if (completed) {
                updateProgress(videoView.getCurrentPosition(), videoView.getDuration());
            }
        }
        // Any tap, play or pause, shows the controls and restarts their fade delay.
        showControls();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from updateProgress and the ticks arrive here with fromUser false, so
        // only drags by the user seek.
        if (fromUser) {
            videoView.seekTo(progress);
            showControls();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** After a fresh render, My videos opens next; its Back then goes to a fresh First_page. */
    @Override
    public void onBackPressed() {
        if (fromVideo) {
            // The LastActivity start goes out before super.onBackPressed finishes this activity,
            // so Back opens it instead of just returning.
            Intent intent = new Intent(this, LastActivity.class);
            intent.putExtra("EXTRA_FROM_VIDEO", true);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending post, ticks, fade and ad runnable, so none of them
        // runs on a destroyed activity.
        progressHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
