/*
 * Click listener that moves the activity's current position back to its range start position.
 */
package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

public class ResetPositionClickListener implements View.OnClickListener {
    public final SongAct activity;

    public ResetPositionClickListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void onClick(View view) {
        SongAct.setCurrentPosition(this.activity, SongAct.getStartPos(this.activity));
    }
}
