/*
 * Shows one line of FFmpeg output in the merge task's status view and logs it along with the
 * parsed time scaled to 75 percent. For example, a parsed value of 40 logs as 30.
 */
package app.editor.events;

import android.util.Log;

import com.brabefen.video_maker.all_act.TextAdd;

public class TextUpdateRunnable implements Runnable{
    public final String text;
    public final VideoMergeTask owner;

    public TextUpdateRunnable(VideoMergeTask owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.statusView.setText(text);
        Log.e("info", "...." + text);
        Log.e("progress", "...." + (int) (TextAdd.accessParseTimeOutput(owner.textAdd, text) * 75 / 100));
    }
}
