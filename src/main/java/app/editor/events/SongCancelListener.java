/*
 * Cancelling the dialog clears the activity's keep-going flag. SongProgressListener returns that
 * flag from onProgress to tell the decoder whether to continue.
 */
package app.editor.events;

import android.content.DialogInterface;

import com.brabefen.video_maker.all_act.SongAct;

public class SongCancelListener implements DialogInterface.OnCancelListener {
    public final SongAct songActivity;

    public SongCancelListener(SongAct songActivity) {
        this.songActivity = songActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SongAct.setKeepGoing(this.songActivity,false);
    }
}
