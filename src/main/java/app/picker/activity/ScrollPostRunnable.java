/*
 * When run, queues a ScrollToEndRunnable on the stored handler, so the scroll happens later on
 * that handler's thread rather than immediately.
 */
package app.picker.activity;

import android.os.Handler;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

public class ScrollPostRunnable implements Runnable {

    public final PickImageActivity activity;
    public final Handler handler;

    public ScrollPostRunnable(PickImageActivity activity, Handler handler) {

        this.activity = activity;
        this.handler = handler;

    }

    @Override
    public void run() {
        this.handler.post(new ScrollToEndRunnable(this));
    }
}
