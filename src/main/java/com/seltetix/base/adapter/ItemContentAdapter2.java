/*
 * Binds rows of advertisement index data into a RecyclerView, putting each row's entries into a
 * layout of two rows with up to four images. The constructor registers two view types, and both
 * map to the same layout, so both share the view ids ll_one, ll_two and item2_image1 to
 * item2_image4. convert switches on the holder's view type and decides what to show from how many
 * entries the row's data list holds: none hides both rows, one to three show only the top row with
 * the first two entries, and four or more show both rows with the first four entries. For type1
 * rows, each entry's numeric type field picks one of six tap targets. Type2 rows always open the
 * brand detail screen. Image sizes come from the shared static BaseMainActy.screenWidth, and
 * screens are launched through the adapter's mContext.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

/**
 * Each item is a ListBean whose data list holds the entries drawn as images.
 * BaseMultiItemQuickAdapter takes the view type from each bean's item type and inflates the layout
 * registered for that type.
 */
public class ItemContentAdapter2 extends BaseMultiItemQuickAdapter<AdverticementIndexBean.DataBeanX.ListBean, BaseViewHolder> {

    /**
     * Log tag used only by the size log in the type2 branch of convert.
     */
    private static final String TAG = "ItemContentAdapter";
    /**
     * The list is handed to the base adapter, which uses it as the item source. Each view type
     * must be registered with addItemType before any row is bound, or the base adapter has no
     * layout to inflate for it.
     */
    public ItemContentAdapter2(List<AdverticementIndexBean.DataBeanX.ListBean> data) {
        super(data);
        // Both view types use item_content2. They differ only in which entry fields convert reads
        // and where taps lead, not in their views.
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.type1, R.layout.item_content2);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.type2, R.layout.item_content2);
    }

    /**
     * The base adapter calls this for every holder it binds, and the holder may be recycled from
     * another row. Any view or listener not reassigned here keeps whatever an earlier bind left on
     * it.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdverticementIndexBean.DataBeanX.ListBean item) {
        // A final local copy that the anonymous click listeners below capture. Each listener reads
        // item1.data again when it is tapped, not when it is bound.
        final AdverticementIndexBean.DataBeanX.ListBean item1 = item;
        // Only view types type1 and type2 are registered in the constructor. Any other type falls through
        // the switch and binds nothing.
        switch (baseViewHolder.getItemViewType()) {
            case AdverticementIndexBean.DataBeanX.ListBean.type1:
                // The ids are looked up fresh on every bind. BaseViewHolder caches views by id, so
                // repeated lookups on a recycled holder return the same view objects.
                LinearLayout ll_one1 = baseViewHolder.getView(R.id.ll_one);
                LinearLayout ll_two1 = baseViewHolder.getView(R.id.ll_two);
                ImageView item1_image1 = baseViewHolder.getView(R.id.item2_image1);
                ImageView item1_image2 = baseViewHolder.getView(R.id.item2_image2);
                ImageView item1_image3 = baseViewHolder.getView(R.id.item2_image3);
                ImageView item1_image4 = baseViewHolder.getView(R.id.item2_image4);
                // Clearing all four listeners first means a recycled holder carries no tap action
                // from an earlier row. An image then stays inert when its entry's type is outside
                // 1 to 6. Image 3 and image 4 also stay inert when there are fewer than four
                // entries, or image 2 when there is only one.
                item1_image1.setOnClickListener(null);
                item1_image2.setOnClickListener(null);
                item1_image3.setOnClickListener(null);
                item1_image4.setOnClickListener(null);
                // With no entries, both rows are hidden. The image views from an earlier bind of
                // this holder are left as they were.
                if(item1.data.size()==0){
                    ll_one1.setVisibility(View.GONE);
                    ll_two1.setVisibility(View.GONE);
                }
                // One to three entries show only the top row, and only entries 0 and 1 are drawn.
                // With three entries, for example, entry 2 is never shown and gets no listener.
                if (item1.data.size() > 0&&item1.data.size()<4) {
                    ll_one1.setVisibility(View.VISIBLE);
                    ll_two1.setVisibility(View.GONE);
                    // The target size is screenWidth / 2 + 2 wide by (int)(screenWidth / 1.77778)
                    // / 2 high, using integer division. With screenWidth 1080 that gives 542 wide
                    // and (int) 607.499 = 607, then 607 / 2 = 303 high.
                    Glide.with(mContext).load(item1.data.get(0).img).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item1_image1);
                    // With a single entry the model is null. Glide still takes over the view, so a
                    // recycled image view does not keep showing a previous row's picture.
                    Glide.with(mContext).load(item1.data.size() > 1 ? item1.data.get(1).img : null).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item1_image2);
                    //广告内链跳转
                    if (item1.data.get(0).type == 1) {
                        // The listener looks up entry 0 at tap time. If the list changes between
                        // binding and tapping, the tap uses whatever entry 0 holds by then.
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // adId is sent as a String built by concatenating "" with the id,
                                // and advert as the String "true" rather than a boolean. The
                                // receiving screen must read both as Strings.
                                Intent intent = new Intent(mContext, AgreementActy.class);
                                intent.putExtra("adId", "" + item1.data.get(0).id);
                                intent.putExtra("url", item1.data.get(0).url);
                                intent.putExtra("advert", "true");
                                intent.putExtra("title", item1.data.get(0).title);
                                intent.putExtra("img", item1.data.get(0).img);
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext
                                // is not an Activity context. It also makes the launch independent
                                // of the context's task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告外链跳转
                    if (item1.data.get(0).type == 2) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The app id and the profile account are fixed values here. No
                                // field of the tapped entry is read, so every type 2 entry opens
                                // the same profile.
                                String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                                // A new IWXAPI instance is created on each tap from the
                                // application context, not from mContext.
                                IWXAPI api = WXAPIFactory.createWXAPI(SVApp.applicationContext, appId, false);
                                // The profile request is sent only when WeChat is installed.
                                // Otherwise the user gets a short toast and nothing else happens.
                                if (api.isWXAppInstalled()) {
                                    JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                                    req.toUserName = "example_biz_account";
                                    req.extMsg = "";
                                    // The request asks for a normal business profile. extMsg is
                                    // left empty, so no extra message goes along with it.
                                    req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_BIZ_PROFILE;
                                    api.sendReq(req);
                                } else {
                                    Toast.makeText(SVApp.applicationContext, "微信未安装", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    //在适配器中判断数据类型跳转（type为3：用户id）
                    if (item1.data.get(0).type == 3) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The user id goes out under the lowercase key "userid". The
                                // receiving screen must use that exact spelling.
                                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                                intent.putExtra("userid", item1.data.get(0).userId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type4：商品id）
                    if (item1.data.get(0).type == 4) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the type 1 and type 3 targets, which replace the flags
                                // with setFlags, this one adds NEW_TASK with addFlags. On a new
                                // Intent both end with the same flags.
                                Intent intent = new Intent(mContext, CommodityDetailActy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("goodsId",  item1.data.get(0).goodsId);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type5：作品id）
                    if (item1.data.get(0).type == 5) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only userId and comtyId come from the entry. The remaining
                                // arguments are the same constants for every entry in this
                                // adapter, for both images and both row sizes.
                                WorkDetailActy2.enterActivity(mContext, item1.data.get(0).userId, item1.data.get(0).comtyId, -1, -1, 0, false, true,null);
                            }
                        });
                    }
                    //（type6：频道id）
                    if (item1.data.get(0).type == 6) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The channel screen receives both the id and the display name, so
                                // it gets its name from the entry without looking it up.
                                Intent intent = new Intent(mContext, SpecificChannelActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("chanId", item1.data.get(0).chanId);
                                intent.putExtra("chanName", item1.data.get(0).chanName);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告内链跳转
                    if (item1.data.size() > 1) {
                   // Same dispatch as for entry 0, but it reads entry 1 and attaches to image 2.
                   if (item1.data.get(1).type == 1) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, AgreementActy.class);
                                intent.putExtra("adId", "" + item1.data.get(1).id);
                                intent.putExtra("url", item1.data.get(1).url);
                                intent.putExtra("advert", "true");
                                intent.putExtra("title", item1.data.get(1).title);
                                intent.putExtra("img", item1.data.get(1).img);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告外链跳转
                    if (item1.data.get(1).type == 2) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                                IWXAPI api = WXAPIFactory.createWXAPI(SVApp.applicationContext, appId, false);
                                if (api.isWXAppInstalled()) {
                                    JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                                    req.toUserName = "example_biz_account";
                                    req.extMsg = "";
                                    req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_BIZ_PROFILE;
                                    api.sendReq(req);
                                } else {
                                    Toast.makeText(SVApp.applicationContext, "微信未安装", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    //在适配器中判断数据类型跳转（type为3：用户id）
                    if (item1.data.get(1).type == 3) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                                intent.putExtra("userid", item1.data.get(1).userId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type4：商品id）
                    if (item1.data.get(1).type == 4) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, CommodityDetailActy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("goodsId",  item1.data.get(1).goodsId);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type5：作品id）
                    if (item1.data.get(1).type == 5) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WorkDetailActy2.enterActivity(mContext, item1.data.get(1).userId, item1.data.get(1).comtyId, -1, -1, 0, false, true,null);
                            }
                        });
                    }
                    //（type6：频道id）
                    if (item1.data.get(1).type == 6) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SpecificChannelActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("chanId", item1.data.get(1).chanId);
                                intent.putExtra("chanName", item1.data.get(1).chanName);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    }
                }
                // Four or more entries show both rows, and only entries 0 to 3 are drawn and
                // wired. A fifth or later entry is never shown.
                if (item1.data.size() >=4) {
                    ll_one1.setVisibility(View.VISIBLE);
                    ll_two1.setVisibility(View.VISIBLE);
                    // All four images use the same halved-height size as the smaller case, for
                    // example 542 by 303 at screenWidth 1080.
                    Glide.with(mContext).load(item1.data.get(0).img).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item1_image1);
                    Glide.with(mContext).load(item1.data.get(1).img).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item1_image2);
                    Glide.with(mContext).load(item1.data.get(2).img).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item1_image3);
                    Glide.with(mContext).load(item1.data.get(3).img).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item1_image4);
                    //广告内链跳转
                    if (item1.data.get(0).type == 1) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, AgreementActy.class);
                                intent.putExtra("adId", "" + item1.data.get(0).id);
                                intent.putExtra("url", item1.data.get(0).url);
                                intent.putExtra("advert", "true");
                                intent.putExtra("title", item1.data.get(0).title);
                                intent.putExtra("img", item1.data.get(0).img);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告外链跳转
                    if (item1.data.get(0).type == 2) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                                IWXAPI api = WXAPIFactory.createWXAPI(SVApp.applicationContext, appId, false);
                                if (api.isWXAppInstalled()) {
                                    JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                                    req.toUserName = "example_biz_account";
                                    req.extMsg = "";
                                    req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_BIZ_PROFILE;
                                    api.sendReq(req);
                                } else {
                                    Toast.makeText(SVApp.applicationContext, "微信未安装", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    //在适配器中判断数据类型跳转（type为3：用户id）
                    if (item1.data.get(0).type == 3) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                                intent.putExtra("userid", item1.data.get(0).userId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type4：商品id）
                    if (item1.data.get(0).type == 4) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, CommodityDetailActy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("goodsId",  item1.data.get(0).goodsId);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type5：作品id）
                    if (item1.data.get(0).type == 5) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WorkDetailActy2.enterActivity(mContext, item1.data.get(0).userId, item1.data.get(0).comtyId, -1, -1, 0, false, true,null);
                            }
                        });
                    }
                    //（type6：频道id）
                    if (item1.data.get(0).type == 6) {
                        item1_image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SpecificChannelActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("chanId", item1.data.get(0).chanId);
                                intent.putExtra("chanName", item1.data.get(0).chanName);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告内链跳转
                    if (item1.data.get(1).type == 1) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, AgreementActy.class);
                                intent.putExtra("adId", "" + item1.data.get(1).id);
                                intent.putExtra("url", item1.data.get(1).url);
                                intent.putExtra("advert", "true");
                                intent.putExtra("title", item1.data.get(1).title);
                                intent.putExtra("img", item1.data.get(1).img);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告外链跳转
                    if (item1.data.get(1).type == 2) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                                IWXAPI api = WXAPIFactory.createWXAPI(SVApp.applicationContext, appId, false);
                                if (api.isWXAppInstalled()) {
                                    JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                                    req.toUserName = "example_biz_account";
                                    req.extMsg = "";
                                    req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_BIZ_PROFILE;
                                    api.sendReq(req);
                                } else {
                                    Toast.makeText(SVApp.applicationContext, "微信未安装", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    //在适配器中判断数据类型跳转（type为3：用户id）
                    if (item1.data.get(1).type == 3) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                                intent.putExtra("userid", item1.data.get(1).userId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type4：商品id）
                    if (item1.data.get(1).type == 4) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, CommodityDetailActy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("goodsId",  item1.data.get(1).goodsId);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type5：作品id）
                    if (item1.data.get(1).type == 5) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WorkDetailActy2.enterActivity(mContext, item1.data.get(1).userId, item1.data.get(1).comtyId, -1, -1, 0, false, true,null);
                            }
                        });
                    }
                    //（type6：频道id）
                    if (item1.data.get(1).type == 6) {
                        item1_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SpecificChannelActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("chanId", item1.data.get(1).chanId);
                                intent.putExtra("chanName", item1.data.get(1).chanName);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告内链跳转
                    if (item1.data.get(2).type == 1) {
                        item1_image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, AgreementActy.class);
                                intent.putExtra("adId", "" + item1.data.get(2).id);
                                intent.putExtra("url", item1.data.get(2).url);
                                intent.putExtra("advert", "true");
                                intent.putExtra("title", item1.data.get(2).title);
                                intent.putExtra("img", item1.data.get(2).img);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告外链跳转
                    if (item1.data.get(2).type == 2) {
                        item1_image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                                IWXAPI api = WXAPIFactory.createWXAPI(SVApp.applicationContext, appId, false);
                                if (api.isWXAppInstalled()) {
                                    JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                                    req.toUserName = "example_biz_account";
                                    req.extMsg = "";
                                    req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_BIZ_PROFILE;
                                    api.sendReq(req);
                                } else {
                                    Toast.makeText(SVApp.applicationContext, "微信未安装", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    //在适配器中判断数据类型跳转（type为3：用户id）
                    if (item1.data.get(2).type == 3) {
                        item1_image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                                intent.putExtra("userid", item1.data.get(2).userId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type4：商品id）
                    if (item1.data.get(2).type == 4) {
                        item1_image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, CommodityDetailActy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("goodsId",  item1.data.get(2).goodsId);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type5：作品id）
                    if (item1.data.get(2).type == 5) {
                        item1_image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WorkDetailActy2.enterActivity(mContext, item1.data.get(2).userId, item1.data.get(2).comtyId, -1, -1, 0, false, true,null);
                            }
                        });
                    }
                    //（type6：频道id）
                    if (item1.data.get(2).type == 6) {
                        item1_image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SpecificChannelActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("chanId", item1.data.get(2).chanId);
                                intent.putExtra("chanName", item1.data.get(2).chanName);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告内链跳转
                    if (item1.data.get(3).type == 1) {
                        item1_image4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, AgreementActy.class);
                                intent.putExtra("adId", "" + item1.data.get(3).id);
                                intent.putExtra("url", item1.data.get(3).url);
                                intent.putExtra("advert", "true");
                                intent.putExtra("title", item1.data.get(3).title);
                                intent.putExtra("img", item1.data.get(3).img);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //广告外链跳转
                    if (item1.data.get(3).type == 2) {
                        item1_image4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As for the other images, an outer-link entry ignores its own
                                // fields and always opens the same fixed profile.
                                String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                                IWXAPI api = WXAPIFactory.createWXAPI(SVApp.applicationContext, appId, false);
                                if (api.isWXAppInstalled()) {
                                    JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                                    req.toUserName = "example_biz_account";
                                    req.extMsg = "";
                                    req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_BIZ_PROFILE;
                                    api.sendReq(req);
                                } else {
                                    Toast.makeText(SVApp.applicationContext, "微信未安装", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    //在适配器中判断数据类型跳转（type为3：用户id）
                    if (item1.data.get(3).type == 3) {
                        item1_image4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                                intent.putExtra("userid", item1.data.get(3).userId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type4：商品id）
                    if (item1.data.get(3).type == 4) {
                        item1_image4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, CommodityDetailActy.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("goodsId",  item1.data.get(3).goodsId);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //（type5：作品id）
                    if (item1.data.get(3).type == 5) {
                        item1_image4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same fixed trailing arguments as for the other indices. Only
                                // entry 3's userId and comtyId differ.
                                WorkDetailActy2.enterActivity(mContext, item1.data.get(3).userId, item1.data.get(3).comtyId, -1, -1, 0, false, true,null);
                            }
                        });
                    }
                    //（type6：频道id）
                    if (item1.data.get(3).type == 6) {
                        item1_image4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, SpecificChannelActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("chanId", item1.data.get(3).chanId);
                                intent.putExtra("chanName", item1.data.get(3).chanName);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                // Without this break, control would fall into the type2 case and rebind the same
                // views with type2 fields.
                break;
            // Type2 rows use the entry fields displayImgMobile, displayTitle and sectionCode
            // instead of img and type, and every tap opens the brand detail screen.
            case AdverticementIndexBean.DataBeanX.ListBean.type2:
                // Logs the entry count every time a type2 row is bound, including rebinds during
                // scrolling.
                WWLog.e(TAG, "type2.size():" + item1.data.size());
                LinearLayout ll_one = baseViewHolder.getView(R.id.ll_one);
                LinearLayout ll_two = baseViewHolder.getView(R.id.ll_two);
                ImageView item2_image1 = baseViewHolder.getView(R.id.item2_image1);
                ImageView item2_image2 = baseViewHolder.getView(R.id.item2_image2);
                ImageView item2_image3 = baseViewHolder.getView(R.id.item2_image3);
                ImageView item2_image4 = baseViewHolder.getView(R.id.item2_image4);
                // This branch does not clear listeners up front. When there are no entries, the
                // rows are only hidden, and listeners from an earlier bind stay on the hidden
                // images.
                if(item1.data.size()==0){
                    ll_one.setVisibility(View.GONE);
                    ll_two.setVisibility(View.GONE);
                }
                // As in type1, one to three entries show only the top row, with entries 0 and 1.
                if (item1.data.size() > 0&&item1.data.size()<4) {
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    // Here the height is not halved. At screenWidth 1080 the target is 542 by 607,
                    // while in the four-entry case below it is 542 by 303.
                    Glide.with(mContext).load(item1.data.get(0).displayImgMobile).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778)).into(item2_image1);
                    // A null model with only one entry keeps a recycled image view from showing an
                    // earlier row's second picture.
                    Glide.with(mContext).load(item1.data.size() > 1 ? item1.data.get(1).displayImgMobile : null).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778)).into(item2_image2);
                    // Entry 0 always gets a tap listener here, because this branch runs only when
                    // at least one entry exists.
                    item2_image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item1.data.get(0).displayTitle, item1.data.get(0).sectionCode);
                        }
                    });
                    // Passing null for a single entry removes any listener left from an earlier
                    // bind. A tap on the empty second image then does nothing, and data.get(1) is
                    // never reached.
                    item2_image2.setOnClickListener(item1.data.size() < 2 ? null : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item1.data.get(1).displayTitle, item1.data.get(1).sectionCode);
                        }
                    });
                }
                // Four or more entries fill both rows with entries 0 to 3, and every image gets a
                // brand detail listener. Later entries are ignored.
                if (item1.data.size() >=4) {
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.VISIBLE);
                    // In this case the height is halved, matching the type1 layout: 542 by 303 at
                    // screenWidth 1080.
                    Glide.with(mContext).load(item1.data.get(0).displayImgMobile).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item2_image1);
                    Glide.with(mContext).load(item1.data.get(1).displayImgMobile).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item2_image2);
                    Glide.with(mContext).load(item1.data.get(2).displayImgMobile).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item2_image3);
                    Glide.with(mContext).load(item1.data.get(3).displayImgMobile).fitCenter().override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2).into(item2_image4);
                    // Each listener passes its entry's displayTitle and sectionCode to
                    // BrandDetailActy.enterActivity, reading them from item1.data at tap time.
                    item2_image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item1.data.get(0).displayTitle, item1.data.get(0).sectionCode);
                        }
                    });
                    item2_image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item1.data.get(1).displayTitle, item1.data.get(1).sectionCode);
                        }
                    });
                    item2_image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item1.data.get(2).displayTitle, item1.data.get(2).sectionCode);
                        }
                    });
                    item2_image4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item1.data.get(3).displayTitle, item1.data.get(3).sectionCode);
                        }
                    });
                }
                // This is the last case. A view type other than type1 or type2 binds nothing in
                // this switch.
                break;
        }
    }

}
