package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * While playing, jumps the player forward five seconds, but not past the activity's maximum
 * position. When not playing, it gives focus to the end marker instead.
 */
public class SeekForwardClickListener implements View.OnClickListener {
    public final SongAct activity;

    public SeekForwardClickListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void onClick(View view) {
        if (SongAct.isPlaying(this.activity)) {
            // At 58000 ms with a maximum of 60000, 58000 + 5000 = 63000, which the check below
            // lowers to 60000.
            int newPos = SongAct.getPlayer(this.activity).getCurrentPosition() + 5000;
            if (newPos > SongAct.getMaxPosition(this.activity)) {
                newPos = SongAct.getMaxPosition(this.activity);
            }
            SongAct.getPlayer(this.activity).seekTo(newPos);
            return;
        }
        SongAct.getEndMarker(this.activity).requestFocus();
        this.activity.focusOn(SongAct.getEndMarker(this.activity));
    }
}
