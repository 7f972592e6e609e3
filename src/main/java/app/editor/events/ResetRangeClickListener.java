package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

public class ResetRangeClickListener implements View.OnClickListener {
    public final SongAct activity;

    public ResetRangeClickListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    /**
     * Resets the bar first, then copies its new state into the activity.
     */
    public void onClick(View view) {
        SongAct.getRangeBar(this.activity).reset();
        SongAct.setStartValue(this.activity, SongAct.getRangeBar(this.activity).getStart());
        SongAct.setEndValue(this.activity, SongAct.getRangeBar(this.activity).getEnd());
        SongAct.setTrimViewVisible(this.activity, SongAct.getRangeBar(this.activity).isTrimVisible());
        SongAct.setOffset(this.activity, SongAct.getRangeBar(this.activity).getOffset());
        SongAct.setDefaultOffset(this.activity, SongAct.getDefaultValue(this.activity));
        // refreshRange must run before updateRangeViews, so the labels use the refreshed range.
        SongAct.refreshRange(this.activity);
        SongAct.updateRangeViews(this.activity);
    }
}
