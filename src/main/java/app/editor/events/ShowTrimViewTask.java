package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * Runnable that marks the end marker visible in the activity and sets the marker's alpha to 255.
 */
public class ShowTrimViewTask implements Runnable {
    public final SongAct activity;

    public ShowTrimViewTask(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void run() {
        SongAct.setEndMarkerVisible(this.activity, true);
        SongAct.getEndMarker(this.activity).setAlpha(255);
    }
}
