/*
 * Once the video player is prepared, seeks to 100 ms and sizes VideoCreatedAct's seek bar to the
 * duration in milliseconds. It then fills in the progress and both time labels.
 */
package app.editor.events;

import android.media.MediaPlayer;

import com.brabefen.video_maker.all_act.VideoCreatedAct;

import app.util.Utils;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    public final VideoCreatedAct videoCreatedActivity;

    public VideoPreparedListener(VideoCreatedAct videoCreatedActivity)
    {
        this.videoCreatedActivity = videoCreatedActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // An IllegalStateException from the player is caught and printed, so any remaining labels
        // stay unset instead of the activity crashing.
        try {
            // seekTo is asynchronous, so the getCurrentPosition reads below may still return the
            // position from before the seek.
            mediaPlayer.seekTo(100);
            VideoCreatedAct.getSeekBar(this.videoCreatedActivity).setMax(mediaPlayer.getDuration());
            this.videoCreatedActivity.updateProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            VideoCreatedAct.getCurrentTimeView(this.videoCreatedActivity).setText(Utils.formatTime(mediaPlayer.getCurrentPosition()));
            VideoCreatedAct.getDurationView(this.videoCreatedActivity).setText(Utils.formatTime(mediaPlayer.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
}
