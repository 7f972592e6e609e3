package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * During playback, sets the range end to the current playback point. When not playing, it does
 * nothing.
 */
public class SetEndClickListener implements View.OnClickListener {
    public final SongAct activity;

    public SetEndClickListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void onClick(View view) {
        if (SongAct.isPlaying(this.activity)) {
            // getPlayStartOffset is added to the player's millisecond position before the sum is
            // converted to a waveform position.
            SongAct.setEndPos(this.activity, SongAct.getWaveView(this.activity).millisecsToPosition(SongAct.getPlayer(this.activity).getCurrentPosition() + SongAct.getPlayStartOffset(this.activity)));
            SongAct.updateRangeViews(this.activity);
        }
    }
}
