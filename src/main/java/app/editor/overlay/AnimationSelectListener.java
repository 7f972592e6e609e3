/*
 * Plays the animation picked in the spinner on the dialog's sample text and stores that pick on
 * the video item whose id matches the overlay's tag. The running animation lives in
 * TextStyleAdapter.currentAnimation, so each selection stops the previous one before starting its
 * own 1200 ms run.
 */
package app.editor.overlay;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brabefen.video_maker.all_act.TextAdd;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class AnimationSelectListener implements AdapterView.OnItemSelectedListener {

    public final TextView textView;
    public final View view;

    public AnimationSelectListener(TextView textView, View view) {
        this.textView = textView;
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        YoYo.YoYoString animationString = TextStyleAdapter.currentAnimation;
        if (animationString != null) {
            animationString.stop(true);
        }
        TextStyleAdapter.currentAnimation = YoYo.with((Techniques) view.getTag()).duration(1200).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new AnimationCallback(this)).playOn(textView);
        for (int i = 0; i < TextAdd.videoItems.size(); i++) {
            // Two views meet here: this.view is the overlay whose tag is the item id, while the
            // parameter view is the spinner row whose tag is the technique that gets saved.
            if (String.valueOf(TextAdd.videoItems.get(i).getId()).equals(this.view.getTag().toString())) {
                TextAdd.videoItems.get(i).setAnimation(view.getTag());
            }
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
