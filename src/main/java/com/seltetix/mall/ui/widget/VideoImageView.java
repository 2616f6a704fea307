/*
 * Draws the image as usual and then, only when addMark is true, paints a translucent overlay, a
 * darker circle centred in the view and white centred text inside it.
 */
package com.seltetix.mall.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Goods picture that can carry a sold-out mark: with addMark set, a dark veil with a round
 * "已抢光" badge is drawn over the image.
 */
public class VideoImageView extends ImageView {

    /**
     * Public and read only in onDraw, so after changing it the view must be invalidated for the
     * mark to appear or vanish.
     */
    public boolean addMark = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoImageView(Context context) {
        super(context);
    }

    public VideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!addMark) {
            return;
        }
        canvas.drawColor(0x66000000);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle's radius is a fifth of the shorter side, 20 for a 100x300 view, and the text
        // size is half the radius.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        paint.setColor(0xAA000000);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 2);
        canvas.drawText("已抢光", cx, cy + radius / 6, paint);
    }
}
