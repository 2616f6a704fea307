package com.seltetix.live.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

/**
 * Starts a live show: a title and a start button. The live service can't be had here, so starting
 * only says that it is unavailable.
 */
public class PublishLiveActivity extends BaseActy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_live_activity);
        findViewById(R.id.publish_live_back).setOnClickListener(this);
        findViewById(R.id.publish_live_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_live_back:
                finish();
                break;
            case R.id.publish_live_start:
                Toast.makeText(this, "直播服务暂不可用", Toast.LENGTH_SHORT).show();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
