/*
 * Exposes an activity that inherits WXCallbackActivity's behaviour unchanged.
 */
package com.seltetix.lib_share.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
