// Stand-in for the EaseUI library (com.hyphenate.easeui.EaseConstant): keys the chat screens share.
package com.hyphenate.easeui;

public class EaseConstant {
    /** Intent extra: the user id of the peer a chat screen talks to. */
    public static final String EXTRA_USER_ID = "userId";
}
