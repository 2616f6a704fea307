/*
 * Feeds every touch of the image view to two detectors: ScaleDragDetector turns pinches into
 * onScale and one-finger moves into onDrag, and the platform GestureDetector reports confirmed
 * single taps to onTap. Zoom and pan are applied as the view's own scaleX, scaleY and translation,
 * not through its image matrix, and onDrag clamps the translation so the scaled view keeps
 * covering its normal bounds. onTap maps the photo's drawn bounds into view coordinates to report
 * a tap as fractions of the photo.
 */
package com.seltetix.base.galleryfinal.widget.zoonview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * The gestures of a PhotoView: a pinch zooms it from 1x to 3x, a drag moves the zoomed photo and a
 * tap on the photo goes to the OnPhotoTapListener.
 */
public class PhotoViewAttacher implements OnGestureListener {
    private static final float MAX_SCALE = 3f;

    public interface OnPhotoTapListener {
        /** x and y are relative to the shown photo, from 0 to 1. */
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final GestureDetector mScaleDragDetector;
    private final android.view.GestureDetector mTapDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mScaleDragDetector = new ScaleDragDetector(imageView.getContext());
        // The attacher is the listener of its own detector, so its onScale and onDrag receive the
        // gestures.
        mScaleDragDetector.setOnGestureListener(this);
        // onSingleTapConfirmed fires only once a double tap is ruled out.
        mTapDetector = new android.view.GestureDetector(imageView.getContext(), new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void onTouch(MotionEvent event) {
        mScaleDragDetector.onTouchEvent(event);
        mTapDetector.onTouchEvent(event);
        // Recomputed on every event, so the parent may take touches again once the photo is back
        // at 1x and no pinch runs.
        if (mImageView.getParent() != null) {
            // A zoomed photo keeps its drags from a surrounding pager.
            mImageView.getParent().requestDisallowInterceptTouchEvent(mImageView.getScaleX() > 1f || mScaleDragDetector.isScaling());
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Example: at 2.5x a factor of 1.5 gives 3.75, held at 3; results below 1 are held at 1.
        // Scaling is around the view's pivot; the focus point is not used.
        float scale = Math.max(1f, Math.min(MAX_SCALE, mImageView.getScaleX() * scaleFactor));
        mImageView.setScaleX(scale);
        mImageView.setScaleY(scale);
        // A zero drag re-clamps the translation to the new scale's limits, so zooming back to 1x
        // returns the view to its place.
        onDrag(0, 0);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Example: width 1000 at scale 2 allows 500 px either way, the half-width the scaled view
        // reaches past its bounds; at 1x the limit is 0, so nothing pans.
        float maxX = (mImageView.getScaleX() - 1f) * mImageView.getWidth() / 2;
        float maxY = (mImageView.getScaleY() - 1f) * mImageView.getHeight() / 2;
        mImageView.setTranslationX(Math.max(-maxX, Math.min(maxX, mImageView.getTranslationX() + dx)));
        mImageView.setTranslationY(Math.max(-maxY, Math.min(maxY, mImageView.getTranslationY() + dy)));
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    private void onTap(float x, float y) {
        if (mPhotoTapListener == null) {
            return;
        }
        // Without a drawable of known size the whole view counts as the photo.
        RectF rect = new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight());
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The image matrix carries the drawable's bounds to where it is drawn; padding is
            // added after, since that matrix works inside the padded area.
            mImageView.getImageMatrix().mapRect(rect);
            rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        }
        // Taps outside the drawn photo are dropped. Example: a photo drawn at (0, 250) with size
        // 1000x500, tapped at (500, 375), reports (0.5, 0.25).
        if (rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
            mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        }
    }

    /** Pinches through the platform's ScaleGestureDetector, one-finger drags in screen pixels. */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector mScaleDetector;
        private final int mTouchSlop;
        private OnGestureListener mListener;
        private float mLastX;
        private float mLastY;
        private boolean mDragging;

        ScaleDragDetector(Context context) {
            // The platform's distance a finger must move before the motion counts as a drag.
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Each step's factor is relative to the previous step, which onScale
                    // multiplies into the current scale.
                    mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            mScaleDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because translating the view moves its own
                    // coordinate system under the finger, so local coordinates would shift with
                    // every pan.
                    mLastX = ev.getRawX();
                    mLastY = ev.getRawY();
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After a finger lifts mid-gesture the last point is NaN, so this move only
                    // rebases on the remaining finger instead of jumping by the gap between the
                    // two fingers.
                    if (Float.isNaN(mLastX)) {
                        mLastX = ev.getRawX();
                        mLastY = ev.getRawY();
                        break;
                    }
                    float dx = ev.getRawX() - mLastX;
                    float dy = ev.getRawY() - mLastY;
                    // Until the slop is reached the last point stays at the down point, so
                    // distance accumulates from there and small jitter never pans.
                    if (!mDragging) {
                        mDragging = Math.hypot(dx, dy) >= mTouchSlop;
                    }
                    // Moves during a pinch or with more than one finger are not passed on, so a
                    // pinch does not also pan.
                    if (mDragging && !isScaling() && ev.getPointerCount() == 1) {
                        mListener.onDrag(dx, dy);
                    }
                    // Once dragging, the last point follows each event, so each onDrag gets only
                    // the step since the previous one.
                    if (mDragging) {
                        mLastX = ev.getRawX();
                        mLastY = ev.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mLastX = Float.NaN;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return mDragging;
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }
    }
}
