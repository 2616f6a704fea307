/*
 * Gesture detector contract: consumes MotionEvents, reports scale and drag state, and drives an
 * OnGestureListener.
 */
package com.seltetix.base.galleryfinal.widget.zoonview;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
