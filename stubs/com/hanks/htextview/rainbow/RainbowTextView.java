// Stand-in for the unserved com.hanks:htextview library: a rainbow gradient slides across the text.
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;

import com.hanks.htextview.base.HTextView;

public class RainbowTextView extends HTextView {
    private static final int[] COLORS = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF};
    private final Matrix matrix = new Matrix();
    private float colorSpeed = 1f;

    public RainbowTextView(Context context) {
        super(context);
        duration = 3000;
    }

    /** Text widths the colours travel during the animation. */
    public void setColorSpeed(float speed) {
        colorSpeed = speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        if (w > 0) {
            Shader shader = new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.MIRROR);
            // The colours move only while animateText's animator runs, colorSpeed text widths in
            // all, while the library's view shifts its gradient by colorSpeed pixels on every
            // redraw, without end.
            matrix.setTranslate(progress * w * colorSpeed, 0);
            shader.setLocalMatrix(matrix);
            getPaint().setShader(shader);
        }
        super.onDraw(canvas);
    }
}
