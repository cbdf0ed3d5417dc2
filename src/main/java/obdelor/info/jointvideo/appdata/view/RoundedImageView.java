/*
 * Clips the image to a rounded rectangle on every draw. onDraw rebuilds the path from the view's
 * current size and the stored radius, clips the canvas, then lets ImageView draw inside that
 * shape. setCornerRadius invalidates, so the next draw uses the new radius.
 */
package obdelor.info.jointvideo.appdata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its image clipped to a rectangle with rounded corners of the given radius.
 */
public class RoundedImageView extends ImageView {
    public float cornerRadius;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // Resetting first is needed because addRoundRect adds to the path; without it each draw
        // would stack another rectangle.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
