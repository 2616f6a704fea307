// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbiz.JumpToBizProfile): a request to open an
// official account's profile in WeChat.
package com.tencent.mm.sdk.modelbiz;

public class JumpToBizProfile {
    public static final int JUMP_TO_NORMAL_BIZ_PROFILE = 0;

    public static class Req {
        public String toUserName;
        public String extMsg;
        public int profileType;
    }
}
