/*
 * Receives each color touched on the background wheel before OK is pressed; it changes nothing, so
 * only the OK handler applies a color.
 */
package app.editor.overlay;

import com.flask.colorpicker.OnColorSelectedListener;

public class BackgroundColorSelectListener implements OnColorSelectedListener {

    public final BackgroundColorButtonListener owner;

    public BackgroundColorSelectListener(BackgroundColorButtonListener backgroundColorButtonListener) {
        this.owner = backgroundColorButtonListener;
    }

    public void onColorSelected(int selectedColor) {
    }
}
