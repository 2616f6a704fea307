// Stand-in for the live-streaming demo library (com.tencent.qcloud.suixinbo.utils.UIUtils): small UI helpers.
package com.tencent.qcloud.suixinbo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class UIUtils {
    /** A round crop of the middle of source, size pixels across (0: the shorter side). */
    public static Bitmap createCircleImage(Bitmap source, int size) {
        if (size <= 0) size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        float scale = (float) size / Math.min(source.getWidth(), source.getHeight());
        m.setScale(scale, scale);
        m.postTranslate((size - source.getWidth() * scale) / 2, (size - source.getHeight() * scale) / 2);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** text cut to at most len characters, with "..." when it was longer. */
    public static String getLimitString(String text, int len) {
        return text.length() > len ? text.substring(0, len) + "..." : text;
    }
}
