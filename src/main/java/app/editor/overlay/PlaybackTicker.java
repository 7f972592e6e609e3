package app.editor.overlay;

import com.brabefen.video_maker.all_act.TextAdd;

/**
 * One polling tick for the text preview, re-posted every second while auto-play is on.
 */
public final class PlaybackTicker implements Runnable {

    public PlaybackTicker() {
    }

    public void run() {
        // Stop the preview once it reaches the selected end; keep polling while auto-play is on
        if (TextStyleAdapter.previewDurationMs <= TextAdd.previewView.getCurrentPosition()) {
            TextAdd.previewView.pause();
        }
        // PlaybackTicker re-posts TextStyleAdapter.pendingRunnable rather than itself; the loop
        // continues only while autoPlay stays true.
        if (TextStyleAdapter.autoPlay) {
            TextStyleAdapter.handler.postDelayed(TextStyleAdapter.pendingRunnable, 1000);
        }
    }
}
