package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * While playing, jumps the player back five seconds, but not below the activity's minimum
 * position. When not playing, it gives focus to the start marker instead.
 */
public class SeekBackwardClickListener implements View.OnClickListener {
    public final SongAct activity;

    public SeekBackwardClickListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void onClick(View view) {
        if (SongAct.isPlaying(this.activity)) {
            // At 3000 ms, 3000 - 5000 = -2000, which the check below raises to getMinPosition.
            int newPos = SongAct.getPlayer(this.activity).getCurrentPosition() - 5000;
            if (newPos < SongAct.getMinPosition(this.activity)) {
                newPos = SongAct.getMinPosition(this.activity);
            }
            SongAct.getPlayer(this.activity).seekTo(newPos);
            return;
        }
        SongAct.getStartMarker(this.activity).requestFocus();
        this.activity.focusOn(SongAct.getStartMarker(this.activity));
    }
}
