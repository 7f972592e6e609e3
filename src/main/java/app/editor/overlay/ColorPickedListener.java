package app.editor.overlay;

import android.content.DialogInterface;

import com.brabefen.video_maker.all_act.TextAdd;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.hanks.htextview.base.HTextView;

/**
 * Applies a picked color to the overlay view, to its label, and to every videoItems model whose id
 * matches the view's tag.
 */
public class ColorPickedListener implements ColorPickerClickListener {
    public final FontColorButtonListener owner;

    public ColorPickedListener(FontColorButtonListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int selected, Integer[] values) {
        ((HTextView) this.owner.view).setTextColor(selected);
        ((HTextView) this.owner.view).invalidate();
        this.owner.textView.setTextColor(selected);
        for (int i = 0; i < TextAdd.videoItems.size(); i++) {
            // The ids are compared as strings, so id 42 becomes "42" and matches a tag of "42".
            // Every match is updated, not only the first.
            if (String.valueOf(TextAdd.videoItems.get(i).getId()).equals(this.owner.view.getTag().toString())) {
                TextAdd.videoItems.get(i).setTextColor(selected);
            }
        }
    }
}
