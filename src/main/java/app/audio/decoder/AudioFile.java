/*
 * Loads a whole MPEG audio file into memory and skips a leading ID3v2 tag. It then walks the file
 * frame by frame: a position whose four bytes form a valid Layer III header gives a frame length,
 * and any other position is skipped one byte at a time until a header is found again. For each
 * frame kept, the offset, length and loudest global gain go into three parallel arrays that grow
 * by doubling. The sample rate and samples per frame come from the frame kept last. writeFile
 * reopens the file on disk and copies frames by the stored offsets, so that file must still hold
 * the bytes that were read.
 */
package app.audio.decoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * An MP3 file read as its frames: where each frame lies, its length and its loudness (the largest
 * global gain of its granules), which the waveform draws. Parts are written back as whole frames.
 */
public class AudioFile {
    /**
     * Kilobits per second, indexed by the header's 4-bit bitrate field; frameLength rejects
     * indices 0 and 15. V1 is used for MPEG-1 and V2 for the other versions.
     */
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * Indexed by the header's 2-bit rate field, with index 3 rejected; these MPEG-1 rates are
     * halved for version 2 and quartered for version 0 by the shifts below.
     */
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    /** Told the fraction read so far; returning false stops the reading. */
    public interface ProgressListener {
        boolean onProgress(double fractionComplete);
    }

    private File file;
    private int numFrames;
    /**
     * Capacity, not count: only the first numFrames entries are valid, and add() grows all three
     * arrays together so one index names the same frame in each.
     */
    private int[] frameOffsets = new int[1024];
    private int[] frameLens = new int[1024];
    private int[] frameGains = new int[1024];
    private int sampleRate;
    private int samplesPerFrame;
    private int fileSize;

    /** Reads the file at path, or returns null when its extension is not one read here. */
    public static AudioFile create(String path, ProgressListener listener) throws IOException {
        // Only the extension is checked; the contents are parsed regardless and may yield zero
        // frames.
        if (!path.toLowerCase().endsWith(".mp3")) {
            return null;
        }
        AudioFile audioFile = new AudioFile();
        audioFile.read(new File(path), listener);
        return audioFile;
    }

