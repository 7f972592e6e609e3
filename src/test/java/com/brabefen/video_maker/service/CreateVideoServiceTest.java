/*
 * Runs CreateVideoService under Robolectric against the host's ffmpeg and ffprobe, taking
 * MyApplication's imageList and music data as input. The first test renders three one-colour
 * stills, each repeated FRAME_RATE times, with a 1 s tone, waits for the service to stop itself,
 * and checks VideoCreating's status text, the VideoCreatedAct intent, the media scan and the
 * output's streams. The second keeps the service waiting by reporting ImageCreatorService as
 * running, until MyApplication.isStopped is set. The third pins parseProgress's percentage
 * arithmetic.
 */
package com.brabefen.video_maker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.editor.model.MusicData;
import app.storage.StorageHolder;

import com.brabefen.video_maker.all_act.VideoCreatedAct;
import com.brabefen.video_maker.all_act.VideoCreating;
import com.example.foldergallery.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CreateVideoServiceTest {
    private final MyApplication app = MyApplication.getInstance();

    private static String run(String... command) throws Exception {
        // Returns stdout and stderr together, read to the end of the stream; the exit status is
        // not checked.
        return new String(new ProcessBuilder(command).redirectErrorStream(true).start().getInputStream().readAllBytes());
    }

    private ServiceController<CreateVideoService> start() {
        // create() followed by startCommand with flags 0 and start id 1 runs onCreate and
        // onStartCommand on the test thread.
        return Robolectric.buildService(CreateVideoService.class, new Intent(app, CreateVideoService.class)).create().startCommand(0, 1);
    }

    private static void awaitStop(ServiceController<CreateVideoService> service) throws InterruptedException {
        // Polls up to 600 × 100 ms (about 60 s) for the service to call stopSelf.
        for (int i = 0; i < 600 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void encodesThreePhotosWithTheMusicCutToTheirLength() throws Exception {
        File dir = app.getCacheDir();
        for (String color : new String[]{"red", "green", "blue"}) {
            File photo = new File(dir, color + ".jpg");
            run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=" + color + ":s=64x48", "-frames:v", "1", photo.getPath());
            // One second of slideshow per photo.
            for (int i = 0; i < ImageCreatorService.FRAME_RATE; i++) {
                app.imageList.add(photo.getPath());
            }
        }
        // A song shorter than the video repeats to its end.
        File tone = new File(dir, "tone.mp3");
        // The tone lasts 1 s against 3 s of frames, so the output's audio reaching about 3 s shows
        // it was repeated.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-b:a", "64k", tone.getPath());
        MusicData music = new MusicData();
        music.path = tone.getPath();
        app.setMusicData(music);
        VideoCreating creating = Robolectric.buildActivity(VideoCreating.class).setup().get();

        awaitStop(start());
        // Idling after the stop delivers the service's posted updates to VideoCreating, including
        // its final status and the start of VideoCreatedAct.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Creating Video 100.00%", creating.statusText.getText().toString());
        Intent next = shadowOf(creating).getNextStartedActivity();
        assertEquals(VideoCreatedAct.class.getName(), next.getComponent().getClassName());
        File video = new File(next.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(StorageHolder.outputDir, video.getParentFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        String probe = run("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type,duration,nb_frames", "-of", "csv=p=0", video.getPath());
        // Expects a 3.0 s video stream with 30 frames, audio cut to 3.0 s or just under, and a
        // format duration of 3.0 s.
        assertTrue(probe, probe.matches("(?s)video,3\\.0+,30\naudio,(3\\.0|2\\.9)\\d*,\\d+\n3\\.0.*"));
    }

    @Test
    public void waitsForTheFramesAndStopsWhenTheRenderIsStopped() throws Exception {
        app.imageList.add(new File(app.getCacheDir(), "frame.jpg").getPath());
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, ImageCreatorService.class);
        // Listing ImageCreatorService as running makes CreateVideoService keep waiting for frames
        // instead of encoding the single entry.
        shadowOf(manager).setServices(Collections.singletonList(info));

        ServiceController<CreateVideoService> service = start();
        // The service must still be running after 1.5 s; setting isStopped then makes it stop
        // without producing a file, so nothing is scanned.
        Thread.sleep(1500);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        MyApplication.isStopped = true;
        awaitStop(service);
        // isStopped is static, so it is reset here to keep it from carrying into later tests in
        // the same JVM.
        MyApplication.isStopped = false;
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void progressIsFfmpegsTimeAgainstTheVideosLength() {
        // parseProgress reads ffmpeg's time= field against the length in ms: 00:01:01.50 is 61500
        // ms, half of 123000, so the result is 50.
        assertEquals(50f, CreateVideoService.parseProgress("frame=   15 size=  1kB time=00:01:01.50 bitrate= 1.2kbits/s", 123000), 0.01f);
        // 3020 ms against 3000 would be 100.67, so an expected value of 100 shows the result is
        // capped.
        assertEquals(100f, CreateVideoService.parseProgress("time=00:00:03.02", 3000), 0.01f);
        // A time of N/A, or a line with no time= field, yields -1.
        assertEquals(-1f, CreateVideoService.parseProgress("frame=    0 size=N/A time=N/A bitrate=N/A", 3000), 0f);
        assertEquals(-1f, CreateVideoService.parseProgress("  Duration: 00:00:03.00, start: 0.000000", 3000), 0f);
    }
}
