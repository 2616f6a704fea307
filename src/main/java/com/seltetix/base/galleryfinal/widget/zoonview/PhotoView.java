/*
 * An ImageView whose touches all go to a PhotoViewAttacher, which zooms and pans it through the
 * view's own scale and translation and reports taps on the photo.
 */
package com.seltetix.base.galleryfinal.widget.zoonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An ImageView that zooms with a pinch, pans when zoomed and reports taps on its photo. */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher mAttacher = new PhotoViewAttacher(this);

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The attacher sees each event first; returning true keeps the rest of the gesture coming
        // to this view.
        mAttacher.onTouch(event);
        super.onTouchEvent(event);
        return true;
    }
}
