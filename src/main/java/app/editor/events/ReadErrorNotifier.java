/*
 * Runnable posted by AudioExtractThread. On the UI thread it shows the "ReadError" dialog with the
 * read_error text and the exception caught while decoding.
 */
package app.editor.events;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.SongAct;

public class ReadErrorNotifier implements Runnable {
    public final AudioExtractThread owner;
    public final Exception error;

    public ReadErrorNotifier(AudioExtractThread owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    public void run() {
        SongAct.showErrorDialog(this.owner.activity, "ReadError", this.owner.activity.getResources().getText(R.string.read_error), this.error);
    }
}
