package com.dingmouren.paletteimageview;

// Stand-in for PaletteImageView (com.dingmouren.paletteimageview.PaletteImageView): only the
// members the app calls.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap at the full width of the view (the height follows the bitmap's proportions)
 * over a soft shadow of the shadow colour, offset and blurred by the given amounts.
 */
public class PaletteImageView extends View {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;
    private int mOffsetX;
    private int mOffsetY;
    private int mRadius;
    private int mShadowColor = 0xff888888;

    public PaletteImageView(Context context) {
        this(context, null);
    }

    public PaletteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaletteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A shadow layer on a shape is only drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setPaletteShadowOffset(int offsetX, int offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        invalidate();
    }

    public void setPaletteShadowRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        requestLayout();
        invalidate();
    }

    /** The space kept round the picture for its shadow. */
    private int margin() {
        return mRadius + Math.max(Math.abs(mOffsetX), Math.abs(mOffsetY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && mBitmap != null
                ? mBitmap.getWidth() + 2 * margin() : MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mBitmap != null && mBitmap.getWidth() > 0) {
            height = (width - 2 * margin()) * mBitmap.getHeight() / mBitmap.getWidth() + 2 * margin();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        int m = margin();
        Rect dst = new Rect(m, m, getWidth() - m, getHeight() - m);
        mShadowPaint.setColor(mShadowColor);
        mShadowPaint.setShadowLayer(Math.max(mRadius, 1), mOffsetX, mOffsetY, mShadowColor);
        canvas.drawRect(dst, mShadowPaint);
        canvas.drawBitmap(mBitmap, null, dst, mBitmapPaint);
    }
}
