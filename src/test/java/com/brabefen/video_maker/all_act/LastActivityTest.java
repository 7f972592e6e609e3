/*
 * Tests LastActivity, which lists made videos from StorageHolder.outputDir through the media store
 * provider. setUp registers the provider, points external storage at the output folder's parent,
 * and empties the folder, so each test controls exactly which files exist. One test checks
 * newest-first ordering, titles without extension, a 0:00 duration for empty files, and the click
 * that opens VideoCreatedAct. The other checks the empty view and that back after a render goes
 * home with a cleared task.
 */
package com.brabefen.video_maker.all_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.storage.StorageHolder;

import com.brabefen.video_maker.R;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LastActivityTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The output folder is fixed by the first test that uses it: the media store looks there.
        ShadowEnvironment.setExternalStorageDirectory(StorageHolder.outputDir.getParentFile().toPath());
        // Emptying the folder keeps files from one test out of the next.
        StorageHolder.outputDir.mkdirs();
        for (File file : StorageHolder.outputDir.listFiles()) {
            file.delete();
        }
    }

    /**
     * Makes an empty file with a chosen modification time, which sets its place in the list.
     */
    private static File video(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    private static LastActivity open(Intent intent) {
        LastActivity list = Robolectric.buildActivity(LastActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void listsTheMadeVideosNewestFirstAndOpensOne() throws Exception {
        video(StorageHolder.outputDir, "video_old.mp4", 1000000000000L);
        File newest = video(StorageHolder.outputDir, "video_new.mp4", 1700000000000L);
        // Neither the newer cover.jpg nor the mp4 in DCIM may appear, leaving exactly the two mp4
        // files in the output folder.
        video(StorageHolder.outputDir, "cover.jpg", 1800000000000L);
        video(new File(Environment.getExternalStorageDirectory(), "DCIM"), "other.mp4", 1800000000000L);

        LastActivity list = open(new Intent());
        assertEquals(2, list.videoList.size());
        // The file with the later time comes first; titles drop the ".mp4" extension.
        assertEquals(newest.getPath(), list.videoList.get(0).path);
        assertEquals("video_old", list.videoList.get(1).title);
        assertEquals(View.GONE, list.findViewById(R.id.empty_layout).getVisibility());
        View row = list.recyclerView.getChildAt(0);
        assertEquals("video_new", ((TextView) row.findViewById(R.id.video_title)).getText().toString());
        // The files are empty, so the row shows a duration of 0:00.
        assertEquals("0:00", ((TextView) row.findViewById(R.id.video_duration)).getText().toString());

        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoCreatedAct.class.getName(), next.getComponent().getClassName());
        // The clicked video's path travels to VideoCreatedAct in EXTRA_TEXT.
        assertEquals(newest.getPath(), next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyFolderShowsTheEmptyViewAndBackAfterARenderGoesHome() {
        // EXTRA_FROM_VIDEO marks an arrival after a render; back then starts First_page with
        // FLAG_ACTIVITY_CLEAR_TASK set.
        LastActivity list = open(new Intent().putExtra("EXTRA_FROM_VIDEO", true));
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());

        list.onBackPressed();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(First_page.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
