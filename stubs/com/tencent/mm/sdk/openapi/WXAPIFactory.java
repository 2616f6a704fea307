// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). The WeChat app is absent
// here: the link it makes finds no WeChat installed and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(JumpToBizProfile.Req req) {
                return false;
            }
        };
    }
}
