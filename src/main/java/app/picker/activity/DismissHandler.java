/*
 * Handler that closes the activity's progress dialog when any message arrives; the message content
 * is not inspected.
 */
package app.picker.activity;

import android.os.Handler;
import android.os.Message;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

public class DismissHandler extends Handler {

    public final PickImageActivity activity;

    public DismissHandler(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The null and isShowing checks make a message that arrives with no dialog, or with the
        // dialog already hidden, do nothing.
        if (PickImageActivity.getProgressDialog(this.activity) != null && PickImageActivity.getProgressDialog(this.activity).isShowing()) {
            PickImageActivity.getProgressDialog(this.activity).dismiss();
        }
    }
}
