package app.editor.events;

import android.content.DialogInterface;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * Dialog button listener that finishes the song activity on any press, whatever button index
 * arrives.
 */
public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final SongAct activity;


    public FinishOnClickListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
