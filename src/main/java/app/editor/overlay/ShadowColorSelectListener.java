/*
 * Called as the shadow wheel is touched; it ignores the color, so nothing changes until OK is
 * pressed.
 */
package app.editor.overlay;

import com.flask.colorpicker.OnColorSelectedListener;

public class ShadowColorSelectListener implements OnColorSelectedListener {

    public final ShadowColorButtonListener owner;

    public ShadowColorSelectListener(ShadowColorButtonListener shadowColorButtonListener) {
        this.owner = shadowColorButtonListener;
    }

    public void onColorSelected(int selectedColor) {
    }
}
