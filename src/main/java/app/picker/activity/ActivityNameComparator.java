package app.picker.activity;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import java.util.Comparator;

import app.picker.model.ImageItem;

/**
 * Orders albums alphabetically by name, ignoring case. The stored activity is not read when
 * comparing.
 */
public class ActivityNameComparator implements Comparator<ImageItem> {

    public final PickImageActivity activity;

    public ActivityNameComparator(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ImageItem album1, ImageItem album2) {
        return album1.getName().compareToIgnoreCase(album2.getName());
    }
}
