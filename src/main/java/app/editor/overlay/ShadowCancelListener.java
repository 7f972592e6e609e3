/*
 * Cancel handler of the shadow color picker; clicking it changes nothing, so the current shadow
 * stays on the overlay, sample and item.
 */
package app.editor.overlay;

import android.content.DialogInterface;

public class ShadowCancelListener implements DialogInterface.OnClickListener {

    public final ShadowColorButtonListener owner;

    public ShadowCancelListener(ShadowColorButtonListener shadowColorButtonListener) {
        this.owner = shadowColorButtonListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
