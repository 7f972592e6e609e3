/*
 * Holds the shared folders and state of the video pipeline: the hidden work and temp folders on
 * external storage, the ffmpeg binary path inside the app's private files folder, and the static
 * outputData string that reset clears.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's folders, the ffmpeg executable's path and small helpers.
 */
public class Utils {
    /** Where the screen recording is written before its audio is merged in. */
    public static final File workDir = new File(Environment.getExternalStorageDirectory(), ".VideoMakerWork");
    /** Temporary audio: the extracted audio.mp3 and the theme's temp.mp3. */
    public static final File tempDir = new File(Environment.getExternalStorageDirectory(), ".VideoMakerTemp");
    /** The last ffmpeg output line read by a running command. */
    public static String outputData = "";

    public static String getBinaryPath(Context context) {
        return new File(context.getFilesDir(), "ffmpeg").getAbsolutePath();
    }

    public static void reset() {
        outputData = "";
    }

    public static boolean deleteFile(File file) {
        // Returns the result of File.delete, which is false when nothing was deleted; it does not
        // throw for a missing file.
        return file.delete();
    }

    /** Milliseconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatTime(int ms) {
        // Integer division drops the leftover milliseconds; for example, 65 000 gives 1:05 and 3
        // 725 000 gives 1:02:05. Locale.US keeps the digits ASCII.
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
