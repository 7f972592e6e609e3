/*
 * Receives colors as the font wheel is touched; it does nothing, so the font color changes only
 * through the OK handler.
 */
package app.editor.overlay;

import com.flask.colorpicker.OnColorSelectedListener;

public class FontColorSelectListener implements OnColorSelectedListener {

    public final FontColorButtonListener owner;

    public FontColorSelectListener(FontColorButtonListener fontColorButtonListener) {
        this.owner = fontColorButtonListener;
    }

    public void onColorSelected(int selectedColor) {
    }
}
