/*
 * MediaPlayer completion callback that logs, then stores the wall-clock completion time in the
 * static PlaybackTiming.lastCompletionTime.
 */
package app.editor.events;

import android.media.MediaPlayer;
import android.util.Log;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    @Override
    public synchronized void onCompletion(MediaPlayer mediaPlayer) {
        Log.i("Ringdroid", "Got callback");
        PlaybackTiming.lastCompletionTime = System.currentTimeMillis();
    }
}
