/*
 * Case-insensitive name comparator used by SortDialogListener; for example "apple" against
 * "Banana" gives a negative result, so apple sorts first.
 */
package app.picker.activity;

import java.util.Comparator;

import app.picker.model.ImageItem;

public class DialogNameComparator implements Comparator<ImageItem> {

    public final SortDialogListener dialogListener;

    public DialogNameComparator(SortDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public int compare(ImageItem image1, ImageItem image2) {
        return image1.getName().compareToIgnoreCase(image2.getName());
    }
}
