/*
 * Ends a screen recording when the recorded video finishes playing. It stops, resets and releases
 * the recorder, clears the recording flag, swaps the recording layout for the preview and lifts
 * the fullscreen and no-touch window flags. Music is added only if stop() succeeded, while
 * onPlaybackReady runs in both cases.
 */
package app.editor.events;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.brabefen.video_maker.all_act.TextAdd;

public class RecordingCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ScreenCaptureStarter owner;

    public RecordingCompletionListener(ScreenCaptureStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        boolean recorded = true;
        try {
            TextAdd.getMediaRecorder(owner.textAdd).stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded: the rest still runs, with nothing to merge.
            e.printStackTrace();
            recorded = false;
        }
        // reset runs even after a failed stop, returning the recorder to its idle state before it
        // is released.
        TextAdd.getMediaRecorder(owner.textAdd).reset();
        Log.v("TextAdd", "Stopping Recording");
        TextAdd.accessReleaseRecorder(owner.textAdd);
        TextAdd.setRecording(owner.textAdd,false);
        TextAdd.getRecordingLayout(owner.textAdd).setVisibility(View.GONE);
        TextAdd.previewView.setVisibility(View.VISIBLE);
        // Clearing both flags lets the window take touches again and show the system bars.
        owner.textAdd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        owner.textAdd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (recorded) {
            owner.textAdd.addMusicToVideo();
        }
        owner.textAdd.onPlaybackReady();
    }
}
