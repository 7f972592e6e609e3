/*
 * Restarts frame creation. It clears the stop flag and the app's image list, resets the lowest
 * changed position, then starts ImageCreatorService with the selected theme passed as the
 * "selected_theme" extra.
 */
package app.editor.events;

import android.content.Intent;

import com.brabefen.video_maker.all_act.EditingAct;
import com.brabefen.video_maker.service.ImageCreatorService;
import com.example.foldergallery.MyApplication;

public class ImageServiceStarter implements Runnable {
    public final EditingAct editingAct;

    public ImageServiceStarter(EditingAct editingAct) {
        this.editingAct = editingAct;
    }

    @Override
    public void run() {
        MyApplication.isStopped = false;
        EditingAct.getApp(editingAct).imageList.clear();
        // Integer.MAX_VALUE means no position is marked changed yet, because any real position
        // compares lower.
        EditingAct.getApp(editingAct).minChangedPosition = Integer.MAX_VALUE;
        Intent intent = new Intent(editingAct.getApplicationContext(), ImageCreatorService.class);
        intent.putExtra("selected_theme", EditingAct.getApp(editingAct).getSelectedTheme());
        editingAct.startService(intent);
    }
}
