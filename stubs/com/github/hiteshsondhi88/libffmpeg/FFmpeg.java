// Stand-in for the FFmpegAndroid library's loader: the device binary it ships cannot run here, so
// loadBinary links the app's ffmpeg path (files dir + "/ffmpeg") to this machine's ffmpeg.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class FFmpeg {
    private final Context context;

    private FFmpeg(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new FFmpeg in this stub, while the library's getInstance hands out one
     * shared instance.
     */
    public static FFmpeg getInstance(Context context) {
        return new FFmpeg(context);
    }

    /** Links the app's ffmpeg path to the machine's ffmpeg; runs the handler synchronously. */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        File machine = findMachineFfmpeg();
        if (machine == null) {
            throw new FFmpegNotSupportedException("no ffmpeg on this machine");
        }
        handler.onStart();
        try {
            Path link = new File(context.getFilesDir(), "ffmpeg").toPath();
            synchronized (FFmpeg.class) {
                // An old link or file is replaced, a link that is already right is kept.
                if (!Files.isSymbolicLink(link) || !Files.readSymbolicLink(link).equals(machine.toPath())) {
                    Files.createDirectories(link.getParent());
                    Files.deleteIfExists(link);
                    Files.createSymbolicLink(link, machine.toPath());
                }
            }
            handler.onSuccess();
        } catch (IOException | UnsupportedOperationException e) {
            handler.onFailure();
        }
        handler.onFinish();
    }

    private static File findMachineFfmpeg() {
        String dirs = "/usr/bin" + File.pathSeparator + System.getenv().getOrDefault("PATH", "");
        for (String dir : dirs.split(File.pathSeparator)) {
            File candidate = new File(dir, "ffmpeg");
            if (candidate.isFile() && candidate.canExecute()) {
                return candidate;
            }
        }
        return null;
    }
}
