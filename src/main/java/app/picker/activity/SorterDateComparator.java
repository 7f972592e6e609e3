/*
 * Newest-first comparator by file modification time, held by a PickImageActivity.ImageSorter.
 */
package app.picker.activity;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import java.io.File;
import java.util.Comparator;

import app.picker.model.ImageItem;

public class SorterDateComparator implements Comparator<ImageItem> {

    public final PickImageActivity.ImageSorter sorter;

    public SorterDateComparator(PickImageActivity.ImageSorter sorter) {
        this.sorter = sorter;
    }

    @Override
    public int compare(ImageItem image1, ImageItem image2) {
        File file1 = new File(image1.getPath());
        File file2 = new File(image2.getPath());
        // Returns -1 when image1 is newer, e.g. times 5000 versus 3000, so newer files come first;
        // missing files report 0 and sort last.
        if (file1.lastModified() > file2.lastModified()) {
            return -1;
        } else if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}
