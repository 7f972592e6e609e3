/*
 * Lists the slideshow themes as enum constants, each pairing a display title and a raw music
 * resource with its own transition drawing. A caller draws one transition frame by passing the
 * canvas, the outgoing and incoming bitmaps, and the progress t. The declaration order is also the
 * order of the editor's theme list, which indexes Theme.values().
 */
package app.theme.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.brabefen.video_maker.R;

/**
 * A slideshow theme: its music and the transition drawn from one photo into the next.
 */
public enum Theme {
    FADE("Fade", R.raw.theme_fade) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t) {
            // A new Paint on each call carries the incoming photo's alpha; for example, t = 0.5
            // gives round(127.5) = 128, so the new photo half covers the old one.
            Paint paint = new Paint();
            paint.setAlpha(Math.round(255 * t));
            canvas.drawBitmap(from, 0, 0, null);
            canvas.drawBitmap(to, 0, 0, paint);
        }
    },
    SLIDE("Slide", R.raw.theme_slide) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t) {
            int width = from.getWidth();
            // Both photos move left by t widths: with a width of 1000 and t = 0.25, the old photo
            // sits at -250 and the new one at 750.
            canvas.drawBitmap(from, -t * width, 0, null);
            canvas.drawBitmap(to, (1 - t) * width, 0, null);
        }
    },
    ZOOM("Zoom", R.raw.theme_zoom) {
        @Override
        public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t) {
            canvas.drawBitmap(from, 0, 0, null);
            // save and restore keep the scale from reaching later drawing on the same canvas. At t
            // = 0 the new photo has no size; at t = 1 it fully covers the old one.
            canvas.save();
            canvas.scale(t, t, to.getWidth() / 2f, to.getHeight() / 2f);
            canvas.drawBitmap(to, 0, 0, null);
            canvas.restore();
        }
    };

    public final String title;
    public final int musicRes;

    Theme(String title, int musicRes) {
        this.title = title;
        this.musicRes = musicRes;
    }

    public int getMusicRes() {
        return musicRes;
    }

    /** Draws the step t (0..1) of the way from one frame-sized photo to the next. */
    public abstract void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t);
}
