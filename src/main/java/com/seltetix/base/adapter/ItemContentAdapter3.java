/*
 * Binds advertisement rows for a RecyclerView through BaseMultiItemQuickAdapter, stacking one
 * plain ImageView per entry inside the layout's ll_item1 container. Both row kinds use
 * item_content1 and load through ImageLoaderFactory at the screen width and about half of a 16:9
 * height. The first kind loads each entry's img and picks the tap action from the entry's numeric
 * type. The second kind loads displayImgMobile and opens the brand page. Each bind with entries
 * clears and rebuilds the container, and an empty list only hides it.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.AdverticementIndexBean;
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

public class ItemContentAdapter3 extends BaseMultiItemQuickAdapter<AdverticementIndexBean.DataBeanX.ListBean,BaseViewHolder> {

    private static final String TAG = "ItemContentAdapter";

    /**
     * Both row kinds register the same layout, so the view type only picks the branch in convert.
     */
    public ItemContentAdapter3(List<AdverticementIndexBean.DataBeanX.ListBean> data) {
        super(data);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.type1, R.layout.item_content1);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.type2, R.layout.item_content1);
    }

    /**
     * Runs on every bind. item.data must be non-null, because its size() is read first, and the
     * row's view type chooses how the entries are drawn.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AdverticementIndexBean.DataBeanX.ListBean item) {
        switch (baseViewHolder.getItemViewType()) {
            case AdverticementIndexBean.DataBeanX.ListBean.type1:

                LinearLayout ll_item1 = baseViewHolder.getView(R.id.ll_item1);
                // With no entries the container is hidden, but its old children stay until a later
                // non-empty bind clears them.
                if (item.data.size() == 0) {
                    ll_item1.setVisibility(View.GONE);
                }
                if (item.data.size() != 0) {

                    // Recycled holders keep the children from their previous bind. Without this
                    // clear, each rebind would append a second copy of every image.
                    ll_item1.removeAllViews();
                    ll_item1.setVisibility(View.VISIBLE);

                    // Each entry adds its image and then a separator, including after the last.
                    // Two entries give 4 children in the order image, separator, image, separator.
                    for (int i = 0; i < item.data.size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(params);
                        ll_item1.addView(imageView);


                        ImageView imageView1 = new ImageView(mContext);
                        // Separators in this kind are white strips 4 pixels tall, while the second
                        // kind uses 10.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4);
                        imageView1.setLayoutParams(params1);
                        imageView1.setBackgroundColor(Color.WHITE);
                        ll_item1.addView(imageView1);

                        WWLog.e(TAG, "img____url:" + item.data.get(i).img);

                        // The height is half of a 16:9 frame. A 1080-pixel screen gives 1080 /
                        // 1.77778 / 2 = 303.7, which the cast truncates to 303. No transform
                        // argument is passed here.
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, item.data.get(i).img, BaseMainActy.screenWidth, (int) (BaseMainActy.screenWidth/1.77778/2), imageView);
                        // Listeners look up item.data.get(finalI) when tapped, so they act on the
                        // entry at that index at click time.
                        final int finalI = i;
                        // Entry types 1 through 6 each set one tap action, and any other type
                        // leaves the image with no listener. At most one of these separate checks
                        // can match.
                        if (item.data.get(i).type == 1) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 1 opens AgreementActy with the entry's id as a string,
                                    // its url, title, image and the fixed advert value "true".
                                    Intent intent = new Intent(mContext, AgreementActy.class);
                                    intent.putExtra("adId", item.data.get(finalI).id + "");
                                    intent.putExtra("url", item.data.get(finalI).url);
                                    intent.putExtra("advert", "true");
                                    intent.putExtra("title", item.data.get(finalI).title);
                                    intent.putExtra("img", item.data.get(finalI).img);
                                    // NEW_TASK lets the start succeed when mContext is not an
                                    // Activity. setFlags clears any flags set earlier on this
                                    // intent.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                        if (item.data.get(i).type == 2) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                                    // Type 2 builds a WeChat API handle per tap. It sends a
                                    // JumpToBizProfile request for the fixed account with profile
                                    // type 0 when WeChat is installed, and shows a short toast
                                    // otherwise.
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
                        }


                        if (item.data.get(i).type == 3) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 3 opens MyHomePageActivity with the entry's userId.
                                    Intent intent = new Intent(mContext, MyHomePageActivity.class);
                                    intent.putExtra("userid", item.data.get(finalI).userId);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                        if (item.data.get(i).type == 4) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 4 opens CommodityDetailActy with the entry's goodsId.
                                    Intent intent = new Intent(mContext, CommodityDetailActy.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("goodsId", item.data.get(finalI).goodsId);
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                        if (item.data.get(i).type == 5) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 5 passes the entry's userId and comtyId to
                                    // WorkDetailActy2.enterActivity. The remaining arguments are
                                    // fixed.
                                    WorkDetailActy2.enterActivity(mContext,item.data.get(finalI).userId, item.data.get(finalI).comtyId, -1, -1, 0, false, true, null);
                                }

                            });
                        }

                        if (item.data.get(i).type == 6) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 6 opens SpecificChannelActivity with the entry's chanId
                                    // and chanName.
                                    Intent intent = new Intent(mContext, SpecificChannelActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("chanId", item.data.get(finalI).chanId);
                                    intent.putExtra("chanName", item.data.get(finalI).chanName);
                                    mContext.startActivity(intent);
                                }
                            });
                        }


                    }

                }
                WWLog.e(TAG, "type1.size():" + item.data.size());
                break;
            // The second kind shares the container id and the empty-list and clearing steps. It
            // draws displayImgMobile with a 10-pixel separator after each image, and every tap
            // opens BrandDetailActy, whatever the entry's type.
            case AdverticementIndexBean.DataBeanX.ListBean.type2:
                LinearLayout ll_item2 = baseViewHolder.getView(R.id.ll_item1);
                if (item.data.size() == 0) {
                    ll_item2.setVisibility(View.GONE);
                }
                if (item.data.size() != 0) {
                    ll_item2.removeAllViews();
                    ll_item2.setVisibility(View.VISIBLE);

                    for (int i = 0; i < item.data.size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(params);
                        ll_item2.addView(imageView);


                        ImageView imageView1 = new ImageView(mContext);
                        // A 10-pixel white strip follows every image here, including the last.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                        imageView1.setLayoutParams(params1);
                        imageView1.setBackgroundColor(Color.WHITE);
                        ll_item2.addView(imageView1);

                        WWLog.e(TAG, "img____url:" + item.data.get(i).displayImgMobile);

                        // The size matches the first kind: screen width by width / 1.77778 / 2, so
                        // 303 on a 1080-pixel screen.
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, item.data.get(i).displayImgMobile, BaseMainActy.screenWidth, (int) (BaseMainActy.screenWidth/1.77778/2), imageView);
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The brand page gets the entry's displayTitle and sectionCode,
                                // read from the list when tapped.
                                BrandDetailActy.enterActivity(mContext, item.data.get(finalI).displayTitle, item.data.get(finalI).sectionCode);
                            }
                        });

                    }


                    // This logs only when the list is non-empty, unlike the first kind, which logs
                    // after either path.
                    WWLog.e(TAG, "type2.size():" + item.data.size());

                }

                break;
            default:
                break;
        }


    }
}
