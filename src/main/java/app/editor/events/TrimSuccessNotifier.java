package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

import java.io.File;

/**
 * Carries trim results to the UI thread. The duration is that of the trimmed part, in milliseconds.
 */
public class TrimSuccessNotifier implements Runnable {
    public final File file;
    public final TrimThread owner;
    public final String path;
    public final int duration;

    public TrimSuccessNotifier(TrimThread owner, String path, File file, int duration) {
        this.owner = owner;
        this.path = path;
        this.file = file;
        this.duration = duration;
    }

    public void run() {
        SongAct.onTrimComplete(this.owner.activity, this.owner.label, this.path, this.file, this.duration);
    }
}
