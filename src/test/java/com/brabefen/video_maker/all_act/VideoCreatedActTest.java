/*
 * Checks VideoCreatedAct's playback screen: it plays the path passed in EXTRA_TEXT, sizes its seek
 * bar and duration label from the prepared player, updates the current-time label and bar while
 * playing, and hides the controls after a few idle seconds until a tap restores them. It also
 * checks where back leads, which depends on whether the screen was opened from VideoCreating's
 * render callback, and how Utils.formatTime formats minutes and hours.
 */
package com.brabefen.video_maker.all_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import app.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoCreatedActTest {
    private VideoCreatedAct open(String path) {
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, path);
        return Robolectric.buildActivity(VideoCreatedAct.class, intent).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTheVideoWithSeekBarTimesAndFadingControls() throws Exception {
        File video = File.createTempFile("video", ".mp4");
        // Every MediaPlayer data source reports a 65000 ms duration, so the player prepared below
        // gives the bar a 65 s length and the label "1:05".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        VideoCreatedAct act = open(video.getPath());
        ShadowVideoView videoView = shadowOf(act.videoView);
        assertEquals(video.getPath(), videoView.getVideoPath());
        assertTrue(act.videoView.isPlaying());

        // The prepared player is passed to the prepared listener by hand so the activity reads its
        // duration and position from it.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        videoView.getOnPreparedListener().onPrepared(player);
        // The bar starts where the player is, not at its end.
        assertEquals(65000, act.seekBar.getMax());
        assertEquals(player.getCurrentPosition(), act.seekBar.getProgress());
        assertEquals("1:05", act.durationView.getText().toString());

        // The duration is also set on the shadow VideoView; 2500 ms then shows as "0:02" because
        // seconds are truncated.
        videoView.setDuration(65000);
        act.videoView.seekTo(2500);
        idle(300);
        assertEquals("0:02", act.currentTimeView.getText().toString());
        assertEquals(2500, act.seekBar.getProgress());

        // After a further 4 s without a touch the controls are INVISIBLE; a tap on the video then
        // pauses playback and shows them again.
        idle(4000);
        assertEquals(View.INVISIBLE, act.controlsLayout.getVisibility());
        act.videoView.performClick();
        assertFalse(act.videoView.isPlaying());
        assertEquals(View.VISIBLE, act.controlsLayout.getVisibility());

        videoView.getOnCompletionListener().onCompletion(player);
        assertEquals("1:05", act.currentTimeView.getText().toString());
        // Playing again after the end restarts the ticks.
        act.findViewById(com.brabefen.video_maker.R.id.btnPlayPause).performClick();
        idle(300);
        assertEquals(Utils.formatTime(act.videoView.getCurrentPosition()), act.currentTimeView.getText().toString());
    }

    @Test
    public void leavingAfterARenderOpensMyVideosElseItOnlyCloses() {
        // The path names no file, so the screen shows an alert dialog; back then finishes the
        // activity without starting anything.
        VideoCreatedAct fromList = open("/none.mp4");
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        fromList.onBackPressed();
        assertNull(shadowOf(fromList).getNextStartedActivity());
        assertTrue(fromList.isFinishing());

        VideoCreating creating = Robolectric.buildActivity(VideoCreating.class).setup().get();
        // The intent VideoCreating starts from its render callback builds the second screen;
        // idle(0) runs the work posted at the current time so that the start is recorded.
        creating.onVideoPathReady("/none.mp4");
        idle(0);
        VideoCreatedAct fresh = Robolectric.buildActivity(VideoCreatedAct.class, shadowOf(creating).getNextStartedActivity()).setup().get();
        fresh.onBackPressed();
        Intent next = shadowOf(fresh).getNextStartedActivity();
        assertEquals(LastActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("EXTRA_FROM_VIDEO"));
    }

    @Test
    public void timesShowAsMinutesAndSeconds() {
        // 59999 ms truncates to "0:59" rather than "1:00", and 3661000 ms gains an hour field as
        // "1:01:01".
        assertEquals("0:59", Utils.formatTime(59999));
        assertEquals("10:00", Utils.formatTime(600000));
        assertEquals("1:01:01", Utils.formatTime(3661000));
    }
}
