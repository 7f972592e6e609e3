/*
 * Puts a shadow of the confirmed color, with blur radius 16 and no offset, on the overlay view and
 * the sample text. It also marks every video item whose id matches the overlay's tag as shadowed
 * with that color.
 */
package app.editor.overlay;

import android.content.DialogInterface;

import com.brabefen.video_maker.all_act.TextAdd;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.hanks.htextview.base.HTextView;

public class ShadowColorPickListener implements ColorPickerClickListener {

    public final ShadowColorButtonListener owner;

    public ShadowColorPickListener(ShadowColorButtonListener shadowColorButtonListener) {
        this.owner = shadowColorButtonListener;
    }

    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        ((HTextView) owner.view).setShadowLayer(16.0f, 0.0f, 0.0f, selectedColor);
        ((HTextView) owner.view).invalidate();
        owner.textView.setShadowLayer(16.0f, 0.0f, 0.0f, selectedColor);
        for (int i = 0; i < TextAdd.videoItems.size(); i++) {
            if (String.valueOf(TextAdd.videoItems.get(i).getId()).equals(owner.view.getTag().toString())) {
                // Each matching item, duplicates included, gets both the flag and the color; if
                // none match, only the two views change.
                TextAdd.videoItems.get(i).setShadow(true);
                TextAdd.videoItems.get(i).setShadowColor(selectedColor);
            }
        }
    }
}
