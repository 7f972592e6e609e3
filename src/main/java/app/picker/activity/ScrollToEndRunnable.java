/*
 * Scrolls the activity's scrollView fully to its right end, reaching the activity through the
 * owning ScrollPostRunnable.
 */
package app.picker.activity;

import android.widget.ScrollView;

public class ScrollToEndRunnable implements Runnable {

    public final ScrollPostRunnable owner;

    public ScrollToEndRunnable(ScrollPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.scrollView.fullScroll(ScrollView.FOCUS_RIGHT);
    }
}
