/*
 * Handles the cancel button of the background color picker; its click does nothing, so the
 * overlay, sample and item keep their current background.
 */
package app.editor.overlay;

import android.content.DialogInterface;

public class BackgroundCancelListener implements DialogInterface.OnClickListener {

    public final BackgroundColorButtonListener owner;

    public BackgroundCancelListener(BackgroundColorButtonListener backgroundColorButtonListener) {
        this.owner = backgroundColorButtonListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
