package app.editor.overlay;

import android.content.DialogInterface;

import com.brabefen.video_maker.all_act.TextAdd;

/**
 * When the dialog closes, clears the shared autoPlay flag, which stops PlaybackTicker from
 * reposting, and refreshes the clip list.
 */
public final class DialogDismissRefresher implements DialogInterface.OnDismissListener {

    public DialogDismissRefresher() {
    }

    public void onDismiss(DialogInterface dialog) {
        TextStyleAdapter.autoPlay = false;
        TextAdd.clipAdapter.notifyDataSetChanged();
    }
}
