/*
 * Sorts the activity's album list off the UI thread by a mode fixed at construction, showing the
 * progress dialog before the sort and dismissing it after. onPreExecute and onPostExecute run on
 * the UI thread around doInBackground, and the albums list is sorted in place, so the activity is
 * told the albums changed only once sorting has ended.
 */
package app.picker.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import java.util.Collections;

public class SortAlbumTask extends AsyncTask<String, String, Void> {

    public final PickImageActivity activity;

    public final int sortMode;

    public SortAlbumTask(PickImageActivity activity, int sortMode) {

        this.activity = activity;
        this.sortMode = sortMode;

    }

    @Override
    public Void doInBackground(String... strings) {
        //mode == 0: name
        //mode == 1: size
        //mode == 2: date
        Log.d("tag", "Postion" + this.sortMode);

        // Modes 0 and 2 log and swallow comparator exceptions; a mode outside 0 to 2 leaves the
        // list unchanged but still triggers the refresh and dismiss in onPostExecute.
        if (this.sortMode == 0) {
            try {
                Collections.sort(this.activity.albums, new TaskNameComparator(this));

            } catch (Exception error) {
                Log.e("tag", "Sorting failed", error);
            }

        } else if (this.sortMode == 1) {
            Collections.sort(this.activity.albums, new FileSizeComparator(this));

        } else if (this.sortMode == 2) {
            try {
                Collections.sort(this.activity.albums, new TaskDateComparator(this));
            } catch (Exception error) {
                Log.e("tag", "Sorting failed", error);
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        this.activity.notifyAlbumsChanged();
        PickImageActivity.getProgressDialog(this.activity).dismiss();
    }

    @Override
    public void onPreExecute() {
        PickImageActivity.getProgressDialog(this.activity).show();

        super.onPreExecute();
    }
}
