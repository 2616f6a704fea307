package com.github.chrisbanes.photoview;

// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.OnPhotoTapListener).

import android.widget.ImageView;

/** A tap on the photo; x and y are relative to the shown photo, from 0 to 1. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
