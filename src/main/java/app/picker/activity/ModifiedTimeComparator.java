/*
 * Orders images newest first by file modification time, for use by SortByModifiedTask.
 */
package app.picker.activity;

import java.io.File;
import java.util.Comparator;

import app.picker.model.ImageItem;

public class ModifiedTimeComparator implements Comparator<ImageItem> {

    public final SortByModifiedTask task;

    public ModifiedTimeComparator(SortByModifiedTask task) {
        this.task = task;
    }

    @Override
    public int compare(ImageItem image1, ImageItem image2) {
        File file1 = new File(image1.getPath());
        File file2 = new File(image2.getPath());
        // File.lastModified returns 0 for a missing file, so such images sort last; times 2000 and
        // 1000 give -1, putting 2000 first.
        if (file1.lastModified() > file2.lastModified()) {
            return -1;
        } else if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}
