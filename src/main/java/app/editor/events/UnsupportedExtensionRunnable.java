/*
 * Shows SongAct's error dialog with the message supplied by the AudioExtractThread. A new
 * Exception is passed because no caught exception is carried here.
 */
package app.editor.events;

import com.brabefen.video_maker.all_act.SongAct;

public class UnsupportedExtensionRunnable implements Runnable {
    public final AudioExtractThread owner;
    public final String message;

    public UnsupportedExtensionRunnable(AudioExtractThread owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        SongAct.showErrorDialog(this.owner.activity, "UnsupportedExtension", this.message, new Exception());
    }
}
