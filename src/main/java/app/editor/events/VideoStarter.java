/*
 * Finds the video view and stores it on the StatuVActivity, then attaches the given media
 * controller, points the view at the activity's video path and starts playback. The lookup happens
 * on each run, so the current layout must contain R.id.videoView or findViewById yields null.
 */
package app.editor.events;

import android.widget.MediaController;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.StatuVActivity;

public class VideoStarter implements Runnable{
    public final StatuVActivity activity;
    public final MediaController controller;

    public VideoStarter(StatuVActivity activity, MediaController controller) {
        this.activity = activity;
        this.controller=controller;
    }

    @Override
    public void run() {
        StatuVActivity.setVideoView(activity, activity.findViewById(R.id.videoView));
        StatuVActivity.getVideoView(activity).setMediaController(controller);
        StatuVActivity.getVideoView(activity).setVideoPath(StatuVActivity.getVideoPath(activity));
        StatuVActivity.getVideoView(activity).start();
    }
}
