/*
 * Shows one image full-screen in a zoomable PhotoView, with its display height scaled to the
 * screen width. onCreate reads the "url" extra and starts a worker thread that tries to download
 * it over HTTP. The worker sends SUCCESS with the bitmap, or FAIL, to a Handler that runs on the
 * main thread. On SUCCESS the downloaded bitmap supplies only the aspect ratio. On FAIL the same
 * string is opened as a local file path to find that ratio. In both cases the image loader then
 * loads the url into the view at the screen width and the derived height. Tapping the photo closes
 * the screen without an animation.
 */
package com.seltetix.mall.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SingleImagePreviewActivity extends Activity implements ViewTreeObserver.OnPreDrawListener {
    private final static String TAG = "SingleImagePreviewActivity";
    private PhotoView photo_view;
    private String url;
    /**
     * The worker and the handler each use their own local bitmap; this field is never assigned
     * here.
     */
    private Bitmap bitmap;
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    //计算宽高比
                    //创建了一个DisplayMetrics对象
                    WindowManager wm = getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    //取得窗口属性
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    //窗口的宽度
                    int screenWidth = outMetrics.widthPixels;
                    WWLog.e(TAG, "图片宽度:" + bitmap.getWidth());
                    WWLog.e(TAG, "图片高度:" + bitmap.getHeight());
                    WWLog.e(TAG, "屏幕宽度:" + screenWidth);
                    // The height keeps the image's aspect ratio at full screen width: an 800×1200
                    // bitmap on a 1080-pixel-wide screen gives 1200/800 × 1080 = 1620.
                    double imgViewHeight = ((double) bitmap.getHeight() / (double) bitmap.getWidth()) * screenWidth;
                    WWLog.e(TAG, "图片展示高度:" + imgViewHeight);

                    // Only the downloaded bitmap's size is used; the loader fetches the url again
                    // itself at the computed size, and the cast drops any fraction.
                    ImageLoaderFactory.getLoader().loadUrlImage(SingleImagePreviewActivity.this, url, screenWidth, (int) imgViewHeight, photo_view);
                    break;
                case FAIL:
                    //这个是在本地，不需要下载
                    try {
                        //这个是直接读取本地sd卡里面的文件
                        FileInputStream localStream = new FileInputStream(url);
                        Bitmap localBitmap;
                        try {
                            // The local file is decoded in full only to learn its width and
                            // height, and the stream is closed even if decoding throws.
                            localBitmap = BitmapFactory.decodeStream(localStream);
                        } finally {
                            localStream.close();
                        }
                        // decodeStream returns null for data it can't decode, so the view is left
                        // empty.
                        if (localBitmap == null) {
                            break;
                        }
                        //创建了一个DisplayMetrics对象
                        WindowManager localWindowManager = getWindowManager();
                        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                        //取得窗口属性
                        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
                        //窗口的宽度
                        int localScreenWidth = localDisplayMetrics.widthPixels;
                        // The same aspect-ratio rule as the SUCCESS case, applied to the local
                        // file's dimensions.
                        double localImgViewHeight = ((double) localBitmap.getHeight() / (double) localBitmap.getWidth()) * localScreenWidth;
                        ImageLoaderFactory.getLoader().loadUrlImage(SingleImagePreviewActivity.this, url, localScreenWidth, (int) localImgViewHeight, photo_view);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_img);
        url = getIntent().getStringExtra("url");
        photo_view = (PhotoView) findViewById(R.id.photo_view);
        // Network access can't run on the main thread, so the download happens on a plain worker
        // thread, and only a Message crosses back.
        new Thread(new Runnable() {
            @Override
            public void run() {  //这边需要开启一个线程
                Bitmap bitmap = null;
                try {
                    // A path with no protocol makes new URL throw MalformedURLException, an
                    // IOException, which leaves bitmap null and sends FAIL.
                    bitmap = getBitmap(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    Message message = new Message();
                    message.what = SUCCESS;
                    message.obj = bitmap;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = FAIL;
                    handler.sendMessage(message);
                }
            }
        }).start();
        //图片单机事件
        photo_view.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A pending transition of 0, 0 turns off the exit animation for this finish.
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }


    @Override
    public boolean onPreDraw() {
        return false;
    }


    /**
     * Returns the decoded image only on HTTP 200 and null for any other status. Connecting may
     * take up to 5000 ms, the connection is always disconnected, and URL or connection errors
     * propagate as IOException.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                try {
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            }
            return null;
        } finally {
            conn.disconnect();
        }
    }
}
