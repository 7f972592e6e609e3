// Stand-in for the unserved com.flask:colorpicker library: told each time a swatch is tapped.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
