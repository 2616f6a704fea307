/*
 * Plays one video from a URL passed in the intent, in a full-screen window with a system media
 * controller. onCreate reads the "url", "width" and "height" extras, then findViews sizes the
 * VideoView to the screen width, and bindViews attaches the controller and starts a polling
 * Runnable. That Runnable shares the activity's Handler with onDestroy, which removes it. The
 * finish button and the back key both stop playback before finishing.
 */
package com.seltetix.mall.nearby.publish;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

/**
 * Description:视频播放控件
 */
public class JieVideoPlayer extends BaseActy{
    private VideoView videoView;
    private String url;
    private MediaController mController;
    private String widthImage;
    private String heightImage;
    private TextView ampv_tv_finish;
    private FrameLayout frame_video;
    private Boolean fullscreen = false;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐藏窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置窗口显示为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and full-screen flags are set before super.onCreate and
        // setContentView, because a window feature cannot be requested once content has been
        // added.
        super.onCreate(savedInstanceState);
        // 设置透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.acty_media_play_video);
        // The extras must be read before findViews, which parses width and height to size the
        // video.
        url = getIntent().getStringExtra("url");
        widthImage = getIntent().getStringExtra("width");
        heightImage = getIntent().getStringExtra("height");
        findViews();
        bindViews();

    }

    private void findViews() {
        videoView = (VideoView) findViewById(R.id.ampv_vv_video);
        frame_video = (FrameLayout) findViewById(R.id.frame_video);
        ampv_tv_finish = (TextView) findViewById(R.id.ampv_tv_finish);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Scaling only runs when the width is positive, which keeps the division below from
        // dividing by zero; otherwise the layout's own size is kept.
        if (Integer.parseInt(widthImage) > 0) {
            // The height keeps the video's aspect ratio at the full screen width, using integer
            // division. For a 640x360 video on a 1080-pixel-wide screen, 360 * 1080 / 640 = 607.
            int height = (Integer.parseInt(heightImage) * width) / Integer.parseInt(widthImage);
            videoView.getLayoutParams().height = height;
            videoView.getLayoutParams().width = width;

        }
        mController = new MediaController(this);
    }

    private void bindViews() {
        // 设置视频URI
        videoView.setVideoURI(Uri.parse(url));
        // 设置显示视频显示控制器
        videoView.setMediaController(mController);
        // The view and the controller are linked both ways, so the controller's buttons drive this
        // VideoView.
        mController.setMediaPlayer(videoView);
        videoView.requestFocus();
        // 缓冲足够后由轮询任务开始播放
        handler.post(run);
        ampv_tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before finish so that the player is released at once, not
                // only when the activity is torn down.
                videoView.stopPlayback();
                finish();
            }
        });
    }
    /**
     * Polls once a second. It shows the buffering dialog on every tick, and once more than 1% is
     * buffered it dismisses it and calls start. It stops reposting itself once it has called
     * start; until then it keeps running until onDestroy removes it.
     */
    private Runnable run = new Runnable() {
        // Holds the most recent buffer percentage read on each tick. For example, a reading of 1
        // keeps polling, while 2 starts playback.
        int buffer;
        int currentPosition;
        int duration;

        @Override
        public void run() {
            buffer = videoView.getBufferPercentage();
            pdShow("缓冲中...");
            if (buffer > 1) {
                dismiss();
                videoView.start();
                return;
            }
            // The Handler was created with the activity on the main thread, so each re-post also
            // runs there and can touch the VideoView.
            handler.postDelayed(run, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending poll keeps it from showing the dialog or starting a VideoView after
        // the activity is gone.
        handler.removeCallbacks(run);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                videoView.stopPlayback();
                finish();
                // Returning true consumes the back key, so the default back handling does not run
                // a second time. Every other key falls through to the superclass.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
