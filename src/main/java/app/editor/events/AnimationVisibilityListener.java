/*
 * Shows the editor's overlay view while an animation runs and hides it once the animation ends,
 * reaching the editor through the adapter's editingAct field. Repeats change nothing. INVISIBLE
 * keeps the overlay's space in the layout.
 */
package app.editor.events;

import android.view.View;
import android.view.animation.Animation;

import com.brabefen.video_maker.all_act.EditingAct;

public class AnimationVisibilityListener implements Animation.AnimationListener{
    public final EditingAct.ThemeAdapter owner;

    public AnimationVisibilityListener(EditingAct.ThemeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        EditingAct.getOverlayView(owner.editingAct).setVisibility(View.INVISIBLE);
        //set visibility after animation ends
    }

    @Override
    public void onAnimationStart(Animation animation) {
        EditingAct.getOverlayView(owner.editingAct).setVisibility(View.VISIBLE);
        //set visibility before animation starts
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
