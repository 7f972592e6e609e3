/*
 * Decoding progress callback for SongAct: it moves the progress dialog's bar and returns the
 * keep-going flag, so cancelling the dialog stops decoding.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

import app.audio.decoder.AudioFile;

public class SongProgressListener implements AudioFile.ProgressListener
{
    public final SongAct songActivity;

    public SongProgressListener(SongAct songActivity)
    {
        this.songActivity = songActivity;
    }

    @Override
    public boolean onProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        // Throttle progress bar updates to one per 100 ms
        if(now - SongAct.getLastProgressTime(this.songActivity) > 100L) {
            // fractionComplete is scaled to the bar's max, e.g. 0.25 of a max of 100 gives 25; the
            // int cast truncates any fraction.
            SongAct.getProgressDialog(this.songActivity).setProgress((int)(SongAct.getProgressDialog(this.songActivity).getMax() * fractionComplete));
            SongAct.setLastProgressTime(this.songActivity,now);
        }

        return SongAct.isKeepGoing(this.songActivity);
    }
}
