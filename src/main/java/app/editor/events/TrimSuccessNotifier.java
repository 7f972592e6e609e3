package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

import java.io.File;

/**
 * Carries trim results to the UI thread. The index is the thread's trimOffset.
 */
public class TrimSuccessNotifier implements Runnable {
    public final File file;
    public final TrimThread owner;
    public final String path;
    public final int index;

    public TrimSuccessNotifier(TrimThread k, String str, File file, int i) {
        this.owner = k;
        this.path = str;
        this.file = file;
        this.index = i;
    }

    public void run() {
        SongAct.onTrimComplete(this.owner.activity, this.owner.label, this.path, this.file, this.index);
    }
}
