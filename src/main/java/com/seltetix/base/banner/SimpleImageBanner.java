/*
 * Shows a swipeable banner of BannerItem images. Each page is inflated from adapter_simple_image
 * and filled from the base banner's mDatas list, and the title view is set from the same list by
 * position. A page loads its image URL through the shared image loader, or falls back to a grey
 * drawable. Tapping a page first requires a logged-in user, then branches on the item's type to
 * open a screen, show a toast or send a WeChat profile request.
 */
package com.seltetix.base.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.setting.AgreementActy;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

    /**
     * Built once per banner and reused by every page whose item has no image URL, so those pages
     * share one grey placeholder.
     */
    private ColorDrawable colorDrawable;
    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        colorDrawable = new ColorDrawable(Color.parseColor("#555555"));
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // Indexes mDatas directly, so position must lie within the list the base class pages
        // through.
        final BannerItem item = mDatas.get(position);
        tv.setText(item.title);
    }

    @Override
    public View onCreateItemView(final int position) {
        View inflate = View.inflate(mContext, R.layout.adapter_simple_image, null);
        ImageView iv = (ImageView) ViewFindUtils.find(inflate, R.id.iv);


        final BannerItem item = mDatas.get(position);
        String imgUrl = item.getImgUrl();
        // TextUtils.isEmpty treats both null and "" as empty, so either case gets the placeholder
        // instead of a load request.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderFactory.getLoader().loadUrlImage(mContext, imgUrl, iv);
        } else {
            iv.setImageDrawable(colorDrawable);
        }
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user, the tap only shows the login dialog and no type branch
                // runs.
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    // Looked up again at click time by the captured position, so it reflects the
                    // list as it is when tapped, not when the page was built.
                    final BannerItem ad = mDatas.get(position);
                    // Types 1 to 4 each have a branch, and any other value makes the tap do
                    // nothing.
                    int order = ad.getType();
                    if (order == 1) {
                        Intent intent = new Intent(getContext(), AgreementActy.class);
                        intent.putExtra("url", ad.getUrl());
                        intent.putExtra("advert", "false");
                        intent.putExtra("title", ad.getTitle());
                        getContext().startActivity(intent);
                    } else if (order == 3) {
                        Intent intent = new Intent(getContext(), MyHomePageActivity.class);
                        intent.putExtra("userid", ad.getUserId());
                        getContext().startActivity(intent);
                    } else if (order == 4) {
                        CustomToast.showToast(mContext, "暂未发布，敬请期待~");
                    } else if (order == 2) {
                        String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId, false);
                        // The request is sent only when WeChat is installed; otherwise a short
                        // toast is shown instead.
                        if (api.isWXAppInstalled()) {
                            JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                            req.toUserName = "example_account";
                            req.extMsg = "";
                            req.profileType = 0;
                            api.sendReq(req);
                        } else {
                            Toast.makeText(mContext, "微信未安装", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        return inflate;
    }
}
