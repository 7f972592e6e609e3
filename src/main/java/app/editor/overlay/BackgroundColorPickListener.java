/*
 * Applies the background color confirmed in the picker to the overlay view, the dialog's sample
 * text and every video item whose id, as a string, equals the overlay's tag.
 */
package app.editor.overlay;

import android.content.DialogInterface;

import com.brabefen.video_maker.all_act.TextAdd;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.hanks.htextview.base.HTextView;

public class BackgroundColorPickListener implements ColorPickerClickListener {

    public final BackgroundColorButtonListener owner;

    public BackgroundColorPickListener(BackgroundColorButtonListener backgroundColorButtonListener) {
        this.owner = backgroundColorButtonListener;
    }

    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        ((HTextView) owner.view).setBackgroundColor(selectedColor);
        ((HTextView) owner.view).invalidate();
        owner.textView.setBackgroundColor(selectedColor);
        // The loop does not stop at the first match, so items with duplicate ids all get the
        // color; with no match only the two views change.
        for (int i = 0; i < TextAdd.videoItems.size(); i++) {
            if (String.valueOf(TextAdd.videoItems.get(i).getId()).equals(owner.view.getTag().toString())) {
                TextAdd.videoItems.get(i).setBackgroundColor(selectedColor);
            }
        }
    }
}
