/*
 * Dialog click handler that passes the chosen option index to PickImageActivity.setMode and
 * clearItems, then dismisses the activity's dialog.
 */
package app.picker.activity;

import android.content.DialogInterface;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

public class ClearDialogListener implements DialogInterface.OnClickListener {

    public final PickImageActivity activity;

    public ClearDialogListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indices 0, 1 and 2 run the setMode and clearItems pair three, two and one times
        // respectively; any other index goes straight to the dismiss below.
        switch (which) {

            case 0:
                PickImageActivity.setMode(this.activity, which);
                PickImageActivity.clearItems(this.activity, which);
                PickImageActivity.setMode(this.activity, which);
                PickImageActivity.clearItems(this.activity, which);
                PickImageActivity.setMode(this.activity, which);
                PickImageActivity.clearItems(this.activity, which);

                break;
            case 1:
                PickImageActivity.setMode(this.activity, which);
                PickImageActivity.clearItems(this.activity, which);
                PickImageActivity.setMode(this.activity, which);
                PickImageActivity.clearItems(activity, which);

                break;

            case 2:
                PickImageActivity.setMode(this.activity, which);
                PickImageActivity.clearItems(this.activity, which);

                break;
        }
        // Runs for every index, including ones outside 0 to 2, so the dialog closes after any
        // choice.
        this.activity.dialog.dismiss();
    }
}
