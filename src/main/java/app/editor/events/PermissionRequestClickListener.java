/*
 * Snackbar action for ScreenShareClickListener that asks again for storage-write and audio-record
 * permissions together. It uses TextAdd.REQUEST_PERMISSION, the same request code as the direct
 * request, so both requests report their result the same way.
 */
package app.editor.events;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.brabefen.video_maker.all_act.TextAdd;

public class PermissionRequestClickListener implements View.OnClickListener{
    public final ScreenShareClickListener owner;

    public PermissionRequestClickListener(ScreenShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ActivityCompat.requestPermissions(owner.textAdd, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, TextAdd.REQUEST_PERMISSION);

    }
}
