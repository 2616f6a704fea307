// Stand-in for the live-streaming demo library (com.tencent.qcloud.suixinbo.model.MySelfInfo): the
// signed-in user as the live service knows them, kept in preferences by writeToCache.
package com.tencent.qcloud.suixinbo.model;

import android.content.Context;

public class MySelfInfo {
    private static MySelfInfo instance;
    private String id;
    private String userSig;
    private String nickName;
    private String sign;
    private String avatar;
    /** 0: a viewer, not the host of a live show. */
    private int idStatus;

    public static synchronized MySelfInfo getInstance() {
        if (instance == null) instance = new MySelfInfo();
        return instance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void writeToCache(Context context) {
        context.getSharedPreferences("live_self_info", Context.MODE_PRIVATE).edit()
                .putString("id", id).putString("userSig", userSig).putString("nickName", nickName)
                .putString("sign", sign).putString("avatar", avatar).apply();
    }
}
