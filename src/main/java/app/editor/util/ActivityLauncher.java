/*
 * Starts an intent with a scale-up transition from the full bounds of the given view;
 * ActivityCompat lets older platforms start the activity without the animation.
 */
package app.editor.util;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

/**
 * Starts a screen that grows out of the view that was tapped.
 */
public class ActivityLauncher {
    public static void startActivity(View view, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        ActivityCompat.startActivity(view.getContext(), intent, options.toBundle());
    }
}
