/*
 * Animation listener that makes VideoCreatedAct's controls layout visible when an animation starts
 * and hides it when the animation ends.
 */
package app.editor.events;

import android.view.View;
import android.view.animation.Animation;

import com.brabefen.video_maker.all_act.VideoCreatedAct;

public class VideoAnimationListener implements Animation.AnimationListener
{
    public final VideoCreatedAct videoCreatedActivity;

    public VideoAnimationListener(VideoCreatedAct videoCreatedActivity)
    {
        this.videoCreatedActivity = videoCreatedActivity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        VideoCreatedAct.getControlsLayout(this.videoCreatedActivity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the layout's space, so the surrounding views do not
        // shift when the controls are hidden.
        VideoCreatedAct.getControlsLayout(this.videoCreatedActivity).setVisibility(View.INVISIBLE);
    }
}
