/*
 * Periodic UI task that copies the current start and end positions into their text fields, then
 * schedules the activity's tick runnable to run again after 100 ms.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

public class RangeLabelUpdater implements Runnable {
    public final SongAct activity;

    public RangeLabelUpdater(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void run() {
        // A field is rewritten only when its position differs from the last value shown and the
        // field lacks focus, so text the user is typing is not overwritten. Recording the shown
        // value then skips rewrites while the position is unchanged.
        if (!(SongAct.getStartPos(this.activity) == SongAct.getShownStartPos(this.activity) || SongAct.getStartView(this.activity).hasFocus())) {
            SongAct.getStartView(this.activity).setText(SongAct.formatTime(this.activity, SongAct.getStartPos(this.activity)));
            SongAct.setShownStartPos(this.activity, SongAct.getStartPos(this.activity));
        }
        if (!(SongAct.getEndPos(this.activity) == SongAct.getShownEndPos(this.activity) || SongAct.getEndView(this.activity).hasFocus())) {
            SongAct.getEndView(this.activity).setText(SongAct.formatTime(this.activity, SongAct.getEndPos(this.activity)));
            SongAct.setShownEndPos(this.activity, SongAct.getEndPos(this.activity));
        }
        // This reposts whatever runnable getTickRunnable returns rather than this instance, which
        // keeps the loop going at 100 ms intervals.
        SongAct.getUiHandler(this.activity).postDelayed(SongAct.getTickRunnable(this.activity), 100);
    }
}
