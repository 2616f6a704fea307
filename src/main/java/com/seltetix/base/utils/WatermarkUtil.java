/*
 * Draws an optional text mark and an optional drawable-resource image in the bottom-right corner
 * of a copy of a bitmap. The text goes first, and its baseline becomes the point that the image is
 * placed above, so the two marks stack. If a mark is larger than a third of the image's width or
 * height, the source is returned in place of the copy.
 */
package com.seltetix.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

public class WatermarkUtil {
	
	public static Bitmap createWatermark(Context context, Bitmap src, String markText,
            int invisibleMark) {
        // With neither mark asked for, the source itself comes back, not a copy; a resource id of
        // 0 counts as no image.
        if (TextUtils.isEmpty(markText) && (invisibleMark == 0))
            return src;

        int w = src.getWidth();//原始图片宽度
        int h = src.getHeight();//原始图片高度
        //Config.RGB_565色彩模式性能更好，RGB_8888清晰度更高
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);

        float markY = h;
        Paint paint;
        if (!TextUtils.isEmpty(markText)) {
            paint = new Paint();
            Rect bounds = new Rect();

            paint.setTextSize(20);//水印文字大小
            paint.setShadowLayer(0.5F, 0.0F, 1.0F, -16777216);
            paint.setAntiAlias(true);
            paint.getTextBounds(markText, 0, markText.length(), bounds);
            paint.setColor(0xffffffff); // 水印文字颜色,彩色是使用Color.RED的形式

            // On a 600 by 600 image the text fits only if its bounds stay within 200 px each way.
            if ((bounds.width() > w / 3) || (bounds.height() > h / 3))
                return src;

            // The text ends 10 px short of the right edge, and drawText uses markY as the
            // baseline.
            float markX = w - bounds.width() - 10;
            markY = h - bounds.height() + 6;
            canvas.drawText(markText, markX, markY, paint);
        }

        if (invisibleMark != 0) {
            Bitmap invisible = BitmapFactory.decodeResource(context.getResources(),
                    invisibleMark);
            int markWidth = invisible.getWidth();
            int markHeight = invisible.getHeight();
            if ((markWidth > w / 3) || (markHeight > h / 3))
                return src;
            // The image ends 20 px short of the right edge.
            float markBitmapX = w - markWidth - 20;
            // The bitmap's top sits markHeight + 16 above markY: 592 - 40 - 16 = 536. Without
            // text, markY starts at h, which for h = 600 gives 544.
            markY = markY - markHeight - 16.0f;
            canvas.drawBitmap(invisible, markBitmapX, markY, null);
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return result;
    }

}
