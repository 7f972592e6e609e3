/*
 * Plays the video whose path arrives in the "videopath" extra. A VideoStarter posted on a
 * main-looper handler starts playback two seconds after creation, reaching the path and the video
 * view through the static accessors. onDestroy drops any post still pending. Back runs the onExit
 * hook and opens First_page.
 */
package com.brabefen.video_maker.all_act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.MediaController;
import android.widget.VideoView;

import app.editor.events.VideoStarter;

import com.brabefen.video_maker.R;

import java.io.File;

public class StatuVActivity extends Activity {
    public File videoFile;
    public String videoPath;
    public VideoView videoView;
    /**
     * Tied to the main looper, so the delayed starter runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // accessors used by the delayed video starter
    public static VideoView getVideoView(StatuVActivity activity) {
        return activity.videoView;
    }

    public static VideoView setVideoView(StatuVActivity activity, VideoView view) {
        activity.videoView = view;
        return view;
    }

    public static String getVideoPath(StatuVActivity activity) {
        return activity.videoPath;
    }

    public void onBeforeLoad() {
    }

    public void onExit() {
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it runs onExit and then starts First_page.
        onExit();
        startActivity(new Intent(getApplicationContext(), First_page.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_statu_v);
        onBeforeLoad();
        this.videoPath = getIntent().getStringExtra("videopath");
        this.videoFile = new File(this.videoPath);
        // The MediaController is created now and passed to the starter together with this
        // activity.
        handler.postDelayed(new VideoStarter(this, new MediaController(this)), 2000L);
    }

    @Override
    public void onDestroy() {
        // Removing every pending callback keeps the delayed starter from running after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
