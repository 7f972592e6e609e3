// Stand-in for the unserved com.jaygoo:RangeSeekBar library: a seek bar with two thumbs (a range),
// or one thumb after setValue(float), dragged by touch and reported to an OnRangeChangedListener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float min = 0f;
    private float max = 100f;
    private float left = 0f;
    private float right = 100f;
    private boolean single;
    private int dragging; // 0 none, 1 left thumb, 2 right thumb
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, which sets the bar's range, mode and look from its custom XML
        // attributes, this stub reads nothing from attrs.
        radius = 10f * getResources().getDisplayMetrics().density;
    }

    public void setRange(float min, float max) {
        this.min = min;
        // A max below min is quietly raised to min here, while the library throws
        // IllegalArgumentException when max is not greater than min.
        this.max = Math.max(min, max);
        left = clamp(left);
        right = clamp(right);
        invalidate();
    }

    public void setValue(float left, float right) {
        single = false;
        this.left = clamp(Math.min(left, right));
        this.right = clamp(Math.max(left, right));
        invalidate();
    }

    public void setValue(float value) {
        single = true;
        left = right = clamp(value);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float xOf(float v) {
        float span = getWidth() - 2 * radius;
        return radius + (max > min ? (v - min) / (max - min) * span : 0f);
    }

    private float valueAt(float x) {
        float span = Math.max(1f, getWidth() - 2 * radius);
        return clamp(min + (x - radius) / span * (max - min));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (radius * 3), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawLine(xOf(single ? min : left), cy, xOf(single ? left : right), cy, paint);
        canvas.drawCircle(xOf(left), cy, radius, paint);
        if (!single) {
            canvas.drawCircle(xOf(right), cy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float v = valueAt(event.getX());
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = single || v < left || Math.abs(v - left) < Math.abs(v - right) ? 1 : 2;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (listener != null) {
                listener.onStartTrackingTouch(this, dragging == 1);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging != 0 && listener != null) {
                listener.onStopTrackingTouch(this, dragging == 1);
            }
            dragging = 0;
        } else {
            moveThumb(v);
        }
        return true;
    }

    private void moveThumb(float v) {
        if (dragging == 0) {
            return;
        } else if (single) {
            left = right = v;
        } else if (dragging == 1) {
            left = Math.min(v, right);
        } else {
            right = Math.max(v, left);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, true);
        }
    }
}
