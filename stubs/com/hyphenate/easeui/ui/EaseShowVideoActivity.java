// Stand-in for the EaseUI library (com.hyphenate.easeui.ui.EaseShowVideoActivity): plays the local
// video file named by the "localpath" extra.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.seltetix.mall.R;

public class EaseShowVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_video_activity);
        VideoView videoView = (VideoView) findViewById(R.id.show_video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("localpath"));
        videoView.start();
    }
}
