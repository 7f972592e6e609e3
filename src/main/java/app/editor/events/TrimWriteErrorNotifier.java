package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * Runnable posted by TrimThread that shows the "WriteError" dialog on the UI thread. The error is
 * null in the out-of-space case.
 */
public class TrimWriteErrorNotifier implements Runnable {
    public final Exception error;
    public final TrimThread owner;
    public final CharSequence message;

    public TrimWriteErrorNotifier(TrimThread owner, CharSequence message, Exception error) {
        this.owner = owner;
        this.message = message;
        this.error = error;
    }

    public void run() {
        SongAct.showErrorDialog(this.owner.activity, "WriteError", this.message, this.error);
    }
}
