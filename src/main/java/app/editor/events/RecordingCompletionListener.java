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
        try {
            // stop() comes before reset(); the recording flag is then cleared so TextSyncRunnable
            // stops rescheduling.
            TextAdd.getMediaRecorder(owner.textAdd).stop();
            TextAdd.getMediaRecorder(owner.textAdd).reset();
            Log.v("TextAdd", "Stopping Recording");
            TextAdd.accessReleaseRecorder(owner.textAdd);
            TextAdd.setRecording(owner.textAdd,false);
            TextAdd.getRecordingLayout(owner.textAdd).setVisibility(View.GONE);
            TextAdd.previewView.setVisibility(View.VISIBLE);
            owner.textAdd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            owner.textAdd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Any exception skips all remaining steps without a trace.
            owner.textAdd.addMusicToVideo();
            owner.textAdd.onPlaybackReady();
        } catch (Exception ignored) {
        }
    }
}
