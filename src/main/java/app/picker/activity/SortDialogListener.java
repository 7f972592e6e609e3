/*
 * Dialog click handler for choosing the image sort order: it records the chosen index with
 * setMode, starts the matching sort, and dismisses the dialog.
 */
package app.picker.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import java.util.Collections;

public class SortDialogListener implements DialogInterface.OnClickListener {

    public final PickImageActivity activity;

    public SortDialogListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case 0:
                PickImageActivity.setMode(this.activity, which);
                // Name sorting runs synchronously on the calling thread and refreshes right away,
                // unlike the date case.
                Collections.sort(this.activity.images, new DialogNameComparator(this));
                this.activity.notifyImagesChanged();

                Log.e("TAG", "showDialogSortAlbum by NAME");

                break;
            case 1:
                PickImageActivity.setMode(this.activity, which);
                PickImageActivity.sortBySize(this.activity);

                Log.e("TAG", "showDialogSortAlbum by Size");
                break;

            case 2:
                PickImageActivity.setMode(this.activity, which);
                // Date sorting runs asynchronously, so the dialog below is dismissed before the
                // sort finishes; the task dismisses its own progress dialog when done.
                new SortByModifiedTask(this.activity).execute();

                Log.e("TAG", "showDialogSortAlbum by Date");
                break;
        }
        this.activity.dialog.dismiss();
    }
}
