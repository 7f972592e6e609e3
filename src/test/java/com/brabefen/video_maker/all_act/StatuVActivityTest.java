/*
 * Drives StatuVActivity under Robolectric with a "videopath" extra that points into
 * StorageHolder.outputDir. It then advances the main looper's fake clock to check that playback of
 * that path has not begun at 1900 ms but has at 2000 ms, and that pressing back starts First_page.
 */
package com.brabefen.video_maker.all_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import app.storage.StorageHolder;

import com.brabefen.video_maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** Plays a status video. */
@RunWith(RobolectricTestRunner.class)
public class StatuVActivityTest {

    @Test
    public void playsAfterTwoSecondsAndBackOpensHome() {
        String path = new File(StorageHolder.outputDir, "status_video_1.mp4").getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatuVActivity.class).putExtra("videopath", path);
        // setup() runs create, start and resume, so any delayed start is already posted to the
        // main looper before the clock is advanced.
        StatuVActivity activity = Robolectric.buildActivity(StatuVActivity.class, intent).setup().get();
        VideoView view = activity.findViewById(R.id.videoView);
        // The 1900 ms and 100 ms steps bracket the start: the clock reaches exactly 2000 ms at the
        // second check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(view.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view.isPlaying());
        assertEquals(path, shadowOf(view).getVideoPath());

        activity.onBackPressed();
        assertEquals(First_page.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
