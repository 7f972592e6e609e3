/*
 * Posted to SongAct's UI handler by MediaLoaderThread when preparing the player fails. It shows
 * the activity's error dialog with the read_error string and the caught IOException.
 */
package app.editor.events;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.SongAct;

import java.io.IOException;

public class ReadErrorRunnable implements Runnable
{
    public final MediaLoaderThread loaderThread;
    public final IOException error;

    public ReadErrorRunnable(MediaLoaderThread loaderThread, IOException error)
    {
        this.loaderThread = loaderThread;
        this.error = error;
    }

    @Override
    public void run() {
        SongAct.showErrorDialog(this.loaderThread.songActivity, "ReadError", this.loaderThread.songActivity.getResources().getText(R.string.read_error), this.error);
    }
}
