/*
 * Switches from the preview to the recording view and plays it. It pauses and hides the preview,
 * sets up the player, shows the recording layout, marks recording as on and posts the progress
 * ticker.
 */
package app.editor.events;

import android.view.View;

import com.brabefen.video_maker.all_act.TextAdd;

public class PlayPreviewClickListener implements View.OnClickListener{
    public final TextAdd textAdd;

    public PlayPreviewClickListener(TextAdd textAdd) {
        this.textAdd = textAdd;
    }

    @Override
    public void onClick(View v) {
        TextAdd.previewView.pause();
        TextAdd.accessSetupVideoPlayer(textAdd);
        TextAdd.getRecordingLayout(textAdd).setVisibility(View.VISIBLE);
        TextAdd.previewView.setVisibility(View.GONE);
        TextAdd.setRecording(textAdd,true);
        // The posted ticker runs only after this click handler returns, so by then the recording
        // view has already been started below.
        textAdd.tickHandler.post(textAdd.progressTicker);
        TextAdd.getRecordingView(textAdd).requestFocus();
        // seekTo(0) before start() makes playback begin at the start even if the view played
        // before.
        TextAdd.getRecordingView(textAdd).seekTo(0);
        TextAdd.getRecordingView(textAdd).start();
    }
}
