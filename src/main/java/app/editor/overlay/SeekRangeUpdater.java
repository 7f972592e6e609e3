/*
 * Writes a range bar's left and right values as start and end times into every videoItems model
 * whose id matches the anchor view's tag.
 */
package app.editor.overlay;

import com.brabefen.video_maker.all_act.TextAdd;

public class SeekRangeUpdater implements Runnable {
    public final float startTime;
    public final float endTime;
    public final RangeSeekListener owner;

    public SeekRangeUpdater(final RangeSeekListener owner, final float startTime, final float endTime) {
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void run() {
        for (int i = 0; i < TextAdd.videoItems.size(); i++) {
            if (String.valueOf(TextAdd.videoItems.get(i).getId()).equals(owner.anchor.getTag().toString())) {
                // The casts truncate, so 1234.9 is stored as 1234.
                TextAdd.videoItems.get(i).setStartTime((int) startTime);
                TextAdd.videoItems.get(i).setEndTime((int) endTime);
            }
        }
    }
}
