/*
 * Shows the activity's ad only if one exists, has finished loading and has not been invalidated;
 * otherwise running it does nothing.
 */
package app.picker.activity;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

public class AdShowRunnable implements Runnable {

    public final PickImageActivity activity;

    public AdShowRunnable(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PickImageActivity.getAd(this.activity) != null && PickImageActivity.getAd(this.activity).isAdLoaded()) {
            if (!PickImageActivity.getAd(this.activity).isAdInvalidated()) {
                PickImageActivity.getAd(this.activity).show();
            }
        }
    }
}
