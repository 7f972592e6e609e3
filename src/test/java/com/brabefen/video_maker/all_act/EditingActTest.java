/*
 * Drives EditingAct end to end: it writes solid-colour photos, opens the editor, runs the
 * ImageCreatorService start request by hand, and inspects the JPEG frames it leaves in the shared
 * application's imageList. Every test goes through the same sequence of photos, then open, then
 * runService, with waitFor spinning the main looper while background work finishes. The tests
 * cover the default fade theme and its progress notification, switching to the slide theme and to
 * one second per photo, a swap that redraws only the frames from the first moved photo on, and a
 * back press that stops the service mid-run.
 */
package com.brabefen.video_maker.all_act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import app.creation.callback.VideoCreationListener;
import app.util.Utils;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.data.ImageData;
import com.brabefen.video_maker.service.ImageCreatorService;
import com.example.foldergallery.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingActTest {
    /**
     * Photo i is painted COLORS[i], so photos() can make at most four distinct photos.
     */
    private static final int GREEN = Color.rgb(0, 255, 0);
    private static final int[] COLORS = {Color.RED, GREEN, Color.BLUE, Color.WHITE};
    private MyApplication app;
    /**
     * The editor writes the chosen theme's music here; tests compare its bytes with the raw theme
     * resource.
     */
    private final File music = new File(Utils.tempDir, "temp.mp3");

    @Before
    public void setUp() throws Exception {
        app = MyApplication.getInstance();
        // Registers an 8000 ms track for that path so the shadow media player can prepare it; the
        // first test reads this length back from getMusicData().
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    /**
     * Each photo is a 640 x 480 JPEG of a single colour, added to the application's selection in
     * order, so frame colours reveal which photo they came from.
     */
    private void photos(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            File file = new File(Environment.getExternalStorageDirectory(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            ImageData data = new ImageData();
            data.imageUrl = file.getAbsolutePath();
            app.addSelectedImage(data);
        }
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and running 50 ms of main-looper work each round, so
     * background threads and the main-thread tasks they post both advance. A condition still false
     * after that fails the test.
     */
    private void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Opening is only done once the music data is set and a service start has been requested,
     * which is what runService waits on next.
     */
    private EditingAct open() throws Exception {
        EditingAct act = Robolectric.buildActivity(EditingAct.class).setup().get();
        waitFor(() -> app.getMusicData() != null && shadowOf(app).peekNextStartedService() != null);
        return act;
    }

    /** Runs ImageCreatorService for the last start request and waits until it stops itself. */
    private Intent runService() throws Exception {
        // peekNextStartedService leaves the request queued, while getNextStartedService removes
        // it, so each later runService needs a fresh start request from the editor.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        ImageCreatorService service = Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        return intent;
    }

    /**
     * Row 240 is the vertical middle of a 480-high frame.
     */
    private int pixel(int frame, int x) {
        return BitmapFactory.decodeFile(app.imageList.get(frame)).getPixel(x, 240);
    }

    /**
     * Checks the blue, green and red bytes (shifts 0, 8 and 16) and ignores alpha. Each channel
     * may differ by under 40 to allow for JPEG loss; for example, 0xF01010 still passes as red.
     */
    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 40);
        }
    }

    private byte[] raw(int id) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = app.getResources().openRawResource(id)) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    @Test
    public void editorMakesFramesAndPreviewsThem() throws Exception {
        photos(3);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // progress[0] keeps the last reported value; progress[1] counts the callbacks during which
        // notification 1001 was showing.
        float[] progress = {0, 0};
        app.setVideoCreationListener(new VideoCreationListener() {
            public void onVideoPathReady(String path) {
            }

            public void onProgressChanged(float value) {
                progress[0] = value;
                progress[1] += shadowOf(manager).getNotification(1001) != null ? 1 : 0;
            }

            public void onProgressFinished(float value) {
            }
        });
        EditingAct act = open();
        assertArrayEquals(raw(R.raw.theme_fade), Files.readAllBytes(music.toPath()));
        assertEquals(8000, app.getMusicData().duration);
        // Without any theme choice, the service request carries FADE.
        assertEquals("FADE", runService().getStringExtra("selected_theme"));

        // 3 photos x 2 s x FRAME_RATE frames, in order, each a 480 x 480 JPEG.
        assertEquals(60, app.imageList.size());
        // Frame names are zero-based, so the 60th frame is frame59.
        assertTrue(app.imageList.get(59).endsWith("frame59.jpg"));
        assertEquals(480, BitmapFactory.decodeFile(app.imageList.get(0)).getWidth());
        // With 20 frames per photo, frame 0 is the first photo, frame 20 starts the second and
        // frame 59 ends the third.
        assertColor(Color.RED, pixel(0, 240));
        assertColor(GREEN, pixel(20, 240));
        assertColor(Color.BLUE, pixel(59, 240));
        // Progress ends at 100, the notification was present for all 60 callbacks (one per frame),
        // and it is removed once the run finishes.
        assertEquals(100f, progress[0], 0.01f);
        assertEquals(60f, progress[1], 0);
        assertNull(shadowOf(manager).getNotification(1001));

        // Restarting the preview shows frame 0, so the centre pixel (240, 240) of the drawable
        // must be red while the player runs.
        EditingAct.getPlayer(act).restart();
        waitFor(() -> act.previewImage.getDrawable() != null);
        assertColor(Color.RED, ((BitmapDrawable) act.previewImage.getDrawable()).getBitmap().getPixel(240, 240));
        assertTrue(EditingAct.getPlayer(act).mediaPlayer.isPlaying());
    }

    @Test
    public void themeAndSecondsRowsRemakeMusicAndFrames() throws Exception {
        photos(3);
        EditingAct act = open();
        runService();
        // Frame 17 is halfway through the transition from red to green.
        int fade = pixel(17, 60);
        // Both channels above 60 mean the pixel is a blend, not either photo alone.
        assertTrue(Color.red(fade) > 60 && Color.green(fade) > 60);

        RecyclerView themes = act.findViewById(R.id.theme_list);
        // Row 1 of the theme list is the slide theme, as the SLIDE extra checked below confirms.
        themes.findViewHolderForAdapterPosition(1).itemView.performClick();
        byte[] slide = raw(R.raw.theme_slide);
        // Reading can fail or see partial bytes while the music is being rewritten; either case
        // simply means "not yet".
        waitFor(() -> {
            try {
                return Arrays.equals(slide, Files.readAllBytes(music.toPath()));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("SLIDE", runService().getStringExtra("selected_theme"));
        assertEquals(60, app.imageList.size());
        // In the slide theme, frame 17 has the red photo still on the left (x = 60) and the green
        // one on the right (x = 420), where the fade had blended them.
        assertColor(Color.RED, pixel(17, 60));
        assertColor(GREEN, pixel(17, 420));

        // The expanded sheet pauses the preview; a row sets the seconds and restarts it.
        act.findViewById(R.id.btn_duration).performClick();
        waitFor(() -> EditingAct.getPlayer(act).isPaused());
        RecyclerView durations = act.findViewById(R.id.duration_list);
        // Row 0 sets one second per photo.
        durations.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1.0f, app.getSeconds(), 0);
        assertTrue(!EditingAct.getPlayer(act).isPaused());
        runService();
        // One second per photo halves the count to 3 x 10 = 30, so frame 10 now opens the green
        // photo.
        assertEquals(30, app.imageList.size());
        assertColor(GREEN, pixel(10, 240));
    }

    @Test
    public void swapRemakesFramesFromTheFirstMovedPhoto() throws Exception {
        photos(4);
        // At one second per photo, four photos give 4 x 10 = 40 frames, 10 per photo.
        app.setSeconds(1.0f);
        EditingAct act = open();
        runService();
        File first = new File(app.imageList.get(0));
        // Stamping frame 0 with a known time lets the test show later that frames before the first
        // moved photo are not rewritten.
        first.setLastModified(1000);

        act.findViewById(R.id.btn_swap).performClick();
        Intent swap = shadowOf(act).getNextStartedActivityForResult().intent;
        assertTrue(swap.hasExtra("extra_from_preview"));
        // What the drag callback leaves after photos 2 and 3 change places.
        Collections.swap(app.selectedImages, 2, 3);
        // Position 2 is the lowest index the swap changed, so only frames from photo 2 onward
        // should be redrawn.
        app.minChangedPosition = 2;
        MyApplication.orderChanged = true;
        shadowOf(act).receiveResult(swap, Activity.RESULT_OK, null);
        runService();

        assertEquals(40, app.imageList.size());
        assertEquals(1000, first.lastModified());
        // After the swap the order is red, green, white, blue. Frame 19 closes the transition out
        // of photo 1, so its high red channel shows it blends toward white, not blue.
        assertTrue(Color.red(pixel(19, 240)) > 150);
        assertColor(Color.WHITE, pixel(20, 240));
        assertColor(Color.BLUE, pixel(39, 240));
    }

    @Test
    public void backDialogStopsFrameMaking() throws Exception {
        photos(3);
        // Five seconds per photo makes the run long enough to interrupt after it has started.
        app.setSeconds(5.0f);
        EditingAct act = open();
        Intent intent = shadowOf(app).getNextStartedService();
        // The service is started by hand here rather than through runService, because that helper
        // would wait for the service to stop itself.
        ImageCreatorService service = Robolectric.buildService(ImageCreatorService.class, intent).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waiting for a first frame and the notification ensures the back press lands mid-run.
        waitFor(() -> app.imageList.size() > 0 && shadowOf(manager).getNotification(1001) != null);

        act.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the dialog's positive button before waiting on the
        // service.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> shadowOf(service).isStoppedBySelf());

        // Stopping sets the shared isStopped flag, empties imageList, removes the notification and
        // finishes the activity.
        assertTrue(MyApplication.isStopped);
        assertEquals(0, app.imageList.size());
        assertNull(shadowOf(manager).getNotification(1001));
        assertTrue(act.isFinishing());
    }
}
