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
        // Runs off the UI thread: copies the theme's raw music to temp.mp3 and registers it as the
        // music data.
        Theme s = EditingAct.getApp(editingAct).currentTheme;
        try {
            Utils.tempDir.mkdirs();
            File file = new File(Utils.tempDir, "temp" + ".mp3");
            if (file.exists())
                Utils.deleteFile(file);

            InputStream inputStream = editingAct.getResources().openRawResource(s.getMusicRes());
            FileOutputStream outputStream = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int length = 0;
            // Copies in 1 KB chunks until read returns 0 or -1.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            MusicData t = new MusicData();
            t.path = file.getAbsolutePath();
            player.setOnPreparedListener(new AudioPreparedListener(this,t));
            t.name = "temp";

            EditingAct.getApp(editingAct).setMusicData(t);
        } catch (Exception ignored) {
        }
        // Any exception skips setMusicData silently, but the UI callback is still posted.
        editingAct.runOnUiThread(new AudioReadyRunnable(this));
    }
}
