package app.editor.events;

import android.util.Log;

import com.brabefen.video_maker.all_act.VideoCreating;

/**
 * Runnable for the UI thread that shows one video-creation progress value as a percentage label
 * and on the progress bar.
 */
public class CreatingProgressUpdater implements Runnable {
    public final VideoCreating creating;
    public final float progress;

    public CreatingProgressUpdater(VideoCreating videoCreating, float progress) {
        this.creating = videoCreating;
        this.progress = progress;
    }

    public void run() {
        Log.e("progress", "progress__" + this.progress);
        // %05.2f pads to width five with two decimals, so 7.5 shows as "Creating Video 07.50%".
        VideoCreating.getStatusText(this.creating).setText(String.format("Creating Video %05.2f%%", this.progress));
        // The cast truncates, so 99.9 puts the bar at 99.
        VideoCreating.getProgressBar(this.creating).setProgress((int) this.progress);
    }
}
