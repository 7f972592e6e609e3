/*
 * Handles the record button. It first hides every tagged child of TextAdd's progress layout, so
 * text overlays start hidden and are shown again as playback reaches them. It then checks the
 * storage-write and audio-record permissions. With both granted it calls onToggleScreenShare;
 * otherwise it shows a snackbar whose ENABLE action asks again when a rationale is due, or it asks
 * for both directly.
 */
package app.editor.events;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.all_act.TextAdd;

public class ScreenShareClickListener implements View.OnClickListener{
    public final TextAdd textAdd;

    public ScreenShareClickListener(TextAdd textAdd) {
        this.textAdd = textAdd;
    }

    @Override
    public void onClick(View view) {
        // hide the tagged text views before recording
        int i;
        int childCnt = TextAdd.progressLayout.getChildCount();
        for (i = 0; i < childCnt; i++) {
            try {
                if (null != TextAdd.progressLayout.getChildAt(i).getTag()) {
                    TextAdd.progressLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }catch (Exception ignored){}
        }
        int permissionCheck = ContextCompat.checkSelfPermission(this.textAdd, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. For example, one denial gives -1 and two give -2, and both fail the check
        // below.
        permissionCheck += ContextCompat.checkSelfPermission(this.textAdd, Manifest.permission.RECORD_AUDIO);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // A rationale is due after an earlier denial in which the user did not choose to stop
            // being asked.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this.textAdd, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this.textAdd, Manifest.permission.RECORD_AUDIO)) {
                // LENGTH_INDEFINITE keeps the snackbar on screen until its action is tapped or it
                // is dismissed.
                Snackbar snackbar = Snackbar.make(this.textAdd.findViewById(android.R.id.content), R.string.permission_denied, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("ENABLE", new PermissionRequestClickListener(this));
                snackbar.show();
            } else {
                ActivityCompat.requestPermissions(this.textAdd, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO}, TextAdd.REQUEST_PERMISSION);
            }
        } else {
            this.textAdd.onToggleScreenShare(view);
        }
    }
}
