/*
 * Records a prepared player's length into the MusicData it was given, then stops and releases that
 * player. The player is used only to measure the track and does nothing after this.
 */
package app.editor.events;

import android.media.MediaPlayer;

import app.editor.model.MusicData;

public class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicData track;
    public final AudioCopyThread owner;

    public AudioPreparedListener(AudioCopyThread owner, MusicData track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // getDuration is in milliseconds; the player is then stopped and released.
        track.duration = mp.getDuration();
        mp.stop();
        mp.release();
    }
}
