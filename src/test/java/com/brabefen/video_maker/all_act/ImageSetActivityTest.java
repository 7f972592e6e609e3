/*
 * Tests ImageSetActivity, where selected photos are reordered by dragging grid cells. Static
 * helpers seed MyApplication's selection, open the activity and replay a long-press drag through
 * real touch events while advancing the main looper's clock. The tests check the new order,
 * minChangedPosition and orderChanged as left by the drag. They also check that the next menu item
 * either opens EditingAct or, when started with extra_from_preview, returns RESULT_OK and closes.
 */
package com.brabefen.video_maker.all_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.data.ImageData;
import com.example.foldergallery.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ImageSetActivityTest {

    /**
     * Resets orderChanged so only this test's drag can set it, then appends each name as a
     * selected image. After setup, it advances 100 ms so the grid lays out its cells.
     */
    static ImageSetActivity open(Intent intent, String... names) {
        MyApplication.orderChanged = false;
        for (String name : names) {
            ImageData image = new ImageData();
            image.imageUrl = name;
            MyApplication.getInstance().addSelectedImage(image);
        }
        ImageSetActivity activity = Robolectric.buildActivity(ImageSetActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), ImageSetActivity.class)).setup().get();
        idle(100);
        return activity;
    }

    /**
     * Advances the main looper's clock by ms, running everything due in that span.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Long press, move a little past the other cell, lift. */
    static void drag(View grid, View from, View to) {
        // Starts at the centre of the source cell and ends 20 px past the target's left edge, so
        // the drag crosses into the other cell.
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        float dx = to.getLeft() - from.getLeft() + 20;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 800 ms before moving makes the touch register as a long press, which begins the
        // drag.
        idle(800);
        // Ten moves, each covering dx / 10 and 20 ms apart, walk the finger steadily to x + dx.
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
            idle(20);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        // 500 ms lets the drop settle before the test reads the order.
        idle(500);
    }

    @Test
    public void dragSwapsTwoPhotosInTheOrderTheEditorGets() {
        ImageSetActivity activity = open(new Intent(), "a.jpg", "b.jpg", "c.jpg");
        assertEquals(3, activity.recyclerView.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());

        drag(activity.recyclerView, activity.recyclerView.getChildAt(0), activity.recyclerView.getChildAt(1));
        // Dragging the first cell onto the second swaps a and b, so position 0 is the lowest
        // changed index.
        assertEquals("b.jpg a.jpg c.jpg", MyApplication.getInstance().getSelectedImages().stream()
                .map(image -> image.imageUrl).collect(Collectors.joining(" ")));
        assertEquals(0, MyApplication.getInstance().minChangedPosition);
        assertTrue(MyApplication.orderChanged);

        shadowOf(activity).clickMenuItem(R.id.menu_next);
        assertEquals(EditingAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromPreviewNextAnswersOkAndCloses() {
        // With no images selected, the empty layout shows; from the preview, the next item only
        // sets RESULT_OK and finishes without starting anything.
        ImageSetActivity activity = open(new Intent().putExtra("extra_from_preview", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_next);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
