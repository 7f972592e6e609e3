/*
 * Shows the timeline layout's text view for videoItems at index once the preview reaches the
 * item's start time. A matching tagged child that is not yet visible is made visible, given the
 * item's animated text, played with its entrance animation and placed at the item's saved x and y.
 * TextSyncTask posts this on every tick for every started item.
 */
package app.editor.events;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.brabefen.video_maker.all_act.TextAdd;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hanks.htextview.base.HTextView;

public class TextShowTask implements Runnable{
    public final int index;
    public final TextSyncTask owner;

    public TextShowTask(TextSyncTask owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        int childCnt = TextAdd.getTimelineLayout(owner.textAdd).getChildCount();
        for (int i = 0; i < childCnt; i++) {
            try {
                if (null != TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).getTag() && TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).getTag().toString().equals(String.valueOf(TextAdd.videoItems.get(index).getId()))) {
                    // Only a view that is not already visible is animated. An item starting at
                    // 2000 ms is posted again on each later tick but animates only on the first
                    // one.
                    if (TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).getVisibility() != View.VISIBLE) {
                        TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).setVisibility(View.VISIBLE);
                        TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).invalidate();
                        ((HTextView) TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i)).animateText(TextAdd.videoItems.get(index).getText());
                        Techniques anim = (Techniques) TextAdd.videoItems.get(index).getAnimation();
                        // The entrance animation lasts 1200 ms, plays once and eases in and out,
                        // and its handle is stored in TextAdd.
                        TextAdd.setAnimator(owner.textAdd, YoYo.with(anim).duration(1200).repeat(0).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i)));
                        TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).setX(TextAdd.videoItems.get(index).getX());
                        TextAdd.getTimelineLayout(owner.textAdd).getChildAt(i).setY(TextAdd.videoItems.get(index).getY());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
