package com.lannobex.newsfeeds.epaper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its image, zooms it with a pinch up to the max zoom and pans it with a
 * drag. The image never leaves its edges inside the view, and each new image starts fitted.
 */
public class TouchImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final RectF mBounds = new RectF();
    private float mZoom = 1f;
    private float mMaxZoom = 3f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = Math.max(1f, Math.min(mZoom * detector.getScaleFactor(), mMaxZoom));
                float factor = zoom / mZoom;
                mZoom = zoom;
                mMatrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                keepInView();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    /**
     * Shows the whole image, centred.
     */
    public void resetZoom() {
        mZoom = 1f;
        mMatrix.reset();
        Drawable drawable = getDrawable();
        int width = contentWidth();
        int height = contentHeight();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && width > 0 && height > 0) {
            float scale = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2, (height - drawable.getIntrinsicHeight() * scale) / 2);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may get here before this class's fields are set.
        if (mScaleDetector != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getPointerCount() > 1) {
            // A pinch belongs to the image, not to a pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * True while the zoomed image reaches past the view's left (direction < 0) or right
     * (direction > 0) edge, so a drag that way pans it.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null) {
            return false;
        }
        imageBounds();
        return direction < 0 ? mBounds.left < -0.5f : direction > 0 && mBounds.right > contentWidth() + 0.5f;
    }

    private void imageBounds() {
        Drawable drawable = getDrawable();
        mBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mBounds);
    }

    /**
     * Centres the image on an axis where it is smaller than the view, and elsewhere moves it back
     * so no gap shows at an edge.
     */
    private void keepInView() {
        imageBounds();
        mMatrix.postTranslate(correction(mBounds.left, mBounds.right, contentWidth()), correction(mBounds.top, mBounds.bottom, contentHeight()));
        setImageMatrix(mMatrix);
    }

    private static float correction(float start, float end, float size) {
        if (end - start <= size) {
            return (size - start - end) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
