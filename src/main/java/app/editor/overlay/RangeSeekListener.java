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
    public void onRangeChanged(final RangeSeekBar rangeSeekBar, final float left, final float right, final boolean isFromUser) {
        TextStyleAdapter.previewDurationMs = (int) right;
        // Playback only moves when isFromUser is true. The model update below runs for every
        // change.
        if (isFromUser) {
            this.video.requestFocus();
            this.video.seekTo((int) left);
            if (!this.video.isPlaying()) {
                this.video.start();
            }
            // Starts the one-second polling that pauses playback at previewDurationMs.
            TextStyleAdapter.handler.post(TextStyleAdapter.pendingRunnable);
        }
        // The model is updated here, in the order of the changes.
        new SeekRangeUpdater(this, left, right).run();
    }

    public void onStartTrackingTouch(final RangeSeekBar rangeSeekBar, final boolean isLeft) {
    }

    public void onStopTrackingTouch(final RangeSeekBar rangeSeekBar, final boolean isLeft) {
    }
}
