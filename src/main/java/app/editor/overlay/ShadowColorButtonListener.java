/*
 * Opens a flower-wheel color picker for the text shadow when its button is clicked. Confirming
 * with OK sends the color to ShadowColorPickListener, which draws the shadow, while the wheel and
 * cancel handlers leave everything as is; each handler holds this listener to reach the overlay
 * view and sample text.
 */
package app.editor.overlay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * Shows the "Shadow Color" picker
 */
public final class ShadowColorButtonListener implements View.OnClickListener {

    public final Context context;
    public final View view;
    public final int initialColor;
    public final TextView textView;

    public ShadowColorButtonListener(Context context, View view, TextView textView, int color) {
        this.context = context;
        this.view = view;
        this.textView = textView;
        this.initialColor = color;
    }

    public void onClick(View view) {
        ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder
                .with(context)
                .setTitle("Choose Font Shadow color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ShadowColorSelectListener(this))
                .setPositiveButton("ok", new ShadowColorPickListener(this))
                .setNegativeButton("cancel", new ShadowCancelListener(this));
        // A stored shadow color of 0 counts as unset, so the picker starts from its own default.
        if (initialColor != 0) {
            dialogBuilder.initialColor(initialColor);
        }
        dialogBuilder.build().show();
    }
}
