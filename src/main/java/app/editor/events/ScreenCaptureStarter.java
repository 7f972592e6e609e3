/*
 * Starts screen capture using the result of the projection permission request. It builds a
 * MediaProjection from resultCode and data, registers TextAdd's callback on it and creates the
 * virtual display. Only then does it start the recorder and play the recording view, whose
 * completion ends the recording.
 */
package app.editor.events;

import android.content.Intent;

import com.brabefen.video_maker.all_act.TextAdd;

public class ScreenCaptureStarter implements Runnable {
    public final int resultCode;
    public final Intent data;
    public final TextAdd textAdd;

    public ScreenCaptureStarter(TextAdd textAdd,int resultCode, Intent data) {
        this.textAdd = textAdd;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        // A screen gone in the meantime has released its recorder: nothing is captured for it.
        if (textAdd.isDestroyed()) {
            return;
        }
        TextAdd.setProjectionCallback(textAdd,textAdd.new ProjectionCallback());
        TextAdd.setMediaProjection(textAdd,TextAdd.getProjectionManager(textAdd).getMediaProjection(resultCode, data));
        // With a null handler, the projection's callbacks arrive on the calling thread's main
        // looper.
        TextAdd.getMediaProjection(textAdd).registerCallback(TextAdd.getProjectionCallback(textAdd), null);
        TextAdd.setVirtualDisplay(textAdd,TextAdd.accessCreateVirtualDisplay(textAdd));
        TextAdd.getMediaRecorder(textAdd).start();
        TextAdd.setRecording(textAdd,true);
        textAdd.tickHandler.post(textAdd.progressTicker);
        TextAdd.getRecordingView(textAdd).requestFocus();
        TextAdd.getRecordingView(textAdd).start();
        // The completion listener is attached after playback starts, and it stops the recorder
        // when the played video ends.
        TextAdd.getRecordingView(textAdd).setOnCompletionListener(new RecordingCompletionListener(this));
    }

}
