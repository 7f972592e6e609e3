package app.editor.events;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.SongAct;

/**
 * Posted through the UI handler by AudioExtractThread, so the error dialog is built on the main
 * thread.
 */
public class ReadErrorNotifier implements Runnable {
    public final AudioExtractThread activity;
    public final Exception error;

    public ReadErrorNotifier(AudioExtractThread i, Exception e) {
        this.activity = i;
        this.error = e;
    }

    public void run() {
        SongAct.showErrorDialog(this.activity.activity, "ReadError", this.activity.activity.getResources().getText(R.string.read_error), this.error);
    }
}
