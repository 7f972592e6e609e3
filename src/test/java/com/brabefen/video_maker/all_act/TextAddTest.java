/*
 * Walks the text-overlay editor from picking a video on First_page to previewing and reopening an
 * edited text in TextAdd, under Robolectric with MediaStoreProvider registered and host ffmpeg
 * building a 4 s clip. The picker result is fed back with the clip's MediaStore id, and the intent
 * First_page then starts is used to open TextAdd. The test adds a styled text, edits its text,
 * font, colour, size, time range and animation through the edit dialog's widgets, and checks the
 * model in TextAdd.videoItems and the overlay views. It then previews the overlay's visibility at
 * chosen positions, reopens the dialog from the clip row, and backs out, which deletes
 * Utils.tempDir.
 */
package com.brabefen.video_maker.all_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.editor.model.TextOverlayModel;
import app.editor.overlay.TextStyleAdapter;
import app.util.Utils;

import com.brabefen.video_maker.R;
import com.daimajia.androidanimations.library.Techniques;
import com.jaygoo.widget.RangeSeekBar;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextAddTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Maps values to x positions assuming a 10 dp inset at each end, with x = r + value / max *
     * span; for example, a 400 px bar at density 1 gives r = 10 and span = 380, so 1000 on a 4000
     * scale lands at x = 105. It sends down at the from position, then move and up at the target,
     * all at y 5 with one timestamp.
     */
    private static void drag(RangeSeekBar bar, float max, float from, float to) {
        float r = 10f * bar.getResources().getDisplayMetrics().density;
        float span = bar.getWidth() - 2 * r;
        long t = SystemClock.uptimeMillis();
        float x = r + to / max * span;
        float[] xs = {r + from / max * span, x, x};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], 5, 0));
        }
    }

    @Test
    public void putsAnEditedTimedTextOnAPickedVideo() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File mp4 = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        mp4.getParentFile().mkdirs();
        // The exit status is asserted to be 0, so a missing /usr/bin/ffmpeg fails here; stderr
        // goes to target/ff.log.
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "4", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", mp4.getPath())
                .redirectError(new File("target/ff.log")).start().waitFor());

        First_page page = Robolectric.buildActivity(First_page.class).setup().get();
        page.findViewById(R.id.btnVideoFromGallery).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        // Looks up the clip's row by its _data path so that its _id can form the content Uri a
        // picker would return.
        Cursor c = page.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data = ?", new String[]{mp4.getPath()}, null);
        c.moveToFirst();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(0))));
        Intent open = shadowOf(page).getNextStartedActivity();

        TextAdd add = Robolectric.buildActivity(TextAdd.class, open).setup().get();
        assertEquals(mp4.getPath(), shadowOf(TextAdd.previewView).getVideoPath());
        // The duration is set on the shadow by hand, matching both the clip and the 4000 max used
        // by the range drags below.
        shadowOf(TextAdd.previewView).setDuration(4000);
        File audio = new File(Utils.tempDir, "audio.mp3");
        // Waits up to 150 × 200 ms (30 s) for TextAdd's background extraction to grow audio.mp3
        // past 100000 bytes.
        for (int i = 0; i < 150 && audio.length() < 100000; i++) {
            Thread.sleep(200);
        }
        assertTrue(audio.length() >= 100000);

        add.findViewById(R.id.addmusic_btn).performClick();
        idle(100);
        RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.rv_styles);
        styles.getChildAt(1).performClick();
        idle(100);
        Dialog edit = ShadowDialog.getLatestDialog();
        TextOverlayModel entry = TextAdd.videoItems.get(0);
        View overlay = add.timelineLayout.getChildAt(0);
        // The timeline overlay and the progressLayout overlay both carry the entry's id as their
        // tag, which ties both views to the model.
        assertEquals(String.valueOf(entry.getId()), overlay.getTag());
        assertEquals(overlay.getTag(), TextAdd.progressLayout.getChildAt(0).getTag());
        // Kept so the check below can show that picking a font replaces the entry's Typeface
        // object.
        Typeface added = entry.getTypeface();

        ((EditText) edit.findViewById(R.id.text_edit)).setText("Hello");
        edit.findViewById(R.id.textOK).performClick();
        ((Spinner) edit.findViewById(R.id.fonts)).setSelection(3, false);
        edit.findViewById(R.id.fontColor).performClick();
        idle(100);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(0).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The size bar's value reaches the entry as a whole number, so a target of 40.5 ends as
        // 40.
        drag(edit.findViewById(R.id.fontSizeSeek), 100, 26, 40.5f);
        RangeSeekBar range = edit.findViewById(R.id.rangeSeekBar);
        // Two drags set each thumb: the left moves from 0 to 1000 ms and the right from 4000 back
        // to 3000 ms, giving the 1000 to 3000 range.
        drag(range, 4000, 0, 1000);
        drag(range, 4000, 4000, 3000);
        ((Spinner) edit.findViewById(R.id.animationStyle)).setSelection(Techniques.Tada.ordinal(), false);
        idle(100);

        assertEquals("Hello", entry.getText());
        assertEquals(Color.RED, entry.getTextColor());
        assertEquals(40, entry.getTextSize());
        assertEquals(1000, entry.getStartTime());
        assertEquals(3000, entry.getEndTime());
        Typeface font = entry.getTypeface();
        assertNotSame(added, font);
        assertSame(((TextView) overlay).getTypeface(), font);
        assertEquals(Techniques.Tada, entry.getAnimation());

        // Play closes the dialog and previews the text at its times.
        edit.findViewById(R.id.play).performClick();
        idle(100);
        View row = ((RecyclerView) add.findViewById(R.id.clip_recycler)).getChildAt(0);
        assertEquals("Hello", ((TextView) row.findViewById(R.id.clip_text)).getText().toString());
        assertEquals("0:01 - 0:03", ((TextView) row.findViewById(R.id.clip_time)).getText().toString());
        // Positions before the range, inside it near each end, and after it; only indexes 1 and 2
        // (1200 and 2900 ms) should show the overlay.
        int[] positions = {500, 1200, 2900, 3100};
        for (int i = 0; i < 4; i++) {
            TextAdd.previewView.seekTo(positions[i]);
            idle(1000);
            assertEquals("at " + positions[i], i == 1 || i == 2, overlay.getVisibility() == View.VISIBLE);
        }
        TextAdd.previewView.seekTo(0);

        // A tap on the row reopens the dialog; the range bar keeps polling for the range end.
        row.performClick();
        idle(100);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((TextView) again.findViewById(R.id.textMaker)).getText().toString());
        assertSame(font, entry.getTypeface());
        drag(again.findViewById(R.id.rangeSeekBar), 4000, 3000, 2000);
        idle(100);
        assertTrue(TextStyleAdapter.handler.hasCallbacks(TextStyleAdapter.pendingRunnable));
        again.dismiss();

        add.onBackPressed();
        // Back removes the whole temp directory, audio.mp3 included, and finishes the activity.
        assertFalse(Utils.tempDir.exists());
        assertTrue(add.isFinishing());
    }
}
