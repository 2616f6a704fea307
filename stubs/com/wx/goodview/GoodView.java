package com.wx.goodview;

// Stand-in for the GoodView library (com.wx.goodview.GoodView): only the members the app calls.

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "+1" effect of a like: a text or a picture appears over a view, rises by the distance
 * and fades out.
 */
public class GoodView extends PopupWindow {
    private static final int DURATION = 800;

    private final FrameLayout mRoot;
    private final TextView mContent;
    private int mDistance = 60;

    public GoodView(Context context) {
        super(context);
        mRoot = new FrameLayout(context);
        mContent = new TextView(context);
        mContent.setGravity(Gravity.CENTER);
        mRoot.addView(mContent);
        setContentView(mRoot);
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(false);
        setClippingEnabled(false);
        setAnimationStyle(0);
    }

    /** textSize is in sp. */
    public void setTextInfo(String text, int textColor, int textSize) {
        mContent.setBackgroundDrawable(null);
        mContent.setText(text);
        mContent.setTextColor(textColor);
        mContent.setTextSize(textSize);
    }

    public void setImage(Drawable drawable) {
        mContent.setText("");
        mContent.setBackgroundDrawable(drawable);
    }

    /** How far (in pixels) the effect rises. */
    public void setDistance(int distance) {
        mDistance = distance;
    }

    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        int width;
        int height;
        Drawable image = mContent.getBackground();
        if (image != null) {
            width = image.getIntrinsicWidth();
            height = image.getIntrinsicHeight();
        } else {
            mContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = mContent.getMeasuredWidth();
            height = mContent.getMeasuredHeight();
        }
        mContent.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM));
        setWidth(width);
        setHeight(height + mDistance);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (anchor.getWidth() - width) / 2,
                location[1] - height - mDistance);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -mDistance));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContent.startAnimation(set);
    }
}
