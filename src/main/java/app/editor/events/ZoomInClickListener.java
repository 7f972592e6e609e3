/*
 * Button handler that zooms SongAct's waveform view in, then copies the view's new state into the
 * activity's fields through static accessors.
 */
package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * Zooms the waveform in, then copies its new start, end, zoom and offset back into SongAct.
 */
public class ZoomInClickListener implements View.OnClickListener {
    public final SongAct songActivity;

    public ZoomInClickListener(SongAct songActivity) {
        this.songActivity = songActivity;
    }

    @Override
    public void onClick(View view) {
        SongAct.getWaveView(this.songActivity).zoomIn();
        // These reads must follow zoomIn(), so the activity gets the post-zoom values before
        // redrawing.
        SongAct.setStartPos(this.songActivity, SongAct.getWaveView(this.songActivity).getStart());
        SongAct.setEndPos(this.songActivity, SongAct.getWaveView(this.songActivity).getEnd());
        SongAct.setZoom(this.songActivity, SongAct.getWaveView(this.songActivity).getZoomLevel());
        SongAct.setOffset(this.songActivity, SongAct.getWaveView(this.songActivity).getOffset());
        // The goal is set equal to the new offset, so both start from the same value after the
        // zoom.
        SongAct.setOffsetGoal(this.songActivity, SongAct.getOffset(this.songActivity));
        // The zoom buttons are updated from the new level before the display is redrawn.
        SongAct.updateZoomButtons(this.songActivity);
        SongAct.refreshDisplay(this.songActivity);
    }
}
