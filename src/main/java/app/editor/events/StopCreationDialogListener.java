/*
 * Dialog button handler that abandons an image-to-video job started from EditingAct.
 */
package app.editor.events;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.brabefen.video_maker.all_act.EditingAct;
import com.brabefen.video_maker.service.ImageCreatorService;
import com.example.foldergallery.MyApplication;

public class StopCreationDialogListener implements DialogInterface.OnClickListener {
    public final EditingAct editingAct;

    public StopCreationDialogListener(EditingAct editingAct) {
        this.editingAct = editingAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Counterpart of ImageServiceStarter: clears the image list and sets isStopped true before
        // the notification is cancelled and the activity closes.
        EditingAct.getApp(editingAct).imageList.clear();
        MyApplication.isStopped = true;
        ((NotificationManager) editingAct.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ImageCreatorService.NOTIFICATION_ID);
        editingAct.finish();
    }
}
