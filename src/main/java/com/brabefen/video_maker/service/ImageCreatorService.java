/*
 * onStartCommand numbers each start and runs makeFrames on its own thread; the static runs counter
 * lets only the newest run append, and only that run cancels the notification. makeFrames resumes
 * after the whole photos already in imageList, appends each path under the list's lock so
 * CreateVideoService reads a consistent list, and steps back to an earlier photo when
 * MyApplication.orderChanged is set. Frames are SIZE x SIZE JPEGs in Utils.workDir/frames, named
 * by their index in the list, so a redone frame replaces the old file.
 */
package com.brabefen.video_maker.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import app.creation.callback.VideoCreationListener;
import app.theme.model.Theme;
import app.util.Utils;

import com.brabefen.video_maker.R;
import com.brabefen.video_maker.data.ImageData;
import com.example.foldergallery.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Makes the slideshow's frames as JPEG files and appends their paths to MyApplication.imageList:
 * each photo held for the chosen seconds, its last frames drawing the theme's transition into the
 * next photo. A new start takes over from a running one.
 */
public class ImageCreatorService extends Service {
    /** Frames per second of slideshow. */
    public static final int FRAME_RATE = 10;
    /**
     * At FRAME_RATE 10 this is 5, the last 5 frames of each photo.
     */
    private static final int TRANSITION_FRAMES = FRAME_RATE / 2;
    private static final int SIZE = 480;
    public static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL = "frames";

    /**
     * Incremented under imageList's lock, the same lock under which each run compares its number
     * with it before appending.
     */
    private static int runs;

    public static int getFrameCount(float seconds) {
        // For 2.5 s this gives 25 frames.
        return Math.round(seconds * FRAME_RATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // valueOf throws IllegalArgumentException for a name that isn't a Theme constant and
        // NullPointerException when the extra is absent.
        final Theme theme = Theme.valueOf(intent.getStringExtra("selected_theme"));
        final int run;
        synchronized (MyApplication.getInstance().imageList) {
            run = ++runs;
        }
        new Thread() {
            @Override
            public void run() {
                makeFrames(theme, run);
                if (run == runs) {
                    // An older run ending must not remove the notification that the newest run is
                    // still updating.
                    getNotificationManager().cancel(NOTIFICATION_ID);
                }
                // stopSelf(startId) stops the service only when startId is the latest start, so
                // overlapping runs keep it alive.
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    public final void makeFrames(Theme theme, int run) {
        MyApplication app = MyApplication.getInstance();
        ArrayList<ImageData> images = app.getSelectedImages();
        ArrayList<String> imageList = app.imageList;
        int count = getFrameCount(app.getSeconds());
        File dir = new File(Utils.workDir, "frames");
        dir.mkdirs();
        NotificationCompat.Builder notification = buildNotification();
        // One reusable bitmap for transition frames, redrawn for each of them.
        Bitmap mix = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mix);
        Bitmap from = null;
        int i;
        synchronized (imageList) {
            // Whole photos already made are kept.
            i = imageList.size() / count;
            imageList.subList(i * count, imageList.size()).clear();
        }
        try {
            while (true) {
                if (MyApplication.orderChanged) {
                    // The photo before the first moved one draws a transition into it.
                    MyApplication.orderChanged = false;
                    // With minChangedPosition 3 and i at 5, work resumes at photo 2; a change
                    // after i leaves i as is, and the reset to Integer.MAX_VALUE means no limit
                    // next time.
                    i = Math.max(0, Math.min(i, app.minChangedPosition - 1));
                    app.minChangedPosition = Integer.MAX_VALUE;
                    synchronized (imageList) {
                        // Math.min keeps the start inside the list when i lies past what has been
                        // appended.
                        imageList.subList(Math.min(i * count, imageList.size()), imageList.size()).clear();
                    }
                    // The cached bitmap may now belong to a different photo, so it is loaded
                    // again.
                    from = null;
                }
                // Also ends the run at once when no photos are selected.
                if (i >= images.size()) {
                    return;
                }
                if (from == null) {
                    from = loadPhoto(images.get(i).imageUrl);
                }
                // The last photo has no next one and so gets no transition frames.
                Bitmap to = i + 1 < images.size() ? loadPhoto(images.get(i + 1).imageUrl) : null;
                notification.setProgress(images.size(), i, false);
                getNotificationManager().notify(NOTIFICATION_ID, notification.build());
                for (int j = 0; j < count; j++) {
                    Bitmap frame = from;
                    if (to != null && j >= count - TRANSITION_FRAMES) {
                        canvas.drawColor(Color.BLACK);
                        // With count 25, frames j = 20 to 24 get progress 1/6 to 5/6, so neither
                        // end repeats a plain photo exactly.
                        theme.drawTransition(canvas, from, to, (j - count + TRANSITION_FRAMES + 1f) / (TRANSITION_FRAMES + 1));
                        frame = mix;
                    }
                    int index = i * count + j;
                    // Naming by list index lets a restarted run overwrite the files of the frames
                    // it replaces.
                    File file = new File(dir, "frame" + index + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    out.close();
                    synchronized (imageList) {
                        // A stop, a newer run or a cleared list ends this run.
                        if (MyApplication.isStopped || run != runs || imageList.size() != index) {
                            return;
                        }
                        imageList.add(file.getAbsolutePath());
                    }
                    VideoCreationListener listener = app.getVideoCreationListener();
                    if (listener != null) {
                        // With 4 photos of 25 frames, index 49 reports 100 * 50 / 100 = 50
                        // percent.
                        listener.onProgressChanged(100f * (index + 1) / (images.size() * count));
                    }
                }
                // The next photo's bitmap becomes from, so each photo is decoded once per pass.
                from = to;
                i++;
            }
        } catch (IOException ignored) {
        }
    }

    /** The photo fitted, centred, into a black frame of SIZE x SIZE. */
    public static Bitmap loadPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read and no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        // A 4000x3000 photo gives 4000 / 480 = 8, decoding it at 500x375; decoders round a value
        // that is not a power of two down to one.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / SIZE);
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        Bitmap frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        // decodeFile returns null for an unreadable file, which leaves the frame plain black.
        if (photo != null) {
            // For 500x375 the scale is min(0.96, 1.28) = 0.96, giving 480x360 drawn from top 60 to
            // 420.
            float scale = Math.min((float) SIZE / photo.getWidth(), (float) SIZE / photo.getHeight());
            float width = photo.getWidth() * scale;
            float height = photo.getHeight() * scale;
            RectF dst = new RectF((SIZE - width) / 2, (SIZE - height) / 2, (SIZE + width) / 2, (SIZE + height) / 2);
            canvas.drawBitmap(photo, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
            photo.recycle();
        }
        return frame;
    }

    public final NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public final NotificationCompat.Builder buildNotification() {
        // Notification channels exist only from API 26; creating one again with the same id does
        // not add another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.editor_preparing), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(getString(R.string.editor_preparing))
                .setOngoing(true);
    }
}
