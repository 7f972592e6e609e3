/*
 * Decodes the chosen song file on a background thread and stores the result in SongAct. Because
 * the thread cannot touch views, results go to the UI thread as runnables posted to the activity's
 * handler. The progress dialog is dismissed on every path. A null decode shows an extension
 * message, a thrown exception shows a read-error dialog, and a success either continues with
 * SongFileRunnable or closes the activity.
 */
package app.editor.events;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.SongAct;

import app.audio.decoder.AudioFile;

public class AudioExtractThread extends Thread {
    public final SongAct activity;
    public final AudioFile.ProgressListener progressListener;

    public AudioExtractThread(SongAct songActivity, AudioFile.ProgressListener callback) {
        this.activity = songActivity;
        this.progressListener = callback;
    }

    public void run() {
        try {
            // The decoded file must be stored before the null check below reads it back through
            // the getter.
            SongAct.setAudioFile(this.activity, AudioFile.create(SongAct.getSongFile(this.activity).getAbsolutePath(), this.progressListener));
            if (SongAct.getAudioFile(this.activity) == null) {
                SongAct.getProgressDialog(this.activity).dismiss();
                // The lower-cased name is split on dots. For example, "Track.MP3" gives ["track",
                // "mp3"], and a name with no dot gives a single part.
                String[] parts = SongAct.getSongFile(this.activity).getName().toLowerCase().split("\\.");
                // With fewer than two parts the message is no_extension_error. Otherwise it is
                // bad_extension_error followed by the last part, such as " mp3".
                String msg = parts.length < 2 ? this.activity.getResources().getString(R.string.no_extension_error) : this.activity.getResources().getString(R.string.bad_extension_error) + " " + parts[parts.length - 1];
                SongAct.getUiHandler(this.activity).post(new UnsupportedExtensionRunnable(this, msg));
                return;
            }
            SongAct.getProgressDialog(this.activity).dismiss();
            // Only a set keep-going flag goes on to show the song. Otherwise the activity
            // finishes.
            if (SongAct.isKeepGoing(this.activity)) {
                SongAct.getUiHandler(this.activity).post(new SongFileRunnable(this));
                return;
            }
            this.activity.finish();
        } catch (Exception e) {
            SongAct.getProgressDialog(this.activity).dismiss();
            e.printStackTrace();
            SongAct.getUiHandler(this.activity).post(new ReadErrorNotifier(this, e));
        }
    }
}
