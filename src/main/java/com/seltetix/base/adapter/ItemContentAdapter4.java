/*
 * Binds one advertisement entry per RecyclerView row through BaseMultiItemQuickAdapter, with six
 * entry kinds sharing the item_content4 layout. convert first loads the entry's image into the
 * layout's images view with Glide. The row's view type then picks what a tap opens: the ad page, a
 * WeChat account profile, a user's home page, a commodity, a work detail or a channel. Each
 * listener closes over the entry object itself, so it uses the entry bound at that time.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.AdverticementIndexBean;
import com.seltetix.mall.BaseMainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.setting.AgreementActy;
import com.seltetix.mall.nearby.WorkDetailActy2;
import com.seltetix.mall.nearby.publish.SpecificChannelActivity;
import com.seltetix.mall.ui.activity.CommodityDetailActy;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class ItemContentAdapter4 extends BaseMultiItemQuickAdapter<AdverticementIndexBean.DataBeanX.ListBean.DataBean,BaseViewHolder> {

    private static final String TAG = "ItemContentAdapter4";
    /**
     * Holds the images view of the holder bound most recently. It is reassigned at the start of
     * each convert, and the listener set in that same call goes on it.
     */
    private ImageView imageView;

    /**
     * There is one registration per type constant, all with the same layout. The view type changes
     * only which listener convert sets.
     */
    public ItemContentAdapter4(List<AdverticementIndexBean.DataBeanX.ListBean.DataBean> data) {
        super(data);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.DataBean.type1, R.layout.item_content4);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.DataBean.type2, R.layout.item_content4);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.DataBean.type3, R.layout.item_content4);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.DataBean.type4, R.layout.item_content4);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.DataBean.type5, R.layout.item_content4);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.DataBean.type6, R.layout.item_content4);
    }


    /**
     * Loads the image, then sets the tap action for the row's type. Setting a listener replaces
     * the one a recycled holder kept from its previous entry.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AdverticementIndexBean.DataBeanX.ListBean.DataBean item) {
        imageView = baseViewHolder.getView(R.id.images);

        // The load is sized to screen width plus 2 by width / 1.77778, about 16:9, and fitCenter
        // scales the image inside that box. A 1080-pixel screen gives 1082 by 607.
        Glide.with(mContext).load(item.img).fitCenter().override(BaseMainActy.screenWidth + 2, (int) (BaseMainActy.screenWidth / 1.77778)).into(imageView);


        switch (baseViewHolder.getItemViewType()) {
            case AdverticementIndexBean.DataBeanX.ListBean.DataBean.type1:
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens AgreementActy with the entry's id as a string, its url,
                        // title and image, and the fixed advert value "true".
                        Intent intent = new Intent(mContext, AgreementActy.class);
                        intent.putExtra("adId", item.id + "");
                        intent.putExtra("url", item.url);
                        intent.putExtra("advert", "true");
                        intent.putExtra("title", item.title);
                        intent.putExtra("img", item.img);
                        // NEW_TASK lets startActivity run from a context that is not an Activity.
                        // setFlags replaces earlier flags.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case AdverticementIndexBean.DataBeanX.ListBean.DataBean.type2:
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                        // Type 2 creates a WeChat API handle per tap. It sends a JumpToBizProfile
                        // request with profile type 0 when WeChat is installed, and shows a short
                        // toast otherwise.
                        IWXAPI api = WXAPIFactory.createWXAPI(SVApp.applicationContext, appId, false);
                        if (api.isWXAppInstalled()) {
                            JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                            req.toUserName = "example_official_account"; // 填公众号的原始ID
                            req.extMsg = "";
                            req.profileType = 0;
                            api.sendReq(req);
                        } else {
                            Toast.makeText(SVApp.applicationContext, "微信未安装", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case AdverticementIndexBean.DataBeanX.ListBean.DataBean.type3:
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 3 opens MyHomePageActivity for the entry's userId.
                        Intent intent = new Intent(mContext, MyHomePageActivity.class);
                        intent.putExtra("userid", item.userId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case AdverticementIndexBean.DataBeanX.ListBean.DataBean.type4:
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 4 opens CommodityDetailActy for the entry's goodsId.
                        Intent intent = new Intent(mContext, CommodityDetailActy.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("goodsId", item.goodsId);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case AdverticementIndexBean.DataBeanX.ListBean.DataBean.type5:
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 5 passes the entry's userId and comtyId to
                        // WorkDetailActy2.enterActivity, with the other arguments fixed.
                        WorkDetailActy2.enterActivity(mContext,item.userId, item.comtyId, -1, -1, 0, false, true, null);
                    }

                });
                break;
            case AdverticementIndexBean.DataBeanX.ListBean.DataBean.type6:
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 6 opens SpecificChannelActivity with the entry's chanId and
                        // chanName.
                        Intent intent = new Intent(mContext, SpecificChannelActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("chanId", item.chanId);
                        intent.putExtra("chanName", item.chanName);
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }


    }
}
