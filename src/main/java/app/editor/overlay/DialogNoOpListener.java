package app.editor.overlay;

import android.content.DialogInterface;

/**
 * Dialog button listener with an empty onClick. It does nothing beyond the dialog's own button
 * handling.
 */
public class DialogNoOpListener implements DialogInterface.OnClickListener {
    public final FontColorButtonListener owner;

    public DialogNoOpListener(FontColorButtonListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
