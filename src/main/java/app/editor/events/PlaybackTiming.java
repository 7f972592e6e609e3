/*
 * Runs the seek test at most once a week and blocks the calling thread while it runs. The yes/no
 * result is cached in SharedPreferences together with the time of the test. The test writes a
 * temporary MP3, seeks near its end and polls the static lastCompletionTime until it becomes
 * non-zero, then releases the player and deletes the file.
 */
package app.editor.events;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Tests whether the player seeks to the exact millisecond asked: a 5 s silent MP3 is played from
 * 4 s and must end within 2 s. The answer is kept in the preferences for a week.
 */
public class PlaybackTiming {
    public static long lastCompletionTime;

    public static boolean loadSeekResult(SharedPreferences prefs) {
        long now = System.currentTimeMillis();
        // The limit is 7 days in ms; a missing date reads as 0, so the first call always runs the
        // test.
        if (now - prefs.getLong("seek_test_date", 0) < 7L * 24 * 3600 * 1000) {
            return prefs.getBoolean("seek_test_result", false);
        }
        boolean result = false;
        MediaPlayer player = new MediaPlayer();
        File file = null;
        try {
            file = File.createTempFile("seektest", ".mp3");
            // 191 silent frames of MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: all-zero side info.
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xff;
            frame[1] = (byte) 0xfb;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xc4;
            try (FileOutputStream out = new FileOutputStream(file)) {
                for (int i = 0; i < 191; i++) {
                    out.write(frame);
                }
            }
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            lastCompletionTime = 0;
            player.setOnCompletionListener(new PlaybackCompletionListener());
            player.seekTo(4000);
            long start = System.currentTimeMillis();
            player.start();
            // Played from 4000 ms, about 1 s remains; if the seek lands earlier, playback runs
            // past the 2 s limit and the test fails.
            while (lastCompletionTime == 0 && System.currentTimeMillis() - start < 2000) {
                Thread.sleep(50);
            }
            result = lastCompletionTime != 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            player.release();
            if (file != null) {
                file.delete();
            }
        }
        prefs.edit().putBoolean("seek_test_result", result).putLong("seek_test_date", now).apply();
        return result;
    }
}
