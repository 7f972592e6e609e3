/*
 * Draws one vertical bar per pixel column from the song's frame loudness, tints the columns
 * between start and end, and draws a line at the playing position. setSoundFile turns the frame
 * gains into relative heights and fixes the base scale from the current width. Every conversion
 * between pixels, frames and milliseconds then goes through scale(), which doubles with each zoom
 * level. Callers read and write start, end and offset in pixels at the current zoom, so zoomIn and
 * reset rescale them along with the level.
 */
package com.brabefen.video_maker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.audio.decoder.AudioFile;

/**
 * The song's waveform with the selection between the start and end markers. Positions are pixels
 * along the whole song at the current zoom: at level 0 the song fits the view's width, each level
 * doubles it. The offset is the position at the view's left edge.
 */
public class WaveformView extends View {
    /**
     * Level 5 draws the song 32 times the level-0 width.
     */
    public static final int MAX_ZOOM = 5;

    private final Paint wavePaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint playPaint = new Paint();
    private double[] heights;
    private int sampleRate;
    private int samplesPerFrame;
    private double baseScale;
    private int zoomLevel;
    private int start;
    private int end;
    private int offset;
    private int playback = -1;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(0xff9e9e9e);
        selectedPaint.setColor(0xff4fc3f7);
        playPaint.setColor(0xffffeb3b);
    }

    /** Heights follow the frame gains, which are steps of 1.5 dB: 8 steps below the loudest is half. */
    public void setSoundFile(AudioFile audioFile) {
        int[] gains = audioFile.getFrameGains();
        int max = 0;
        heights = new double[audioFile.getNumFrames()];
        for (int i = 0; i < heights.length; i++) {
            max = Math.max(max, gains[i]);
        }
        for (int i = 0; i < heights.length; i++) {
            // A frame at the loudest gain gets height 1; a frame 16 steps quieter gets 2^-2 = 0.25
            // of the half-height.
            heights[i] = Math.pow(2, (gains[i] - max) / 8.0);
        }
        sampleRate = audioFile.getSampleRate();
        samplesPerFrame = audioFile.getSamplesPerFrame();
        // The base scale comes from the width at load time, so a later size change does not refit
        // level 0. An empty song divides by 1 instead of 0.
        baseScale = visibleWidth() / (double) Math.max(1, heights.length);
        zoomLevel = 0;
        start = 0;
        end = 0;
        offset = 0;
        playback = -1;
    }

    public int visibleWidth() {
        // Before layout the width is 0, so the screen width is used instead.
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private double scale() {
        return baseScale * (1 << zoomLevel);
    }

    public int maxPos() {
        return heights == null ? 0 : (int) (heights.length * scale() + 0.5);
    }

    public int secondsToPosition(double seconds) {
        // Seconds become frames, then pixels. At 44100 Hz, 1152 samples a frame and scale 2, one
        // second is 38.28 frames, or 76.56 pixels, rounded to 77.
        return (int) (seconds * sampleRate / samplesPerFrame * scale() + 0.5);
    }

    public int millisecsToPosition(int ms) {
        return secondsToPosition(ms / 1000.0);
    }

    public int positionToMillisecs(int pos) {
        return (int) (pos * 1000.0 * samplesPerFrame / (sampleRate * scale()) + 0.5);
    }

    public int positionToFrame(int pos) {
        return (int) (pos / scale() + 0.5);
    }

    public void zoomIn() {
        if (zoomLevel < MAX_ZOOM) {
            zoomLevel++;
            start *= 2;
            end *= 2;
            // Keeps the centre of the view on the same moment.
            offset = Math.max(0, (offset + visibleWidth() / 2) * 2 - visibleWidth() / 2);
            invalidate();
        }
    }

    /** Back to zoom level 0, where the whole song fits. */
    public void reset() {
        // Each shift undoes one doubling; an odd pixel set at a higher zoom is rounded down.
        start >>= zoomLevel;
        end >>= zoomLevel;
        zoomLevel = 0;
        offset = 0;
        invalidate();
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isTrimVisible() {
        return end >= offset && end <= offset + visibleWidth();
    }

    public void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        invalidate();
    }

    /** The playing position, or -1 for none. */
    public void setPlayback(int pos) {
        playback = pos;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (heights == null) {
            return;
        }
        int mid = getHeight() / 2;
        double scale = scale();
        for (int x = 0; x < getWidth(); x++) {
            // Column x shows the frame under position x + offset. Drawing stops past the last
            // frame and leaves the rest of the view blank.
            int frame = (int) ((x + offset) / scale);
            if (frame >= heights.length) {
                break;
            }
            float half = (float) (heights[frame] * mid);
            // The selection runs from start inclusive to end exclusive.
            canvas.drawLine(x, mid - half, x, mid + half, x + offset >= start && x + offset < end ? selectedPaint : wavePaint);
        }
        if (playback >= 0) {
            // The line is drawn in view coordinates, so it falls off the canvas when the playing
            // position is scrolled out of view.
            canvas.drawLine(playback - offset, 0, playback - offset, getHeight(), playPaint);
        }
    }
}
