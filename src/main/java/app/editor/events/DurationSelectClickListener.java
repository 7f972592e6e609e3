/*
 * Click handler for one row of EditingAct's duration list, holding the seconds that row stands
 * for; a click makes that value current and restarts the preview.
 */
package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.EditingAct;

public class DurationSelectClickListener implements View.OnClickListener{
    public final EditingAct.DurationAdapter owner;
    public final float seconds;

    public DurationSelectClickListener(EditingAct.DurationAdapter owner, float seconds) {
        this.owner = owner;
        this.seconds = seconds;
    }

    @Override
    public void onClick(View v) {
        // Stores the value on the activity, copies it to the app object and refreshes the rows,
        // then restarts the player with the new duration.
        EditingAct.setSeconds(owner.editingAct, this.seconds);
        // The value is read back from the activity rather than taken from this.seconds, so the app
        // object gets exactly what the activity stored.
        EditingAct.getApp(owner.editingAct).setSeconds(EditingAct.getSeconds(owner.editingAct));
        owner.notifyDataSetChanged();

        EditingAct.getPlayer(owner.editingAct).restart();
    }
}
