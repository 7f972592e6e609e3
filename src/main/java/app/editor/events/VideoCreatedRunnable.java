/*
 * Runnable that calls VideoCreatedAct.refreshUi for its activity, so the UI refresh can be posted
 * to a handler and run later.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.VideoCreatedAct;

public class VideoCreatedRunnable implements Runnable
{
    public final VideoCreatedAct videoCreatedActivity;

    public VideoCreatedRunnable(VideoCreatedAct videoCreatedActivity)
    {
        this.videoCreatedActivity = videoCreatedActivity;
    }

    @Override
    public void run() {
        VideoCreatedAct.refreshUi(this.videoCreatedActivity);
    }
}
