/*
 * When a dialog opened from the animation picker closes, tells TextAdd's shared clip adapter that
 * its data changed, so the list redraws from its current items.
 */
package app.editor.events;

import android.content.DialogInterface;

import com.brabefen.video_maker.all_act.TextAdd;

public class DialogDismissListener implements DialogInterface.OnDismissListener{
    public final AnimationPickerClickListener owner;

    public DialogDismissListener(AnimationPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        TextAdd.clipAdapter.notifyDataSetChanged();
    }
}
