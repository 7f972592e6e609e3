/*
 * Background thread for SongAct that first loads a stored seek-accuracy result from the activity's
 * private preferences, then prepares a MediaPlayer for the song file and gives it to the activity.
 * prepare() blocks, so this work stays off the UI thread. A read failure is posted to the
 * activity's UI handler as a ReadErrorRunnable, so the error dialog is shown there.
 */
package app.editor.events;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.brabefen.video_maker.all_act.SongAct;

import java.io.IOException;

public class MediaLoaderThread extends Thread
{
    public final SongAct songActivity;

    public MediaLoaderThread(SongAct songActivity)
    {
        this.songActivity = songActivity;
    }

    @Override
    public void run() {
        SongAct.setCanSeekAccurately(this.songActivity,PlaybackTiming.loadSeekResult(this.songActivity.getPreferences(Context.MODE_PRIVATE)));
        System.out.println("Seek test done, creating media player.");

        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(SongAct.getSongFile(this.songActivity).getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // The player is handed over only after prepare() succeeds. On IOException no player is
            // set, and the player is released.
            SongAct.setMediaPlayer(this.songActivity,player);
        } catch (IOException e) {
            player.release();
            SongAct.getUiHandler(this.songActivity).post(new ReadErrorRunnable(this, e));
        }

    }
}
