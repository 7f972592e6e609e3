/*
 * When the video finishes, marks VideoCreatedAct as completed and cancels its pending progress
 * runnable. It then shows the full duration in both time labels.
 */
package app.editor.events;

import android.media.MediaPlayer;

import com.brabefen.video_maker.all_act.VideoCreatedAct;

import app.util.Utils;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoCreatedAct videoCreatedActivity;

    public VideoCompletionListener(VideoCreatedAct videoCreatedActivity) {
        this.videoCreatedActivity = videoCreatedActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Setting completed also stops ProgressUpdater, which reposts itself only while the
        // activity is not completed.
        VideoCreatedAct.setCompleted(this.videoCreatedActivity,true);
        VideoCreatedAct.getProgressHandler(this.videoCreatedActivity).removeCallbacks(VideoCreatedAct.getProgressRunnable(this.videoCreatedActivity));
        VideoCreatedAct.getCurrentTimeView(this.videoCreatedActivity).setText(Utils.formatTime(mediaPlayer.getDuration()));
        VideoCreatedAct.getDurationView(this.videoCreatedActivity).setText(Utils.formatTime(mediaPlayer.getDuration()));
    }
}
