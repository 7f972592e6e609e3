package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * Runnable that marks the start marker visible in the activity and sets the marker's alpha to 255.
 */
public class ShowSongViewTask implements Runnable {
    public final SongAct activity;

    public ShowSongViewTask(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void run() {
        SongAct.setStartMarkerVisible(this.activity, true);
        SongAct.getStartMarker(this.activity).setAlpha(255);
    }
}
