/*
 * Exercises the First_page home screen under Robolectric. The tests check its three button labels,
 * the banner and native ad slots, and folder creation once storage permissions are granted. They
 * also check that buttons only ask for permissions while none are held, and that a picked video
 * missing from the media store opens nothing. Finally, they check that the screen hands over to
 * VideoCreating when CreateVideoService is already running.
 */
package com.brabefen.video_maker.all_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.storage.StorageHolder;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.service.CreateVideoService;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class First_pageTest {

    @Test
    public void opensHomeWithButtonsAndAds() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both storage permissions before setup lets the page create
        // StorageHolder.outputDir, checked at the end.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        First_page page = Robolectric.buildActivity(First_page.class).setup().get();
        // Runs main-thread tasks posted during setup, such as the ad loads, before the ad slots
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Photos to Video", ((Button) page.findViewById(R.id.btnCameraCapture)).getText().toString());
        assertEquals("My Videos", ((Button) page.findViewById(R.id.btnGalleryImport)).getText().toString());
        assertEquals("Text on Video", ((Button) page.findViewById(R.id.btnVideoFromGallery)).getText().toString());
        // The banner container must hold exactly one child view.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.banner_container)).getChildCount());
        // The native ad is bound into its slot once it reports loaded.
        assertEquals(1, page.nativeAdLayout.getChildCount());
        assertTrue(page.nativeAdContainer.findViewById(R.id.native_ad_title) instanceof TextView);
        // Granted permissions let the app make its folders.
        assertTrue(StorageHolder.outputDir.isDirectory());
    }

    @Test
    public void withoutPermissionsAButtonOnlyAsksForThem() {
        First_page page = Robolectric.buildActivity(First_page.class).setup().get();
        // Clears anything started during setup, so the null check below sees only what the click
        // started.
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.btnGalleryImport).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(shadowOf(page).getLastRequestedPermission().requestedPermissions.length > 0);
    }

    @Test
    public void aPickedVideoTheMediaStoreDoesNotListOpensNothing() {
        // The media store is registered under the authority "media" with no rows, so the picked
        // content URI matches nothing.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        First_page page = Robolectric.buildActivity(First_page.class).setup().get();
        page.findViewById(R.id.btnVideoFromGallery).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).clearNextStartedActivities();
        // Answers the chooser with video id 1; since the store cannot list it, no activity may
        // start.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void handsOverToVideoCreatingWhileRendering() {
        // Reporting CreateVideoService as running makes the page start VideoCreating and finish
        // itself during setup.
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(RuntimeEnvironment.getApplication(), CreateVideoService.class);
        shadowOf(manager).setServices(Collections.singletonList(info));

        First_page page = Robolectric.buildActivity(First_page.class).setup().get();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoCreating.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
