package app.editor.overlay;

import android.view.View;
import android.widget.VideoView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public final class RangeSeekListener implements OnRangeChangedListener {
    public final VideoView video;
    public final View anchor;

    public RangeSeekListener(final VideoView video, final View anchor) {
        this.video = video;
        this.anchor = anchor;
    }

    /**
     * Called whenever the range changes. The second value becomes the pause point, and the first
     * is the seek target.
     */
    public void onRangeChanged(final RangeSeekBar rangeSeekBar, final float max, final float min, final boolean b) {
        TextStyleAdapter.previewDurationMs = (int) min;
        // Playback only moves when b is true. The model update below runs for every change.
        if (b) {
            this.video.requestFocus();
            this.video.seekTo((int) max);
            if (!this.video.isPlaying()) {
                this.video.start();
            }
            // Starts the one-second polling that pauses playback at previewDurationMs.
            TextStyleAdapter.handler.post(TextStyleAdapter.pendingRunnable);
        }
        // The model is updated here, in the order of the changes.
        new SeekRangeUpdater(this, max, min).run();
    }

    public void onStartTrackingTouch(final RangeSeekBar rangeSeekBar, final boolean b) {
    }

    public void onStopTrackingTouch(final RangeSeekBar rangeSeekBar, final boolean b) {
    }
}
