/*
 * Opens a flower-wheel color picker for the text background when its button is clicked. OK goes to
 * BackgroundColorPickListener, which applies the color, while the live-selection and cancel
 * handlers leave everything unchanged; all three receive this listener so they can reach its
 * overlay view and sample text.
 */
package app.editor.overlay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * Shows the "background color" picker
 */
public final class BackgroundColorButtonListener implements View.OnClickListener {

    public final Context context;
    public final View view;
    public final int initialColor;
    public final TextView textView;

    public BackgroundColorButtonListener(Context context, View view, TextView textView, int color) {
        this.context = context;
        this.view = view;
        this.textView = textView;
        this.initialColor = color;
    }

    public void onClick(View view) {
        ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder
                .with(context)
                .setTitle("Choose Font Background color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new BackgroundColorSelectListener(this))
                .setPositiveButton("ok", new BackgroundColorPickListener(this))
                .setNegativeButton("cancel", new BackgroundCancelListener(this));
        // A color of 0, passed when the item has no stored background, is skipped so the picker
        // opens at its own default.
        if (initialColor != 0) {
            dialogBuilder.initialColor(initialColor);
        }
        dialogBuilder.build().show();
    }
}
