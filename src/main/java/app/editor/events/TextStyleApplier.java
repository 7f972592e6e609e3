/*
 * Shows, during recording, the progress layout's text view for videoItems at index once its start
 * time is reached. A hidden matching child is made visible, styled with the item's size, typeface,
 * colours and shadow, placed at clipItems' x and y, given its text and played with its entrance
 * animation. TextSyncRunnable posts this once per second for every started item, and the
 * visibility check keeps a view already shown from being restyled or re-animated.
 */
package app.editor.events;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.brabefen.video_maker.all_act.TextAdd;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hanks.htextview.base.HTextView;

public class TextStyleApplier implements Runnable{
    public final int index;
    public final TextSyncRunnable parent;

    public TextStyleApplier(TextSyncRunnable parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void run() {
        int i;
        int childCount = TextAdd.progressLayout.getChildCount();
        for (i = 0; i < childCount; i++) {
            try {
                // videoItems and clipItems are read at the same index, so the two lists must stay
                // in the same order and length. A shorter clipItems throws, and the catch prints
                // the error and skips that child.
                if (null != TextAdd.progressLayout.getChildAt(i).getTag() && TextAdd.progressLayout.getChildAt(i).getTag().toString().equals(String.valueOf(TextAdd.videoItems.get(index).getId()))) {
                    if (TextAdd.progressLayout.getChildAt(i).getVisibility() != View.VISIBLE) {
                        TextAdd.progressLayout.getChildAt(i).setVisibility(View.VISIBLE);
                        ((HTextView)TextAdd.progressLayout.getChildAt(i)).setTextSize(TextAdd.videoItems.get(index).getTextSize());
                        ((HTextView)TextAdd.progressLayout.getChildAt(i)).setTypeface(TextAdd.videoItems.get(index).getTypeface());
                        ((HTextView)TextAdd.progressLayout.getChildAt(i)).setTextColor(TextAdd.videoItems.get(index).getTextColor());
                        ((HTextView)TextAdd.progressLayout.getChildAt(i)).setBackgroundColor(TextAdd.videoItems.get(index).getBackgroundColor());
                        ((HTextView)TextAdd.progressLayout.getChildAt(i)).setShadowLayer(16, 0, 0, TextAdd.videoItems.get(index).getShadowColor());
                        TextAdd.progressLayout.getChildAt(i).invalidate();
                        TextAdd.progressLayout.getChildAt(i).setX(TextAdd.clipItems.get(index).getX());
                        TextAdd.progressLayout.getChildAt(i).setY(TextAdd.clipItems.get(index).getY());
                        ((HTextView) TextAdd.progressLayout.getChildAt(i)).animateText(TextAdd.videoItems.get(index).getText());
                        Techniques anim = (Techniques) TextAdd.videoItems.get(index).getAnimation();
                        // The animator's reset is applied to this view before the new animation is
                        // played on it.
                        anim.getAnimator().reset(TextAdd.progressLayout.getChildAt(i));
                        TextAdd.setAnimator(parent.textAdd, YoYo.with(anim).duration(1200).repeat(0).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(TextAdd.progressLayout.getChildAt(i)));
                        // setX and setY act through the view's translation, which the reset and
                        // the animation may change, so the saved position is applied again once
                        // the animation has started.
                        TextAdd.progressLayout.getChildAt(i).setX(TextAdd.clipItems.get(index).getX());
                        TextAdd.progressLayout.getChildAt(i).setY(TextAdd.clipItems.get(index).getY());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
