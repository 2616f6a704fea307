package com.seltetix.base.umeng.umengshare;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 这个类主要用于微信和微博开发提供回调支持类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
