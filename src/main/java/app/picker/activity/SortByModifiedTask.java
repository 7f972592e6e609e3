/*
 * Sorts the activity's images newest first on a background thread with ModifiedTimeComparator,
 * showing the progress dialog in onPreExecute and, once done, refreshing and dismissing it in
 * onPostExecute.
 */
package app.picker.activity;

import android.os.AsyncTask;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import java.util.Collections;

public class SortByModifiedTask extends AsyncTask<String, String, Void> {

    public final PickImageActivity activity;

    public SortByModifiedTask(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(String... strings) {
        Collections.sort(this.activity.images, new ModifiedTimeComparator(this));
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Called only after doInBackground returns, when the in-place sort is complete.
        this.activity.notifyImagesChanged();
        PickImageActivity.getProgressDialog(this.activity).dismiss();
    }

    @Override
    public void onPreExecute() {
        PickImageActivity.getProgressDialog(this.activity).show();

        super.onPreExecute();
    }
}
