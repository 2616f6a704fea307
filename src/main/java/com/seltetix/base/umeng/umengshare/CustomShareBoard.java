/*
 * Builds a popup anchored to the bottom of the screen whose buttons each send one share through
 * the Umeng ShareAction API to a chosen platform, then toast the outcome. The content comes from
 * fields set by the constructor and setParam, so setParam has to run before the user taps a
 * platform for its title, text and picture to be used. share() shows the panel over the activity's
 * decor view, and any button tap, cancel included, dismisses it before the share starts.
 */
package com.seltetix.base.umeng.umengshare;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.seltetix.mall.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Share panel that slides up from the bottom of a screen: WeChat, moments, QQ, Qzone or Weibo.
 * The title, text, link and picture come from setParam (or only the link from the constructor);
 * share() opens the panel and close() shuts it.
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

    private final Activity activity;
    /**
     * These stay empty rather than null until setParam runs, so withTitle and withText get "" when
     * only a link is given.
     */
    private String title = "";
    private String content = "";
    private String url;
    private String imageUrl;

    public CustomShareBoard(Activity activity) {
        // The url stays null until setParam supplies one.
        this(activity, null);
    }

    public CustomShareBoard(Activity activity, String url) {
        // The final true makes the popup focusable, so it receives key input such as back while it
        // is shown.
        super(LayoutInflater.from(activity).inflate(R.layout.custom_share_board, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.url = url;
        // A transparent background together with outside-touchable lets a touch outside the panel
        // close it.
        setBackgroundDrawable(new ColorDrawable(0x0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_in_out);
        View view = getContentView();
        view.findViewById(R.id.share_board_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_board_wxcircle).setOnClickListener(this);
        view.findViewById(R.id.share_board_qq).setOnClickListener(this);
        view.findViewById(R.id.share_board_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_board_sina).setOnClickListener(this);
        view.findViewById(R.id.share_board_cancel).setOnClickListener(this);
    }

    public void setParam(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        // This replaces any link given to the constructor.
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public void share() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void close() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Closing first means every button shuts the panel, including share_board_cancel, which
        // has no branch below.
        dismiss();
        int id = v.getId();
        if (id == R.id.share_board_wechat) {
            shareTo(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.share_board_wxcircle) {
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.share_board_qq) {
            shareTo(SHARE_MEDIA.QQ);
        } else if (id == R.id.share_board_qzone) {
            shareTo(SHARE_MEDIA.QZONE);
        } else if (id == R.id.share_board_sina) {
            shareTo(SHARE_MEDIA.SINA);
        }
    }

    private void shareTo(SHARE_MEDIA platform) {
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(shareListener)
                .withTitle(title).withText(content).withTargetUrl(url);
        // A null or empty imageUrl shares the text and link only, with no picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        action.share();
    }

    /**
     * One listener serves all shares, and each callback only shows a short toast on the activity.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, " 分享成功啦 ", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, " 分享失败啦 ", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, " 分享取消了 ", Toast.LENGTH_SHORT).show();
        }
    };
}
