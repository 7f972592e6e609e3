package app.editor.events;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.brabefen.video_maker.all_act.TextAdd;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import app.util.ProcessUtils;
import app.util.Utils;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * Runs off the main thread. It merges the video in Utils.workDir with inputFile into outputFile
 * and reports progress through the main looper.
 */
public class VideoMergeTask implements Runnable
{
    public final File inputFile;
    public final File outputFile;
    public final TextView statusView;
    public final Dialog progressDialog;
    public final TextAdd textAdd;

    public VideoMergeTask(TextAdd textAdd, File inputFile, File outputFile, TextView statusView, Dialog progressDialog)
    {
        this.textAdd = textAdd;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.statusView = statusView;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Copy the video stream and encode the given audio track as AAC into the output file
        String[] command = new String[]{Utils.getBinaryPath(this.textAdd), "-y", "-i", Utils.workDir + "/video.mp4", "-i", this.inputFile.getAbsolutePath(), "-c:v", "copy", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0", "-shortest", this.outputFile.getAbsolutePath()};

        try {
            TextAdd.accessLoadFfmpegBinary(this.textAdd);
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }

        System.gc();
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader;
            // Each pass checks whether the process has finished, then drains its stderr. Each
            // stderr line is posted to the main thread for display.
            do {
                if(ProcessUtils.isFinished(process)) {
                    // The finisher is posted rather than run here, because it updates the UI. A
                    // failed merge (e.g. of a video without sound) has no video to open.
                    new Handler(Looper.getMainLooper()).post(process.exitValue() == 0 ? new VideoExportFinisher(this) : this.progressDialog::dismiss);
                    return;
                }

                reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                String line;
                while((line = reader.readLine()) != null) {
                    (new Handler(Looper.getMainLooper())).post(new TextUpdateRunnable(this, line));
                }
            } while(true);
        } catch (IOException e) {
            e.printStackTrace();
            // No merge ran: the progress dialog only closes.
            new Handler(Looper.getMainLooper()).post(this.progressDialog::dismiss);
        } finally {
            // Runs on every exit path, including the return after a finished process.
            ProcessUtils.destroy(process);
        }

    }
}
