/*
 * Self-rescheduling Runnable that refreshes VideoCreatedAct's playback display every 100 ms. It
 * reads the video view's position and updates the elapsed-time counter, the time labels and the
 * seek bar, then posts itself again on the activity's progress handler. The loop stops once the
 * activity is marked completed.
 */
package app.editor.events;

import android.annotation.TargetApi;
import android.os.Build;

import com.brabefen.video_maker.all_act.VideoCreatedAct;

import app.util.Utils;

public class ProgressUpdater implements Runnable {
    public final VideoCreatedAct videoCreatedActivity;

    public ProgressUpdater(VideoCreatedAct videoCreatedActivity) {
        this.videoCreatedActivity = videoCreatedActivity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void run() {
        if(!VideoCreatedAct.isCompleted(this.videoCreatedActivity)) {
            VideoCreatedAct.setPosition(this.videoCreatedActivity, VideoCreatedAct.getVideoView(this.videoCreatedActivity).getCurrentPosition());
            // Elapsed time is a tick counter, not the player position: each run adds 100, so after
            // 30 runs it has grown by 3000 ms regardless of seeks.
            VideoCreatedAct.setElapsedTime(this.videoCreatedActivity, VideoCreatedAct.getElapsedTime(this.videoCreatedActivity) + 100L);
            VideoCreatedAct.getCurrentTimeView(this.videoCreatedActivity).setText(Utils.formatTime(VideoCreatedAct.getVideoView(this.videoCreatedActivity).getCurrentPosition()));
            VideoCreatedAct.getDurationView(this.videoCreatedActivity).setText(Utils.formatTime(VideoCreatedAct.getVideoView(this.videoCreatedActivity).getDuration()));
            // VideoPreparedListener sets the seek bar's max to the duration in milliseconds, so
            // the millisecond position can be used directly as progress.
            VideoCreatedAct.getSeekBar(this.videoCreatedActivity).setProgress(VideoCreatedAct.getPosition(this.videoCreatedActivity));
            VideoCreatedAct.getProgressHandler(this.videoCreatedActivity).postDelayed(this, 100L);
        }

    }
}
