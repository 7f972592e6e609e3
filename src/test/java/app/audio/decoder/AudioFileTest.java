/*
 * Checks AudioFile against MP3 files that ffmpeg generates from a sine tone, using ffprobe's
 * duration as the reference. Both tools run as processes from /usr/bin, so the tests need them
 * installed there.
 */
package app.audio.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class AudioFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static void ffmpeg(File out, String... args) throws Exception {
        // The command holds four fixed words, then the arguments, with the output path last; three
        // arguments make an 8-slot command.
        String[] command = new String[args.length + 5];
        System.arraycopy(new String[]{"/usr/bin/ffmpeg", "-loglevel", "error", "-y"}, 0, command, 0, 4);
        System.arraycopy(args, 0, command, 4, args.length);
        command[command.length - 1] = out.getPath();
        // waitFor blocks until ffmpeg exits, so the file is complete before it is read.
        new ProcessBuilder(command).inheritIO().start().waitFor();
    }

    public static double probe(File file) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
        // csv=p=0 makes ffprobe print the bare number of seconds.
        return Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void framesOfMpeg1AndMpeg2AreCopiedAsPlayableParts() throws Exception {
        // MPEG-1 mono at 44.1 kHz (1152 samples a frame), MPEG-2 stereo at 22.05 kHz (576).
        String[][] cases = {{"-ac", "1", "-ar", "44100", "1152"}, {"-ac", "2", "-ar", "22050", "576"}};
        for (String[] c : cases) {
            File song = folder.newFile("song" + c[3] + ".mp3");
            // c[0] to c[3] are ffmpeg options, so c[3] is the sample rate and c[4] is the expected
            // number of samples per frame.
            ffmpeg(song, "-f", "lavfi", "-i", "sine=frequency=440:duration=5", c[0], c[1], c[2], c[3], "-b:a", "64k");
            AudioFile audio = AudioFile.create(song.getPath(), null);
            assertEquals(Integer.parseInt(c[3]), audio.getSampleRate());
            assertEquals(Integer.parseInt(c[4]), audio.getSamplesPerFrame());
            double seconds = audio.getNumFrames() * (double) audio.getSamplesPerFrame() / audio.getSampleRate();
            assertEquals(probe(song), seconds, 0.03);

            // Two seconds of whole frames from frame 10: the file holds exactly those bytes.
            int frames = 2 * audio.getSampleRate() / audio.getSamplesPerFrame();
            File part = folder.newFile("part" + c[3] + ".mp3");
            audio.writeFile(part, 10, frames);
            // The part's length must equal the bytes between frame 10 and frame 86, so the frames
            // are copied byte for byte.
            assertEquals(audio.getFrameOffset(10 + frames) - audio.getFrameOffset(10), part.length());
            assertEquals(frames * (double) audio.getSamplesPerFrame() / audio.getSampleRate(), probe(part), 0.03);
        }
    }

    @Test
    public void otherExtensionsAreNotReadAndCancelStopsReading() throws Exception {
        assertNull(AudioFile.create(folder.newFile("song.ogg").getPath(), null));
        File song = folder.newFile("song.mp3");
        ffmpeg(song, "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        // Reading stops at the first frame (the Info frame of the encoder is not sound).
        assertTrue(AudioFile.create(song.getPath(), fraction -> false).getNumFrames() <= 1);
    }
}
