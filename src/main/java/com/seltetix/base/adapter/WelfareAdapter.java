/*
 * Binds the rows of a welfare list that uses two layouts. The constructor maps each item type to a
 * layout, and convert switches on the holder's view type. Banner rows load a scaled image and
 * attach a click action picked by data.type. Depending on that type, the click opens
 * AgreementActy, a user home page, a commodity, a work, a channel, or a WeChat official-account
 * profile. Brand rows show a countdown while the sale window is open, load the brand image, and
 * open the brand detail page when tapped.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.WelfareBean;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseMainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.setting.AgreementActy;
import com.seltetix.mall.nearby.WorkDetailActy2;
import com.seltetix.mall.nearby.publish.SpecificChannelActivity;
import com.seltetix.mall.ui.activity.BrandDetailActy;
import com.seltetix.mall.ui.activity.CommodityDetailActy;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class WelfareAdapter extends BaseMultiItemQuickAdapter<WelfareBean.DataBeanX.ListBean , BaseViewHolder> {

    private static final String TAG = "WelfareAdapter";
    /**
     * The item type each bean reports picks its layout. type1 rows use item_welfare_type1 and
     * type2 rows use item_welfare.
     */
    public WelfareAdapter(List<WelfareBean.DataBeanX.ListBean> data) {
        super(data);
        addItemType(WelfareBean.DataBeanX.ListBean.type1, R.layout.item_welfare_type1);
        addItemType(WelfareBean.DataBeanX.ListBean.type2, R.layout.item_welfare);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final WelfareBean.DataBeanX.ListBean ztgwBean) {

        // A view type with no matching case binds nothing, so that row keeps whatever the recycled
        // view last showed.
        switch (baseViewHolder.getItemViewType()){
            case WelfareBean.DataBeanX.ListBean.type1:
            {
                WWLog.e(TAG,"type1:" + ztgwBean.data.title);
                WWLog.e(TAG,"type1:" + ztgwBean.data.img);
                ImageView iv_item_type1 = baseViewHolder.getView(R.id.iv_item_type1);

                // The target size is the screen width plus 2 by the width divided by 1.77778. For
                // example, a width of 1080 gives 1082 by 607.
                Glide.with(mContext).load(ztgwBean.data.img).fitCenter().override(BaseMainActy.screenWidth + 2,(int)(BaseMainActy.screenWidth / 1.77778)).into(iv_item_type1);
                // Clears any listener left from an earlier bind of this recycled view. If
                // data.type is not 1 to 6, the banner then does nothing on click.
                iv_item_type1.setOnClickListener(null);
                // Only one of the type checks can match, so at most one listener is attached. Each
                // listener reads ztgwBean when it is clicked, not when it is bound.
                if(ztgwBean.data.type == 1){
                    iv_item_type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AgreementActy.class);
                            intent.putExtra("adId", "" + ztgwBean.data.id);
                            intent.putExtra("url", ztgwBean.data.url);
                            intent.putExtra("advert", "true");
                            intent.putExtra("title", ztgwBean.data.title);
                            intent.putExtra("img", ztgwBean.data.img);
                            // NEW_TASK lets startActivity succeed even when mContext is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
                }
                if(ztgwBean.data.type == 2){
                    iv_item_type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The API object is created from the application context on each
                            // click, not cached.
                            final String appId = "YOUR_WECHAT_APP_ID";// 填应用的AppId
                            IWXAPI api = WXAPIFactory.createWXAPI(SVApp.applicationContext, appId, false);
                            // The profile request is sent only when WeChat is installed. Otherwise
                            // a short toast is shown instead.
                            if (api.isWXAppInstalled()) {
                                JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                                // The request targets the account whose original ID is set in
                                // toUserName.
                                req.toUserName = "gh_sample_account"; // 填公众号原始ID
                                req.extMsg = "";
                                req.profileType = 0;// 普通公众号
                                api.sendReq(req);
                            }else{
                                Toast.makeText(SVApp.applicationContext, "微信未安装", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                if(ztgwBean.data.type == 3){
                    iv_item_type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, MyHomePageActivity.class);
                            intent.putExtra("userid", ztgwBean.data.userId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);

                        }
                    });

                }

                if(ztgwBean.data.type == 4){
                    iv_item_type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(mContext, CommodityDetailActy.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("goodsId",ztgwBean.data.goodsId);
                            mContext.startActivity(intent);
                        }
                    });
                }
                if(ztgwBean.data.type == 5){
                    iv_item_type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The trailing arguments are fixed for every banner of this type; only
                            // userId and comtyId come from the bean.
                            WorkDetailActy2.enterActivity(mContext, ztgwBean.data.userId, ztgwBean.data.comtyId, -1, -1, 0, false, true, null);
                        }
                    });
                }
                if(ztgwBean.data.type == 6){
                    iv_item_type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(mContext, SpecificChannelActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("chanId",ztgwBean.data.chanId);
                            intent.putExtra("chanName",ztgwBean.data.chanName);
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            }
            case WelfareBean.DataBeanX.ListBean.type2:
            {
                WWLog.e(TAG,"type2" + ztgwBean.data.displayTitle);
                ImageView iv_brand ;
                iv_brand = baseViewHolder.getView(R.id.iv_brand);
                // The countdown check below sets tv_time's visibility again for every row.
                if(baseViewHolder.getLayoutPosition() == 0){
                    baseViewHolder.setVisible(R.id.tv_time,true);
                }else{
                    baseViewHolder.setVisible(R.id.tv_time,false);
                }

                RecyclerView view = baseViewHolder.getView(R.id.rv_brand_detail);
                TextView tv_time = baseViewHolder.getView(R.id.tv_time);
                long timeBegin = ztgwBean.data.specialBegin;
                long timeEnd = ztgwBean.data.specialEnd;
                // Current time in seconds, to match specialBegin and specialEnd, which are
                // compared without any scaling.
                long sysyem = System.currentTimeMillis()/1000;
                // Both bounds are inclusive. If the window has not started or has already ended,
                // tv_time becomes INVISIBLE, so it still keeps its space in the layout.
                if(timeBegin <= sysyem && timeEnd >= sysyem){
                    tv_time.setVisibility(View.VISIBLE);

                    // The remaining seconds are turned into milliseconds. For example, an end 90
                    // seconds away passes 90000 to formatCountDown.
                    tv_time.setText(DateKit.formatCountDown((timeEnd - sysyem ) * 1000, 0.0));
                    WWLog.e(TAG,"闪购倒计时:" + DateKit.formatCountDown((timeEnd - sysyem ) * 1000, 0.0));
                }else{
                    tv_time.setVisibility(View.INVISIBLE);

                }
                // The height is the width divided by 1.9, so a width of 1080 gives 568 after the
                // int cast.
                Glide.with(mContext).load(ztgwBean.data.displayImgMobile).fitCenter().override(BaseMainActy.screenWidth ,(int)(BaseMainActy.screenWidth / 1.9f)).into(iv_brand);
                iv_brand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the brand page using the bean's display title and section code.
                        BrandDetailActy.enterActivity(mContext,ztgwBean.data.displayTitle,ztgwBean.data.sectionCode);

                    }
                });
                break;
            }

        }
    }


}
