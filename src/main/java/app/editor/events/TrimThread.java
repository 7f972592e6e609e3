/*
 * Background thread that writes part of the activity's decoded audio to a file, reopens that file,
 * and reports the outcome to the UI thread through the activity's handler. The progress dialog is
 * dismissed before either notifier is posted. Success posts TrimSuccessNotifier; failure posts
 * TrimWriteErrorNotifier.
 */
package app.editor.events;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.SongAct;

import app.audio.decoder.AudioFile;

import java.io.File;

public class TrimThread extends Thread {
    /**
     * Together with start, marks the part to write. writeFile receives start and end - start.
     */
    public final int end;
    public final String path;
    public final int start;
    /**
     * Passed through unchanged to TrimSuccessNotifier.
     */
    public final int duration;
    public final SongAct activity;
    public final CharSequence label;

    public TrimThread(SongAct songActivity, String path, int start, int end, int duration, CharSequence label) {
        this.activity = songActivity;
        this.path = path;
        this.start = start;
        this.end = end;
        this.duration = duration;
        this.label = label;
    }

    public void run() {
        File outFile = new File(this.path);
        try {
            // The third argument is a length. With start 100 and end 400, 300 units are written
            // beginning at 100.
            SongAct.getAudioFile(this.activity).writeFile(outFile, this.start, this.end - this.start);
            // Decodes the written file again. An exception here also lands in the catch, so the
            // success runnable is posted only when both steps finish.
            AudioFile.create(this.path, new ContinueProcessingCallback(this));
            SongAct.getProgressDialog(this.activity).dismiss();
            SongAct.getUiHandler(this.activity).post(new TrimSuccessNotifier(this, this.path, outFile, this.duration));
        } catch (Exception e) {
            SongAct.getProgressDialog(this.activity).dismiss();
            Exception error = null;
            CharSequence message;
            // An exception with exactly this message gets the storage text and a null error. Any
            // other failure gets write_error and passes the exception along for the dialog.
            if ("No space left on device".equals(e.getMessage())) {
                message = this.activity.getResources().getText(R.string.no_space_error);
            } else {
                message = this.activity.getResources().getText(R.string.write_error);
                error = e;
            }
            SongAct.getUiHandler(this.activity).post(new TrimWriteErrorNotifier(this, message, error));
        }
    }
}
