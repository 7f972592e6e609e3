/*
 * Runnable for the UI thread that shows one preparation progress value as a percentage label and
 * on the progress bar.
 */
package app.editor.events;

import android.util.Log;

import com.brabefen.video_maker.all_act.VideoCreating;

public class PreparingProgressUpdater implements Runnable {
    public final VideoCreating creating;
    public final float progress;

    public PreparingProgressUpdater(VideoCreating videoCreating, float progress) {
        this.creating = videoCreating;
        this.progress = progress;
    }

    public void run() {
        Log.e("progress", "progress__" + this.progress);
        // %05.2f pads to width five with two decimals, so 3.25 shows as "Preparing Video 03.25%".
        VideoCreating.getStatusText(this.creating).setText(String.format("Preparing Video %05.2f%%", this.progress));
        // The cast truncates the fraction, so 42.8 sets the bar to 42.
        VideoCreating.getProgressBar(this.creating).setProgress((int) this.progress);
    }
}
