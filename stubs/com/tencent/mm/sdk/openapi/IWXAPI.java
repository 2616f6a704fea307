// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI): the link to the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(JumpToBizProfile.Req req);
}