    private void read(File f, ProgressListener listener) throws IOException {
        file = f;
        // The whole file is read at once, so every index into data is also an absolute file
        // offset.
        byte[] data = new byte[(int) f.length()];
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.readFully(data);
        }
        fileSize = data.length;
        int pos = 0;
        // An ID3v2 tag: "ID3", version, flags, then a size in four 7-bit bytes.
        if (fileSize > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The size excludes the 10-byte header; e.g. size bytes 00 00 02 01 give 2 * 128 + 1 =
            // 257, so the search for frames starts at byte 267.
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        // Four bytes are needed to read a header; a position without a valid frame advances by one
        // byte, so junk or a false sync is passed over byte by byte.
        while (pos + 4 <= fileSize) {
            int len = frameLength(data, pos);
            if (len <= 0 || pos + len > fileSize) {
                pos++;
                continue;
            }
            // Version 3 is MPEG-1, 2 is MPEG-2 and 0 is MPEG-2.5; frameLength has already rejected
            // 1. Channel mode 3 means mono.
            int version = (data[pos + 1] >> 3) & 3;
            boolean mono = ((data[pos + 3] >> 6) & 3) == 3;
            // Side info is 32 or 17 bytes for MPEG-1 stereo or mono and 17 or 9 for the other
            // versions; a clear protection bit means a 2-byte CRC follows the header, hence 6.
            int sideInfo = version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            int headerLen = (data[pos + 1] & 1) == 0 ? 6 : 4;
            // The Xing/Info frame of an encoder holds the whole file's length, not sound.
            String tag = new String(data, pos + headerLen + sideInfo, Math.min(4, fileSize - pos - headerLen - sideInfo), "ISO-8859-1");
            // Only the very first frame can be dropped as a Xing/Info header; a later frame whose
            // data starts with those letters is kept.
            if (!(numFrames == 0 && (tag.equals("Xing") || tag.equals("Info")))) {
                add(pos, len, gain(data, pos, version, mono, headerLen));
                // Reassigned on every kept frame, so the last frame's values win.
                sampleRate = SAMPLE_RATES[(data[pos + 2] >> 2) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
                samplesPerFrame = version == 3 ? 1152 : 576;
            }
            pos += len;
            // Progress is the fraction of bytes consumed; a false return stops early and keeps the
            // frames found so far.
            if (listener != null && !listener.onProgress(pos / (double) fileSize)) {
                break;
            }
        }
    }

    /** The length in bytes of the Layer III frame whose header starts at pos, or 0. */
    private static int frameLength(byte[] b, int pos) {
        // Returns 0 unless the frame has an 11-bit sync, a version other than 1, layer bits 01
        // (Layer III), a bitrate index from 1 to 14 and a rate index below 3.
        int version = (b[pos + 1] >> 3) & 3;
        int bitrateIndex = (b[pos + 2] >> 4) & 15;
        int rateIndex = (b[pos + 2] >> 2) & 3;
        if ((b[pos] & 0xff) != 0xff || (b[pos + 1] & 0xe0) != 0xe0 || version == 1 || ((b[pos + 1] >> 1) & 3) != 1
                || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        // For MPEG-1 at 128 kbit/s and 44100 Hz: 144000 * 128 / 44100 = 417 bytes, or 418 with
        // padding. The other versions use 72000 because their frames hold half as many samples.
        int rate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int padding = (b[pos + 2] >> 1) & 1;
        if (version == 3) {
            return 144000 * BITRATES_V1[bitrateIndex] / rate + padding;
        }
        return 72000 * BITRATES_V2[bitrateIndex] / rate + padding;
    }

    /** The largest global_gain of the frame's coded granules and channels, from its side info. */
    private static int gain(byte[] b, int pos, int version, boolean mono, int headerLen) {
        int channels = mono ? 1 : 2;
        // A bit offset to the start of the side info. MPEG-1 then skips main_data_begin (9 bits),
        // private bits (5 mono, 3 stereo) and 4 scfsi bits per channel; the other versions skip 8
        // bits plus 1 or 2 private bits.
        int bit = (pos + headerLen) * 8;
        int granules = 1;
        // Bits per granule-channel block: 59 in MPEG-1 and 63 in the other versions, whose
        // scalefac_compress has 9 bits instead of 4 and which have no preflag.
        int block = 63;
        if (version == 3) {
            bit += 9 + (mono ? 5 : 3) + 4 * channels;
            granules = 2;
            block = 59;
        } else {
            bit += 8 + channels;
        }
        int max = 0;
        // Blocks follow one another granule by granule, one per channel. The gain sits 21 bits
        // into each block, after part2_3_length (12 bits) and big_values (9 bits).
        for (int i = 0; i < granules * channels; i++) {
            // A granule without coded bits (e.g. the silent side of joint stereo) is left out.
            if (bits(b, bit + i * block, 12) > 0) {
                max = Math.max(max, bits(b, bit + i * block + 21, 8));
            }
        }
        return max;
    }

    private static int bits(byte[] b, int pos, int n) {
        // Reads n bits, most significant first, from bit offset pos, where bit 0 is the top bit of
        // byte 0; e.g. byte 0xA0 read from pos 0 with n 3 gives binary 101 = 5.
        int value = 0;
        for (int i = 0; i < n; i++, pos++) {
            value = (value << 1) | ((b[pos >> 3] >> (7 - (pos & 7))) & 1);
        }
        return value;
    }

    private void add(int offset, int len, int gain) {
        // Full arrays double in size; starting at 1024, the new length is never zero.
        if (numFrames == frameOffsets.length) {
            frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
            frameLens = Arrays.copyOf(frameLens, numFrames * 2);
            frameGains = Arrays.copyOf(frameGains, numFrames * 2);
        }
        frameOffsets[numFrames] = offset;
        frameLens[numFrames] = len;
        frameGains[numFrames++] = gain;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        // The backing array itself is returned; it may be longer than getNumFrames(), and entries
        // past that count are never written by add().
        return frameGains;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /** Where the frame starts in the file; the file's end for numFrames. */
    public int getFrameOffset(int frame) {
        // Any index at or past numFrames gives fileSize, so the end of the last frame's range is
        // always available.
        return frame < numFrames ? frameOffsets[frame] : fileSize;
    }

    /** Copies the frames startFrame .. startFrame + length - 1 into outFile, a playable MP3. */
    public void writeFile(File outFile, int startFrame, int length) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); FileOutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[4096];
            // The range is clipped to 0 .. numFrames - 1. Only kept frames are copied, so the ID3
            // tag, the Xing/Info frame and skipped bytes stay out, and a length of 0 or less gives
            // an empty file.
            for (int i = Math.max(0, startFrame); i < startFrame + length && i < numFrames; i++) {
                // Each frame is sought separately, because frames are not contiguous where bytes
                // were skipped between them.
                in.seek(frameOffsets[i]);
                in.readFully(buffer, 0, frameLens[i]);
                out.write(buffer, 0, frameLens[i]);
            }
        }
    }
}
