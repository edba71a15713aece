// Stand-in for jaygoo RangeSeekBar (com.jaygoo.widget), which no registry here serves: a two-thumb
// range bar with the members the app calls (setRange, setProgress, setOnRangeChangedListener).
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-thumb bar drawn in fixed colors, which passes layout attributes to View only, unlike the
 * library, which reads its range, mode and colors from its own attributes.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f, max = 100f, minInterval = 0f;
    private float left = 0f, right = 100f;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        setProgress(left, right);
    }

    public void setProgress(float leftValue, float rightValue) {
        update(leftValue, rightValue, false);
    }

    private void update(float leftValue, float rightValue, boolean fromUser) {
        left = Math.max(min, Math.min(leftValue, max));
        right = Math.max(left, Math.min(rightValue, max));
        if (right - left < minInterval) {
            if (fromUser && draggingLeft) left = Math.max(min, right - minInterval);
            else right = Math.min(max, left + minInterval);
        }
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
        invalidate();
    }

    private float xOf(float value) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - getHeight();
        float ratio = max > min ? (value - min) / (max - min) : 0f;
        return getPaddingLeft() + getHeight() / 2f + w * ratio;
    }

    private float valueOf(float x) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - getHeight();
        float ratio = w > 0 ? (x - getPaddingLeft() - getHeight() / 2f) / w : 0f;
        return min + Math.max(0f, Math.min(1f, ratio)) * (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(cy / 4f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(min), cy, xOf(max), cy, paint);
        paint.setColor(0xFFC2185B);
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        canvas.drawCircle(xOf(left), cy, cy * 0.6f, paint);
        canvas.drawCircle(xOf(right), cy, cy * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueOf(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - left) < Math.abs(value - right);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                // fall through: the thumb jumps to the touch point
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) update(Math.min(value, right), right, true);
                else update(left, Math.max(value, left), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
