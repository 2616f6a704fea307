/*
 * Callbacks for drag deltas, scale factor with focus point, and fling start and velocity.
 */
package com.seltetix.base.galleryfinal.widget.zoonview;

public interface OnGestureListener {
	void onDrag(float dx, float dy);
	void onScale(float scaleFactor, float focusX,float focusY);
	void onFling(float startX, float startY, float velocityX, float velocityY);
}
