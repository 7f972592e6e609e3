package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * Row click listener that makes the clicked position the only selection, sets the current position
 * to -1, turns on selection mode and redraws the list.
 */
public class SelectionClickListener implements View.OnClickListener {
    public final SongAct.SongAdapter adapter;
    public final int position;


    public SelectionClickListener(SongAct.SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // Clearing first leaves exactly one true entry in selections.
        this.adapter.selections.clear();
        this.adapter.selections.put(this.position, true);
        SongAct.setCurrentPosition(this.adapter.activity, -1);
        this.adapter.select(this.position);
        SongAct.setSelectionMode(this.adapter.activity, true);
        this.adapter.notifyDataSetChanged();
    }
}
