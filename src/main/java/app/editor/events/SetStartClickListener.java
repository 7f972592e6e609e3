package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * During playback, sets the range start to the current playback point, refreshes the range views
 * and then runs the playback-finished handling. When not playing, it does nothing.
 */
public class SetStartClickListener implements View.OnClickListener {
    public final SongAct activity;

    public SetStartClickListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void onClick(View view) {
        if (SongAct.isPlaying(this.activity)) {
            SongAct.setStartPos(this.activity, SongAct.getWaveView(this.activity).millisecsToPosition(SongAct.getPlayer(this.activity).getCurrentPosition() + SongAct.getPlayStartOffset(this.activity)));
            SongAct.updateRangeViews(this.activity);
            // Runs after the new start is stored, so the finish handling sees the updated start.
            SongAct.onPlaybackFinished(this.activity);
        }
    }
}
