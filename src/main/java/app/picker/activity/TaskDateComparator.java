/*
 * Orders albums newest first by the modification time of each album's path, used by SortAlbumTask
 * in mode 2.
 */
package app.picker.activity;

import java.io.File;
import java.util.Comparator;

import app.picker.model.ImageItem;

public class TaskDateComparator implements Comparator<ImageItem> {

    public final SortAlbumTask task;

    public TaskDateComparator(SortAlbumTask task) {
        this.task = task;
    }

    @Override
    public int compare(ImageItem album1, ImageItem album2) {
        File file1 = new File(album1.getPath());
        File file2 = new File(album2.getPath());
        // Equal times return 0; a missing path reports 0 from lastModified and so sorts after
        // existing ones.
        if (file1.lastModified() > file2.lastModified()) {
            return -1;
        } else if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}
