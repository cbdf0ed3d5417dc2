// Stand-in for the range seek bar library (not served): a working two-thumb range bar.
package com.github.guilhe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A range from min to max with two thumbs; the listener is told whenever a thumb moves. */
public class SeekBarRangedView extends View {

    /** Told the selected range after a thumb moved. */
    public interface OnSeekBarRangedChangeListener {
        void onChanged(SeekBarRangedView seekBar, float minValue, float maxValue);
    }

    public float minValue = 0;
    public float maxValue = 100;
    public float selectedMinValue = 0;
    public float selectedMaxValue = 100;
    public OnSeekBarRangedChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean draggingMin;

    /**
     * Custom layout attributes are ignored in this stub, so the range and selection always start
     * at 0 to 100; the library reads such values from the layout XML.
     */
    public SeekBarRangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarRangedChangeListener(OnSeekBarRangedChangeListener listener) {
        this.listener = listener;
    }

    public void setMinValue(float value) {
        minValue = value;
        invalidate();
    }

    public void setMaxValue(float value) {
        maxValue = value;
        invalidate();
    }

    public float getSelectedMinValue() {
        return selectedMinValue;
    }

    public float getSelectedMaxValue() {
        return selectedMaxValue;
    }

    /** Moves the start thumb, kept between min and the end thumb. */
    public void setSelectedMinValue(float value) {
        selectedMinValue = Math.max(minValue, Math.min(value, selectedMaxValue));
        moved();
    }

    /** Moves the end thumb, kept between the start thumb and max. */
    public void setSelectedMaxValue(float value) {
        selectedMaxValue = Math.min(maxValue, Math.max(value, selectedMinValue));
        moved();
    }

    public void moved() {
        invalidate();
        if (listener != null) {
            listener.onChanged(this, selectedMinValue, selectedMaxValue);
        }
    }

    public float valueAt(float x) {
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float fraction = Math.max(0, Math.min(1, (x - getPaddingLeft()) / width));
        return minValue + fraction * (maxValue - minValue);
    }

    public float xOf(float value) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float span = maxValue - minValue;
        return getPaddingLeft() + (span == 0 ? 0 : (value - minValue) / span * width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMin = Math.abs(value - selectedMinValue) < Math.abs(value - selectedMaxValue);
        }
        if (draggingMin) {
            setSelectedMinValue(value);
        } else {
            setSelectedMaxValue(value);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(xOf(selectedMinValue), y, xOf(selectedMaxValue), y, paint);
        canvas.drawCircle(xOf(selectedMinValue), y, radius, paint);
        canvas.drawCircle(xOf(selectedMaxValue), y, radius, paint);
    }
}
