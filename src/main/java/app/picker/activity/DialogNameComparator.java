package app.picker.activity;

import java.util.Comparator;

import app.picker.model.ImageItem;

/**
 * Orders images by name, ignoring case. The sort dialog uses it for its name option.
 */
public class DialogNameComparator implements Comparator<ImageItem> {

    public final SortDialogListener dialogListener;

    public DialogNameComparator(SortDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public int compare(ImageItem imageItem, ImageItem t1) {
        return imageItem.getName().compareToIgnoreCase(t1.getName());
    }
}
