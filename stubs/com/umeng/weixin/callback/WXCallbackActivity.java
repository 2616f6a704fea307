// Stand-in for the Umeng WeChat module (com.umeng.weixin.callback.WXCallbackActivity): the screen
// WeChat returns to. WeChat can't be had here, so there is nothing to hand on: it closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
