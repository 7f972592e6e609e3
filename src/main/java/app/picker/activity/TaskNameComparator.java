/*
 * Case-insensitive album name comparator for SortAlbumTask mode 0; "Camera" and "camera" compare
 * as equal and keep their order.
 */
package app.picker.activity;

import java.util.Comparator;

import app.picker.model.ImageItem;

public class TaskNameComparator implements Comparator<ImageItem> {

    public final SortAlbumTask task;

    public TaskNameComparator(SortAlbumTask task) {
        this.task = task;
    }

    @Override
    public int compare(ImageItem album1, ImageItem album2) {
        return album1.getName().compareToIgnoreCase(album2.getName());
    }
}
