/*
 * Sends the user to the system page for this app when the Snackbar action is tapped.
 */
package app.editor.events;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.brabefen.video_maker.all_act.TextAdd;

/**
 * ENABLE action of the Snackbar shown after a permission denial: opens this app's settings
 * screen, where the permissions can be granted.
 */
public class PermissionSettingsListener implements View.OnClickListener {
    public final TextAdd textAdd;

    public PermissionSettingsListener(TextAdd textAdd) {
        this.textAdd = textAdd;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name tells
        // ACTION_APPLICATION_DETAILS_SETTINGS which app's page to open.
        intent.setData(Uri.fromParts("package", textAdd.getPackageName(), null));
        textAdd.startActivity(intent);
    }
}
