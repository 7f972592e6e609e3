/*
 * Runnable that calls SongAct.loadSong on the activity held by its AudioExtractThread, so that
 * step can be posted to a handler.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

public class SongFileRunnable implements Runnable
{
    public final AudioExtractThread task;

    public SongFileRunnable(AudioExtractThread task)
    {
        this.task = task;
    }

    @Override
    public void run() {
        SongAct.loadSong(this.task.activity);
    }
}
