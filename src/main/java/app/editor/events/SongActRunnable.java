/*
 * Runnable that calls SongAct.refreshDisplay for its activity, so the display refresh can be
 * posted to a handler.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

public class SongActRunnable implements Runnable
{
    public final SongAct songActivity;

    public SongActRunnable(SongAct songActivity)
    {
        this.songActivity = songActivity;
    }

    @Override
    public void run() {
        SongAct.refreshDisplay(this.songActivity);
    }
}
