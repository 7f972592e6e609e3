// Stand-in for the unserved com.flask:colorpicker library: builds an AlertDialog with rows of
// colour swatches (density hues; FLOWER adds lighter and darker shades and greys); a tap selects
// a colour, shown in a strip below, and the positive button passes it on.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
    private int density = 8;
    private int selected = Color.WHITE;
    private OnColorSelectedListener selectedListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        wheelType = type;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(2, density);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selected = color;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (d, which) -> listener.onClick(d, selected, new Integer[]{selected}));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Builds rows of tappable HSV swatches instead of the library's drawn colour wheel, so FLOWER
     * and CIRCLE differ here only in the number of rows (four or one).
     */
    public AlertDialog build() {
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        View chosen = new View(context);
        chosen.setBackgroundColor(selected);
        float[][] shades = wheelType == ColorPickerView.WHEEL_TYPE.FLOWER
                ? new float[][]{{1f, 1f}, {0.5f, 1f}, {1f, 0.6f}, {0f, -1f}} : new float[][]{{1f, 1f}};
        for (float[] shade : shades) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < density; i++) {
                float value = shade[1] < 0 ? i / (float) (density - 1) : shade[1]; // -1: a row of greys
                int color = Color.HSVToColor(new float[]{360f * i / density, shade[0], value});
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> {
                    selected = color;
                    chosen.setBackgroundColor(color);
                    if (selectedListener != null) {
                        selectedListener.onColorSelected(color);
                    }
                });
                row.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
            }
            grid.addView(row);
        }
        grid.addView(chosen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        return builder.setView(grid).create();
    }
}
