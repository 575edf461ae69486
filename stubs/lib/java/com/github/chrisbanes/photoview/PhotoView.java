/*
 * Stand-in for the PhotoView library's zoomable ImageView (PhotoView), written for this app.
 * A pinch (ScaleGestureDetector) zooms the picture around the pinch's focus, between 1x and
 * MAX_SCALE of its fit-centre size, through the image matrix; each step is reported to the
 * OnScaleChangedListener. A tap is still a click; a pinch is not. A new picture starts unzoomed.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    /**
     * Fixed in this stub, which has no setMaximumScale; PhotoView itself defaults its maximum
     * scale to 3 and lets it be changed.
     */
    static final float MAX_SCALE = 4f;

    private ScaleGestureDetector detector;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private boolean pinched;
    private ScaleType unzoomedType;
    private OnScaleChangedListener listener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinches are handled here: unlike PhotoView, a double tap does not zoom, and one
        // finger cannot drag or fling a zoomed picture.
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) pinched = false;
        if (event.getPointerCount() > 1) pinched = true;
        if (pinched && event.getActionMasked() == MotionEvent.ACTION_UP) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event) || pinched;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        float step = target / scale;
        scale = target;
        zoom.postScale(step, step, focusX, focusY);
        if (scale == 1f) zoom.reset();
        if (unzoomedType == null) {
            unzoomedType = getScaleType();
            super.setScaleType(ScaleType.MATRIX);
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                        getHeight() - getPaddingTop() - getPaddingBottom()), Matrix.ScaleToFit.CENTER);
        m.postConcat(zoom);
        setImageMatrix(m);
        if (listener != null) listener.onScaleChange(factor, focusX, focusY);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (unzoomedType != null) {
            super.setScaleType(unzoomedType);
            unzoomedType = null;
        }
        if (zoom != null) zoom.reset(); // null while ImageView's constructor sets android:src
        scale = 1f;
        super.setImageDrawable(drawable);
    }
}
