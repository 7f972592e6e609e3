// Stand-in for the unserved com.hanks:htextview library: a TextView whose animateText shows the
// new text through an animation; each subclass decides how the progress (0 to 1) looks.
package com.hanks.htextview.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {
    protected long duration = 1000;
    protected float progress = 1f;
    protected CharSequence fullText = "";
    private ValueAnimator animator;

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        fullText = text == null ? "" : text;
        if (animator != null) {
            animator.cancel();
        }
        setText(fullText);
        onProgress(progress = 0f);
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(a -> {
            onProgress(progress = (float) a.getAnimatedValue());
            invalidate();
        });
        animator.start();
    }

    /** Shows the animation at p, from 0 (start) to 1 (text fully shown). */
    protected void onProgress(float p) {
    }
}
