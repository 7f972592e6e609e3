// Stand-in for the unserved com.flask:colorpicker library: only its WHEEL_TYPE is used; the
// swatches are laid out by ColorPickerDialogBuilder.
package com.flask.colorpicker;

public final class ColorPickerView {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private ColorPickerView() {
    }
}
