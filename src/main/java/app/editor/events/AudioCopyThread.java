/*
 * Off the UI thread, copies the current theme's raw music resource to temp.mp3 in the temp folder
 * and prepares a MediaPlayer on that copy to learn its length. It then stores the result as the
 * app's music data, or stores null on any failure. In either case it posts AudioReadyRunnable to
 * the UI thread, which notifies the editor and restarts its player.
 */
package app.editor.events;

import android.media.AudioManager;
import android.media.MediaPlayer;

import app.editor.model.MusicData;
import app.theme.model.Theme;
import app.util.Utils;

import com.brabefen.video_maker.all_act.EditingAct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

//PREPARE AUDIO FILE
public class AudioCopyThread extends Thread{
    public final EditingAct editingAct;

    public AudioCopyThread(EditingAct editingAct) {
        this.editingAct = editingAct;
    }

    @Override
    public void run() {
        Theme theme = EditingAct.getApp(editingAct).currentTheme;
        try {
            Utils.tempDir.mkdirs();
            File file = new File(Utils.tempDir, "temp" + ".mp3");
            if (file.exists())
                Utils.deleteFile(file);

            try (InputStream inputStream = editingAct.getResources().openRawResource(theme.getMusicRes());
                 FileOutputStream outputStream = new FileOutputStream(file)) {
                // The copy moves 1 KB at a time, and a read of 0 or -1 ends the loop. A 2500-byte
                // resource, for example, is written as 1024, 1024 and 452 bytes.
                byte buffer[] = new byte[1024];
                int length = 0;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            }
            MediaPlayer player = new MediaPlayer();
            MusicData music = new MusicData();
            music.path = file.getAbsolutePath();
            // The listener is set before prepare(), so that it hears the player prepared.
            player.setOnPreparedListener(new AudioPreparedListener(this,music));
            player.setDataSource(file.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            music.name = "temp";

            // The stored object is the same MusicData the prepared listener holds, so the duration
            // it records lands on this stored track.
            EditingAct.getApp(editingAct).setMusicData(music);
        } catch (Exception e) {
            // The theme's music could not be made: the slideshow goes on without music.
            e.printStackTrace();
            EditingAct.getApp(editingAct).setMusicData(null);
        }
        // The UI callback is posted either way.
        editingAct.runOnUiThread(new AudioReadyRunnable(this));
    }
}
