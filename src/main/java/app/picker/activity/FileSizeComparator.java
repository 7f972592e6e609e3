/*
 * Orders albums largest first, using the size PickImageActivity.getFileSize reports for each album
 * path.
 */
package app.picker.activity;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import java.io.File;
import java.util.Comparator;

import app.picker.model.ImageItem;

public class FileSizeComparator implements Comparator<ImageItem> {

    public final SortAlbumTask task;

    public FileSizeComparator(SortAlbumTask task) {
        this.task = task;
    }

    @Override
    public int compare(ImageItem album1, ImageItem album2) {

        File file1 = new File(album1.getPath());
        File file2 = new File(album2.getPath());
        long size1 = PickImageActivity.getFileSize(file1);
        long size2 = PickImageActivity.getFileSize(file2);
        // Comparing with > and < avoids the overflow that subtracting longs could cause; sizes 500
        // and 200 give -1, placing the 500 album first, and equal sizes keep Collections.sort's
        // stable order.
        if (size1 > size2) {
            return -1;
        } else if (size1 < size2) {
            return 1;
        } else {
            return 0;
        }
    }
}
