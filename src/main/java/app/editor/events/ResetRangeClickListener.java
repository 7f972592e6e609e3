/*
 * Restores the default range: the waveform view is reset, then its start, end, trim-marker
 * visibility and offset are copied back into the activity.
 */
package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

public class ResetRangeClickListener implements View.OnClickListener {
    public final SongAct activity;

    public ResetRangeClickListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void onClick(View view) {
        SongAct.getWaveView(this.activity).reset();
        SongAct.setStartPos(this.activity, SongAct.getWaveView(this.activity).getStart());
        SongAct.setEndPos(this.activity, SongAct.getWaveView(this.activity).getEnd());
        SongAct.setEndMarkerVisible(this.activity, SongAct.getWaveView(this.activity).isTrimVisible());
        SongAct.setOffset(this.activity, SongAct.getWaveView(this.activity).getOffset());
        // The goal is set equal to the offset just copied, so both hold the reset value.
        SongAct.setOffsetGoal(this.activity, SongAct.getOffset(this.activity));
        // Refreshing and updating the views runs only after every field has been copied, so they
        // read the reset values.
        SongAct.refreshRange(this.activity);
        SongAct.updateRangeViews(this.activity);
    }
}
