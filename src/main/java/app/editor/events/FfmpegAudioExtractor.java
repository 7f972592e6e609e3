package app.editor.events;

import android.util.Log;

import app.util.ProcessUtils;
import app.util.Utils;

import com.brabefen.video_maker.all_act.TextAdd;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class FfmpegAudioExtractor implements Runnable{
    public final TextAdd textAdd;

    public FfmpegAudioExtractor(TextAdd textAdd) {
        this.textAdd = textAdd;
    }

    @Override
    public void run() {
        final File file = new File(Utils.tempDir, "audio.mp3");
        Utils.tempDir.mkdirs();

        // Output is 44.1 kHz stereo MP3 at 256 kbit/s in audio.mp3; the first array element is the
        // program exec runs.
        String[] command = {Utils.getBinaryPath(textAdd),
                "-y", // overwrite the audio.mp3 of an earlier video
                "-i", TextAdd.getVideoPath(textAdd), // input video path here
                "-vn", // no video
                "-ar", "44100", // set the audio sampling frequency
                "-ac", "2", // set the number of audio channels
                "-b:a", "256k", // set the audio bitrate
                "-f", "mp3", // force format
                file.getAbsolutePath()}; //output file
        try {
            // A failure here is only logged; extraction still goes ahead.
            TextAdd.accessLoadFfmpegBinary(textAdd);
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }
        System.gc();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            // read the error stream until the process has completed
            while (!ProcessUtils.isFinished(process)) {
                // Draining stderr keeps the process from stalling on a full pipe; readLine blocks,
                // so this thread waits out the conversion.
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    Log.e("progress", "...." + line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even when exec threw, in which case process is still null.
            ProcessUtils.destroy(process);
        }
    }
}
