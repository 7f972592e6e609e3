package app.editor.events;

import android.media.MediaPlayer;

import com.brabefen.video_maker.all_act.SongAct;

/**
 * Media player completion callback that passes the end of playback on to
 * SongAct.onPlaybackFinished. The method is synchronized on this listener.
 */
public class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SongAct activity;

    public SongCompletionListener(SongAct songActivity) {
        this.activity = songActivity;
    }

    public synchronized void onCompletion(MediaPlayer mediaPlayer) {
        SongAct.onPlaybackFinished(this.activity);
    }
}
