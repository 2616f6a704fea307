// Stand-in for the Umeng share SDK (com.umeng.socialize.media.WBShareCallBackActivity): the screen
// Weibo returns to after a share. Weibo can't be had here, so there is nothing to hand on: it closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
