/*
 * Opens a flower-wheel color picker for the font color when its button is clicked. OK is handled
 * by ColorPickedListener, cancel by DialogNoOpListener and touches on the wheel by
 * FontColorSelectListener; each receives this listener, giving it the overlay view, sample text
 * and starting color.
 */
package app.editor.overlay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * Opens the "Font Color" picker
 */
public final class FontColorButtonListener implements View.OnClickListener {

    public final Context context;
    public final View view;
    public final int initialColor;
    public final TextView textView;

    public FontColorButtonListener(Context context, View view, TextView textView, int color) {
        this.context = context;
        this.view = view;
        this.textView = textView;
        this.initialColor = color;
    }

    public void onClick(View view) {

        ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder
                .with(context)
                .setTitle("Choose Font color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new FontColorSelectListener(this))
                .setPositiveButton("ok", new ColorPickedListener(this))
                .setNegativeButton("cancel", new DialogNoOpListener(this));
        // 0 means the item had no stored font color, so the picker keeps its default instead of
        // opening on a fully transparent color.
        if (initialColor != 0) {
            dialogBuilder.initialColor(initialColor);
        }
        dialogBuilder.build().show();

    }
}
