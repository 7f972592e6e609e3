/*
 * Removes one selected item: the click drops its row view from the activity's container, removes
 * the item from the selected collection, then calls updateSelection.
 */
package app.picker.activity;

import android.view.View;

import com.nileshp.multiphotopicker.photopicker.activity.PickImageActivity;

import app.picker.model.ImageItem;

public class RemoveItemClickListener implements View.OnClickListener {

    public final PickImageActivity activity;
    public final View row;
    public final ImageItem item;

    public RemoveItemClickListener(PickImageActivity activity, View row, ImageItem item) {
        this.activity = activity;
        this.row = row;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.activity.container.removeView(this.row);
        // Both removals happen before updateSelection, so it runs against the reduced selection.
        this.activity.selected.remove(this.item);
        this.activity.updateSelection();
    }
}
