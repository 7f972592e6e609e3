/*
 * Tells whether the app still lacks read or write access to external storage, and asks for both at
 * once through the support library. Call isPermissionRequired first; requestPermissions shows the
 * system prompt, whose answer reaches the activity tagged with REQUEST_PERMISSION.
 */
package app.editor.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and asks for the storage permissions the app needs.
 */
public class PermissionHelper {
    private static final int REQUEST_PERMISSION = 10;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isPermissionRequired() {
        // Returns true at the first permission not granted, so one missing permission is enough;
        // it returns false only when both are granted.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSION);
    }
}
