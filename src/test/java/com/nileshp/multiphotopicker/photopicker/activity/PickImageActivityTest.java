/*
 * Drives PickImageActivity under Robolectric against five JPEGs written to external storage and
 * served by the MediaStoreProvider registered as "media". The static helpers are shared with
 * MainActivityTest: photo writes a file, open builds the activity and settle gives its loading
 * time to finish, and pick taps an album, image rows and back. The tests cover the slideshow flow
 * that starts from First_page, the maximum and the scrolling strip of chosen photos, and the sort
 * and clear dialogs.
 */
package com.nileshp.multiphotopicker.photopicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.brabefen.video_maker.all_act.First_page;
import com.brabefen.video_maker.all_act.ImageSetActivity;
import com.brabefen.video_maker.data.ImageData;
import com.example.foldergallery.MyApplication;
import com.nileshp.multiphotopicker.R;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import app.picker.model.ImageItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickImageActivityTest {

    /** Camera: a (64 px, newest), b (128 px, oldest), c (96 px); Holiday (larger): d, e (newest). */
    @Before
    public void makePhotos() throws Exception {
        photo("DCIM/Camera/a.jpg", 64, 3);
        photo("DCIM/Camera/b.jpg", 128, 1);
        photo("DCIM/Camera/c.jpg", 96, 2);
        photo("Pictures/Holiday/d.jpg", 160, 4);
        photo("Pictures/Holiday/e.jpg", 160, 5);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Writes a square JPEG of random pixels and dates it. The Random is seeded with size, so
     * photos of equal size get equal bytes, and larger photos get larger files. The time is given
     * in minutes after the epoch, so 3 minutes gives 180000 ms.
     */
    public static void photo(String path, int size, long minutes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // noise: a larger photo makes a larger file
        int[] pixels = new int[size * size];
        Random random = new Random(size);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing in 0xff000000 sets the alpha byte to full, so every pixel is opaque.
            pixels[i] = random.nextInt() | 0xff000000;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The long literal keeps the product in long arithmetic, which setLastModified expects in
        // milliseconds.
        file.setLastModified(minutes * 60000L);
    }

    /**
     * Alternates real 50 ms sleeps with advancing the paused main looper by 50 ms, twenty times,
     * about one second in all. This gives work on other threads real time to finish, and anything
     * it posts to the main looper then runs.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * setup takes the activity through create, start, resume and visible with the given intent,
     * and settle lets any loading that this starts finish before a test reads the lists.
     */
    public static PickImageActivity open(Intent intent) throws Exception {
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
        settle();
        return picker;
    }

    /** Taps an album, then rows of its images, then goes back. */
    public static void pick(PickImageActivity picker, int album, int... rows) {
        // getChildAt counts laid-out children, so the album and rows tapped must be on screen.
        picker.gridViewAlbum.getChildAt(album).performClick();
        // Runs the work posted by the album click before the image rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int row : rows) {
            picker.listViewImage.getChildAt(row).performClick();
        }
        // Going back returns to the album grid, so the next pick call can tap another album.
        picker.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Joins the names with single spaces, and an empty list gives "", as the clear test expects.
     */
    static String names(List<ImageItem> items) {
        return items.stream().map(ImageItem::getName).collect(Collectors.joining(" "));
    }

    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class);
    }

    @Test
    public void picksPhotosOfTwoAlbumsForTheSlideshow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        First_page page = Robolectric.buildActivity(First_page.class).setup().get();
        page.findViewById(com.brabefen.video_maker.R.id.btnCameraCapture).performClick();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        PickImageActivity picker = open(request.intent);
        assertEquals("Camera Holiday", names(picker.albums));

        // The default order of Camera is newest first (a at minute 3, c at 2, b at 1), so rows 0
        // and 1 are a and c.
        pick(picker, 0, 0, 1);
        picker.findViewById(R.id.btnDone).performClick();
        // Two photos are below the minimum of three, so Done only shows a toast and the picker
        // stays open.
        assertEquals("Please pick at least 3 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Row 0 of Holiday is e, the newest at minute 5, which makes the third photo and the
        // result a, c, e.
        pick(picker, 1, 0);
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        String ext = Environment.getExternalStorageDirectory().getPath();
        assertEquals("[" + ext + "/DCIM/Camera/a.jpg, " + ext + "/DCIM/Camera/c.jpg, " + ext + "/Pictures/Holiday/e.jpg]",
                result.getStringArrayListExtra(PickImageActivity.KEY_DATA_RESULT).toString());

        // First_page gets the result, opens ImageSetActivity and keeps the three images in
        // MyApplication, the last one from Holiday.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(ImageSetActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        List<ImageData> selected = MyApplication.getInstance().getSelectedImages();
        assertEquals(3, selected.size());
        assertEquals("Holiday", selected.get(2).folderName);
    }

    @Test
    @Config(qualifiers = "w240dp-h480dp")
    public void stripHoldsAtMostTheMaximumScrollsToItsEndAndDropsARemovedPhoto() throws Exception {
        // With a maximum of 4, Camera rows 0 to 2 add a, c and b, and Holiday rows 0 and 1 add e
        // and then try d. d is the fifth photo, so it is refused with the toast.
        PickImageActivity picker = open(intent().putExtra(PickImageActivity.KEY_LIMIT_MAX_IMAGE, 4));
        pick(picker, 0, 0, 1, 2);
        pick(picker, 1, 0, 1);
        assertEquals("You can pick up to 4 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("a.jpg c.jpg b.jpg e.jpg", names(picker.selected));
        settle();
        // a smooth scroll moves as frames are drawn
        View window = picker.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Ten frames drawn into an offscreen bitmap, each followed by 50 ms of looper time, give
        // the smooth scroll 500 ms of clock to reach its end.
        for (int i = 0; i < 10; i++) {
            window.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The end offset is the strip's width minus the visible width, the largest horizontal
        // scroll offset.
        assertEquals(picker.container.getWidth() - picker.scrollView.getWidth(), picker.scrollView.getScrollX());

        // The second thumbnail is c.jpg, so a, b and e remain and the counter drops to "3 / 4".
        picker.container.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        assertEquals("a.jpg b.jpg e.jpg", names(picker.selected));
        assertEquals(3, picker.container.getChildCount());
        assertEquals("3 / 4", picker.txtTotalImage.getText().toString());
    }

    /**
     * Opens a menu item and then taps an option in the list of picker.dialog. The position is
     * passed as both position and id, with no view. After settling, both the dialog and the
     * progress dialog must be closed, which shows that the chosen action finished.
     */
    static void choose(PickImageActivity picker, int menuItem, int option) throws Exception {
        shadowOf(picker).clickMenuItem(menuItem);
        picker.dialog.getListView().performItemClick(null, option, option);
        settle();
        assertFalse(picker.dialog.isShowing());
        assertFalse(picker.progressDialog.isShowing());
    }

    @Test
    public void dialogsSortTheImagesByNameSizeAndDateAndClearTheSelection() throws Exception {
        PickImageActivity picker = open(intent());
        // Holiday's e is picked first so that clearing has a selection to remove, and Camera is
        // then opened without going back.
        pick(picker, 1, 0);
        picker.gridViewAlbum.getChildAt(0).performClick();
        assertEquals("a.jpg c.jpg b.jpg", names(picker.images));
        choose(picker, R.id.menu_sort, 0);
        assertEquals("a.jpg b.jpg c.jpg", names(picker.images));
        // Option 1 orders by file size, largest first: b (128 px), c (96 px), a (64 px).
        choose(picker, R.id.menu_sort, 1);
        assertEquals("b.jpg c.jpg a.jpg", names(picker.images));
        // Option 2 orders by date, newest first: a (minute 3), c (2), b (1).
        choose(picker, R.id.menu_sort, 2);
        assertEquals("a.jpg c.jpg b.jpg", names(picker.images));

        // clear, then albums by size
        choose(picker, R.id.menu_clear, 1);
        assertEquals("", names(picker.selected));
        assertEquals(0, picker.container.getChildCount());
        // The plain intent sets no maximum, so the counter shows the default of 60.
        assertEquals("0 / 60", picker.txtTotalImage.getText().toString());
        // Holiday comes first because its photos hold 2 × 160² = 51200 pixels, against 64² + 128²
        // + 96² = 29696 for Camera.
        assertEquals("Holiday Camera", names(picker.albums));
    }
}
