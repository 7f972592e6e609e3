/*
 * Progress listener that TrimThread passes when it reopens the file it just wrote; onProgress
 * returns true for every fraction and ignores the value.
 */
package app.editor.events;

import app.audio.decoder.AudioFile;

public class ContinueProcessingCallback implements AudioFile.ProgressListener {
    public final TrimThread owner;

    public ContinueProcessingCallback(TrimThread owner) {
        this.owner = owner;
    }

    public boolean onProgress(double fractionComplete) {
        return true;
    }
}
