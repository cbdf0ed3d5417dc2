// Stand-in for the rounded progress bar library (not served): a working bar out of 100.
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws a rounded track, the secondary progress and the progress over it. */
public class RoundCornerProgressBar extends View {
    public float max = 100;
    public float progress;
    public float secondaryProgress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    /**
     * Custom layout attributes such as max, colors and radius are ignored in this stub, while the
     * library reads them from the layout XML.
     */
    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setSecondaryProgress(float secondaryProgress) {
        this.secondaryProgress = Math.max(0, Math.min(max, secondaryProgress));
        invalidate();
    }

    public void drawBar(Canvas canvas, float value, int color) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth() * value / max, getHeight());
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(canvas, max, Color.DKGRAY);
        drawBar(canvas, secondaryProgress, Color.GRAY);
        drawBar(canvas, progress, Color.rgb(0, 150, 136));
    }
}
