package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * Click listener that passes any click on its view to SongAct.playPreview for the activity it was
 * built with.
 */
public class PreviewClickListener implements View.OnClickListener {
    public final SongAct activity;

    public PreviewClickListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void onClick(View view) {
        SongAct.playPreview(this.activity);
    }
}
