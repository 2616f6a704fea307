/*
 * This stub zooms by scaling the whole ImageView about the fingers and has no panning or
 * double-tap zoom. PhotoView instead changes the image matrix inside the view, pans a zoomed photo
 * with a drag, and zooms on a double tap.
 */
package com.github.chrisbanes.photoview;

// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoViewAttacher).

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Gives an ImageView its photo gestures: a pinch zooms it (1x to 3x, about the fingers) and a
 * tap on the photo goes to the OnPhotoTapListener.
 */
public class PhotoViewAttacher {
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, mImageView.getScaleX() * detector.getScaleFactor()));
                mImageView.setPivotX(detector.getFocusX());
                mImageView.setPivotY(detector.getFocusY());
                mImageView.setScaleX(scale);
                mImageView.setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /** Feeds a touch event of the view to the gestures. */
    public void onTouch(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        if (mPhotoTapListener == null) {
            return;
        }
        RectF rect = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mImageView.getImageMatrix().mapRect(rect);
            rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        }
        if (rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
            mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
    }
}
