package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.EditingAct;

public class ThemeSelectClickListener implements View.OnClickListener{
    public final EditingAct.DurationAdapter owner;
    public final float value;

    public ThemeSelectClickListener(EditingAct.DurationAdapter owner, float value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // Stores the value on the activity, copies it to the app object and refreshes the rows,
        // then restarts the player with the new duration.
        EditingAct.setSeconds(owner.editingAct, this.value);
        EditingAct.getApp(owner.editingAct).setSeconds(EditingAct.getSeconds(owner.editingAct));
        owner.notifyDataSetChanged();

        EditingAct.getPlayer(owner.editingAct).restart();
    }
}
