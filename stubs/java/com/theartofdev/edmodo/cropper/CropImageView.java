/*
 * Stand-in written for this project from the app's calls (ui/ImageCropperActivity); not the
 * original library.
 * Shows a bitmap with a crop window on top. Dragging inside the window moves it, dragging one of
 * its corners resizes it (keeping the aspect ratio when that is fixed), and getCroppedImage()
 * cuts the window out of the bitmap.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private static final int MOVE = 4;
    private static final int NONE = -1;

    private final RectF mCrop = new RectF();
    private final Paint mBorderPaint = new Paint();
    private final float mTouchRadius;
    private Bitmap mBitmap;
    private boolean mFixedAspectRatio;
    private int mAspectX = 1;
    private int mAspectY = 1;
    // Corner being dragged (bit 0 set = right edge, bit 1 set = bottom edge), MOVE or NONE.
    private int mDrag = NONE;
    private float mLastX, mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mTouchRadius = 24 * getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        BitmapDrawable drawable = null;
        if (bitmap != null) {
            drawable = new BitmapDrawable(getResources(), bitmap);
            // One drawable unit is one bitmap pixel, so the crop window is kept in bitmap pixels.
            drawable.setTargetDensity(bitmap.getDensity());
        }
        setImageDrawable(drawable);
        mCrop.setEmpty();
        fitCropRect();
    }

    /** Sets the crop window in bitmap pixels; an empty one gives the largest window that fits. */
    public void setCropRect(Rect rect) {
        mCrop.set(rect);
        fitCropRect();
    }

    /** Turning the fixed ratio on or off starts a new, largest crop window. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        mFixedAspectRatio = fixedAspectRatio;
        mCrop.setEmpty();
        fitCropRect();
    }

    /** A new ratio starts a new, largest crop window. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectX = aspectRatioX;
        mAspectY = aspectRatioY;
        mCrop.setEmpty();
        fitCropRect();
    }

    /** @return the part of the bitmap inside the crop window, or null with no bitmap */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(mCrop.left));
        int top = Math.max(0, Math.round(mCrop.top));
        int width = Math.max(1, Math.min(Math.round(mCrop.width()), mBitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(mCrop.height()), mBitmap.getHeight() - top));
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    /**
     * Keeps the crop window inside the bitmap and at the aspect ratio when that is fixed; an empty
     * window becomes the largest one that fits, centred.
     */
    private void fitCropRect() {
        if (mBitmap == null) {
            return;
        }
        if (!mCrop.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()) || mCrop.width() < 1 || mCrop.height() < 1) {
            mCrop.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        if (mFixedAspectRatio) {
            float width = Math.min(mCrop.width(), mCrop.height() * mAspectX / mAspectY);
            float height = width * mAspectY / mAspectX;
            float centerX = mCrop.centerX();
            float centerY = mCrop.centerY();
            mCrop.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        }
        invalidate();
    }

    /** The crop window in view coordinates. */
    private RectF cropOnScreen() {
        RectF rect = new RectF();
        getImageMatrix().mapRect(rect, mCrop);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF rect = cropOnScreen();
        canvas.save();
        canvas.clipRect(rect, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(rect, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrag = dragTarget(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                return mDrag != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == MOVE) {
                    float scale = currentScale();
                    float dx = (event.getX() - mLastX) / scale;
                    float dy = (event.getY() - mLastY) / scale;
                    dx = Math.max(-mCrop.left, Math.min(dx, mBitmap.getWidth() - mCrop.right));
                    dy = Math.max(-mCrop.top, Math.min(dy, mBitmap.getHeight() - mCrop.bottom));
                    mCrop.offset(dx, dy);
                } else if (mDrag != NONE) {
                    dragCorner(event.getX(), event.getY());
                }
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDrag = NONE;
                return true;
        }
        return mDrag != NONE;
    }

    private int dragTarget(float x, float y) {
        RectF rect = cropOnScreen();
        for (int corner = 0; corner < 4; corner++) {
            float cornerX = (corner & 1) == 0 ? rect.left : rect.right;
            float cornerY = (corner & 2) == 0 ? rect.top : rect.bottom;
            if (Math.abs(x - cornerX) <= mTouchRadius && Math.abs(y - cornerY) <= mTouchRadius) {
                return corner;
            }
        }
        return rect.contains(x, y) ? MOVE : NONE;
    }

    /** Moves the dragged corner to the touch point; the opposite corner stays where it is. */
    private void dragCorner(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        int signX = (mDrag & 1) == 0 ? -1 : 1;
        int signY = (mDrag & 2) == 0 ? -1 : 1;
        float fixedX = signX < 0 ? mCrop.right : mCrop.left;
        float fixedY = signY < 0 ? mCrop.bottom : mCrop.top;
        float minSize = Math.min(mTouchRadius / currentScale(), Math.min(bitmapWidth, bitmapHeight));
        float roomX = signX < 0 ? fixedX : bitmapWidth - fixedX;
        float roomY = signY < 0 ? fixedY : bitmapHeight - fixedY;
        float width = Math.min(roomX, Math.max(minSize, (point[0] - fixedX) * signX));
        float height = Math.min(roomY, Math.max(minSize, (point[1] - fixedY) * signY));
        if (mFixedAspectRatio) {
            height = width * mAspectY / mAspectX;
            if (height > roomY) {
                height = roomY;
                width = height * mAspectX / mAspectY;
            }
        }
        float left = signX < 0 ? fixedX - width : fixedX;
        float top = signY < 0 ? fixedY - height : fixedY;
        mCrop.set(left, top, left + width, top + height);
    }

    private float currentScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
