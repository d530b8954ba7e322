/*
 * A single Matrix carries the picture's whole transform. fit rebuilds it from scratch whenever the
 * drawable or the view size changes, the pinch listener multiplies scale steps into it around the
 * fingers' focus, and one-finger moves add translations to it. scale records zoom relative to the
 * fitted size, so pinches stay between 1x and 4x of the fit and panning is allowed only above 1x.
 */
package com.renvetec.rnd_u22.mtaskapp.Customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

//An ImageView that shows its whole picture, centred, then zooms with two fingers and pans with one
public class TouchImageView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so scale * factor stays within [1, 4]: at scale 3 a pinch
                // factor of 2 becomes 4/3, reaching 4; at scale 1 a factor of 0.5 becomes 1,
                // leaving the picture unchanged.
                float factor = Math.max(MIN_SCALE / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return; // called from ImageView's constructor, or nothing to fit yet
        }
        // Example: a 540x540 drawable in a 1080x1920 view gets fit = min(2, 3.56) = 2, then is
        // shifted by (0, 420) to centre it vertically.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - fit * drawable.getIntrinsicWidth()) / 2, (getHeight() - fit * drawable.getIntrinsicHeight()) / 2);
        // A refit resets the zoom, so a new drawable or a size change drops any earlier pinch and
        // pan.
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so two-finger gestures are tracked alongside the
        // pan logic below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only when zoomed past the fit and not in the middle of a pinch.
                if (!scaleDetector.isInProgress() && scale > MIN_SCALE) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                }
                // last is updated even when no pan happens, so the first pan after a pinch does
                // not jump by the distance the fingers moved meanwhile.
                last.set(event.getX(), event.getY());
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
