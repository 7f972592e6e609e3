/*
 * Dialog button listener that only dismisses the dialog it is attached to.
 */
package app.editor.events;

import android.content.DialogInterface;

import com.brabefen.video_maker.all_act.VideoCreatedAct;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final VideoCreatedAct videoCreatedActivity;

    public DismissClickListener(VideoCreatedAct videoCreatedActivity) {
        this.videoCreatedActivity = videoCreatedActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so positive, negative and neutral buttons all just close
        // the dialog.
        dialog.dismiss();
    }
}
