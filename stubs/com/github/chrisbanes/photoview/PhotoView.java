package com.github.chrisbanes.photoview;

// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView).

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An ImageView that zooms with a pinch and reports taps on its photo (see PhotoViewAttacher). */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        attacher.onTouch(event);
        super.onTouchEvent(event);
        return true;
    }
}
