/*
 * Runs on the IntentService worker thread, polling until ImageCreatorService stops, then copies
 * MyApplication.imageList and writes its paths into a concat list file for the ffmpeg binary, run
 * as a child process. Each progress line ffmpeg prints on stderr becomes a percentage through
 * parseProgress and goes to whichever listener is current at that moment. After a zero exit the
 * file is handed to the media scanner and the listener gets 100 and then the path.
 * MyApplication.isStopped, an empty list, a non-zero exit or an exception end the work without a
 * final report.
 */
package com.brabefen.video_maker.service;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.util.Log;

import app.creation.callback.VideoCreationListener;
import app.editor.model.MusicData;
import app.storage.StorageHolder;
import app.util.ProcessUtils;
import app.util.Utils;

import com.example.foldergallery.MyApplication;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encodes the frames of MyApplication.imageList, once ImageCreatorService has made them all, with
 * the chosen music into an mp4 under StorageHolder.outputDir, and reports the progress to the
 * application's VideoCreationListener.
 */
public class CreateVideoService extends IntentService {
    private static final Pattern TIME_PATTERN = Pattern.compile("time=(\\d+):(\\d\\d):(\\d\\d(\\.\\d+)?)");

    public CreateVideoService() {
        super("CreateVideoService");
    }

    /** The percentage of lengthMs that an ffmpeg line's "time=00:00:01.20" shows, or -1 without one. */
    public static float parseProgress(String line, long lengthMs) {
        Matcher matcher = TIME_PATTERN.matcher(line);
        if (!matcher.find()) {
            return -1;
        }
        // For time=00:00:01.20 and lengthMs 4000: 1.2 s times 100000 over 4000 gives 30 percent,
        // since seconds times 1000 over ms, times 100, is the percentage.
        double seconds = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60 + Double.parseDouble(matcher.group(3));
        // Math.min caps the result at 100 when ffmpeg reports a time past the expected length.
        return (float) Math.min(100, seconds * 100000 / lengthMs);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MyApplication app = MyApplication.getInstance();
        // Frames are still being made (and "Preparing" shown) while the image service runs.
        while (MyApplication.isServiceRunning(this, ImageCreatorService.class)) {
            if (MyApplication.isStopped) {
                return;
            }
            try {
                // Polls every 500 ms; an interrupt ends the work with no output, just as a stop
                // does.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
        ArrayList<String> frames;
        // Copied under the list's lock, which ImageCreatorService also holds while appending, so
        // the loop below iterates a list no other thread changes.
        synchronized (app.imageList) {
            frames = new ArrayList<>(app.imageList);
        }
        if (MyApplication.isStopped || frames.isEmpty()) {
            return;
        }
        // At FRAME_RATE 10, 50 frames give 50 * 1000 / 10 = 5000 ms.
        long lengthMs = frames.size() * 1000L / ImageCreatorService.FRAME_RATE;
        File listFile = new File(getCacheDir(), "frames.txt");
        // The timestamp in the name gives each render its own file, so -y only matters for a
        // clash.
        File videoFile = new File(StorageHolder.outputDir, "video_" + System.currentTimeMillis() + ".mp4");
        Process process = null;
        try {
            // The handler ignores every outcome; the command below uses Utils.getBinaryPath, and
            // FFmpegNotSupportedException is caught with the I/O errors.
            FFmpeg.getInstance(this).loadBinary(new FFmpegLoadBinaryResponseHandler() {
                public void onFailure() {
                }

                public void onSuccess() {
                }

                public void onStart() {
                }

                public void onFinish() {
                }
            });
            FileWriter writer = new FileWriter(listFile);
            for (String frame : frames) {
                // The concat demuxer reads one "file" line per frame; "-safe 0" below lets it
                // accept these absolute paths.
                writer.write("file '" + frame + "'\n");
            }
            writer.close();
            StorageHolder.outputDir.mkdirs();
            ArrayList<String> command = new ArrayList<>();
            command.add(Utils.getBinaryPath(this));
            command.add("-y");
            // Placed before -i, -r sets the input rate, so each listed JPEG lasts 1/FRAME_RATE s.
            command.add("-r");
            command.add(String.valueOf(ImageCreatorService.FRAME_RATE));
            command.add("-f");
            command.add("concat");
            command.add("-safe");
            command.add("0");
            command.add("-i");
            command.add(listFile.getAbsolutePath());
            MusicData music = app.getMusicData();
            if (music != null && music.path != null) {
                // Like the editor's preview, a song shorter than the video repeats.
                command.add("-stream_loop");
                command.add("-1");
                command.add("-i");
                command.add(music.path);
            }
            // The music is cut to the video's length.
            command.add("-t");
            // The length in seconds, 5000 ms giving 5.0.
            command.add(String.valueOf(lengthMs / 1000f));
            command.add("-c:v");
            command.add("libx264");
            command.add("-preset");
            command.add("ultrafast");
            command.add("-pix_fmt");
            // yuv420p keeps the H.264 output playable by common decoders.
            command.add("yuv420p");
            command.add(videoFile.getAbsolutePath());
            process = Runtime.getRuntime().exec(command.toArray(new String[0]));
            // ffmpeg writes its progress to stderr; reading it to the end also keeps the child
            // from blocking on a full pipe.
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            // ffmpeg ends its progress lines with '\r', which readLine takes as a line end too.
            while ((line = reader.readLine()) != null) {
                float progress = parseProgress(line, lengthMs);
                // Looked up for each line because the listener can change or go to null while
                // encoding runs.
                VideoCreationListener listener = app.getVideoCreationListener();
                if (progress >= 0 && listener != null) {
                    listener.onProgressFinished(progress);
                }
            }
            if (process.waitFor() != 0) {
                Log.e("CreateVideoService", "ffmpeg failed for " + videoFile);
                return;
            }
        } catch (IOException | InterruptedException | FFmpegNotSupportedException e) {
            e.printStackTrace();
            return;
        } finally {
            // Runs on every exit path, the early returns included.
            ProcessUtils.destroy(process);
        }
        // My videos lists what the media store knows.
        MediaScannerConnection.scanFile(this, new String[]{videoFile.getAbsolutePath()}, null, null);
        VideoCreationListener listener = app.getVideoCreationListener();
        if (listener != null) {
            listener.onProgressFinished(100);
            listener.onVideoPathReady(videoFile.getAbsolutePath());
        }
    }
}
