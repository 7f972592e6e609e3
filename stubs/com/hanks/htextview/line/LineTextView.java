// Stand-in for the unserved com.hanks:htextview library: a frame of lines grows around the text.
package com.hanks.htextview.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.hanks.htextview.base.HTextView;

public class LineTextView extends HTextView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineTextView(Context context) {
        super(context);
    }

    public void setAnimationDuration(float ms) {
        duration = (long) ms;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setLineWidth(float width) {
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        canvas.drawLine(0, 0, w * progress, 0, linePaint);
        canvas.drawLine(w, h, w - w * progress, h, linePaint);
        canvas.drawLine(w, 0, w, h * progress, linePaint);
        canvas.drawLine(0, h, 0, h - h * progress, linePaint);
    }
}
