/*
 * Sorts ImageItem objects by the size of the file at each item's path, biggest first. Sizes come
 * from PickImageActivity.getFileSize, read again on every comparison, so a sort of n items touches
 * the file system about n log n times.
 */
package app.picker.activity;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import java.io.File;
import java.util.Comparator;

import app.picker.model.ImageItem;

/**
 * Orders items by file size from PickImageActivity.getFileSize, largest first. Equal sizes compare
 * as 0.
 */
public class DialogSizeComparator implements Comparator<ImageItem> {

    public final SortDialogListener dialogListener;

    public DialogSizeComparator(SortDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public int compare(ImageItem image1, ImageItem image2) {
        File file1 = new File(image1.getPath());
        File file2 = new File(image2.getPath());
        long size1 = PickImageActivity.getFileSize(file1);
        long size2 = PickImageActivity.getFileSize(file2);
        // Explicit branches avoid subtracting and casting to int, which could overflow and flip
        // the sign for large sizes.
        if (size1 > size2) {
            return -1;
        } else if (size1 < size2) {
            return 1;
        } else {
            return 0;
        }
    }
}
