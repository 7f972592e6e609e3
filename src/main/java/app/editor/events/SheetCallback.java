/*
 * Pauses the editor's player when the bottom sheet becomes fully expanded, unless it is already
 * paused. Sliding and other states leave playback alone, and collapsing the sheet does not resume
 * it.
 */
package app.editor.events;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.brabefen.video_maker.all_act.EditingAct;

public class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final EditingAct editingAct;

    public SheetCallback(EditingAct editingAct) {

        this.editingAct = editingAct;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED && !EditingAct.getPlayer(editingAct).isPaused()) {
            EditingAct.getPlayer(editingAct).pause();
        }

    }
}
