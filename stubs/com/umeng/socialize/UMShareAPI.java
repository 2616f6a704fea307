// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI). QQ, WeChat and Weibo can't be
// had here: asking a platform for the user's profile answers at once with a fixed stand-in identity
// for that platform, under the keys the sign-in screen reads.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String name = platform.name().toLowerCase();
        String id = "stand_in_" + name + "_user";
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("id", id);
        data.put("screen_name", name + "用户");
        data.put("profile_image_url", "");
        data.put("gender", "男");
        // 2: the action of a profile request
        listener.onComplete(platform, 2, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
