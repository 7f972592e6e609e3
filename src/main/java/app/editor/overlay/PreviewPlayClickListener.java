/*
 * Click handler for the edit dialog's play button: it dismisses the dialog, hides every tagged
 * child of the overlay layout and restarts the video from 0 ms.
 */
package app.editor.overlay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Closes the edit dialog and plays the video from the start, so TextAdd's sync task shows each
 * text at its start time and hides it at its end time.
 */
public class PreviewPlayClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final VideoView videoView;
    public final RelativeLayout layout;

    public PreviewPlayClickListener(Dialog dialog, Context context, View view, VideoView videoView, RelativeLayout layout) {
        this.dialog = dialog;
        this.videoView = videoView;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Tagged texts start hidden; TextShowTask acts only on hidden ones.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getTag() != null) {
                // INVISIBLE keeps each text's place in the layout, so it reappears where it was;
                // untagged children stay as they are.
                layout.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        videoView.requestFocus();
        // Seeking to 0 before start lets every text's start time be reached again.
        videoView.seekTo(0);
        videoView.start();
    }
}
