/*
 * Animator listener tied to an AnimationSelectListener, whose textView is the sample being
 * animated; only the end of an animation does anything.
 */
package app.editor.overlay;

import android.animation.Animator;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Brings the dialog's sample back when an animation ends, since the "out" styles leave it hidden.
 */
public class AnimationCallback implements Animator.AnimatorListener {
    public final AnimationSelectListener owner;

    public AnimationCallback(AnimationSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Any technique's reset puts alpha, scale, translation and rotation back.
        Techniques.FadeIn.getAnimator().reset(owner.textView);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
