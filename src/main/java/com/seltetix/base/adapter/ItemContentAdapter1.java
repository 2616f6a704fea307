/*
 * Binds advertisement rows for a RecyclerView through BaseMultiItemQuickAdapter. Each row carries
 * a list of entries, and convert draws them as a vertical stack of views built in code inside the
 * layout's ll_item1 container. Both row kinds share one layout. The first kind shows each entry in
 * a PaletteImageView filled by an asynchronous Glide bitmap load, and the entry's numeric type
 * picks what a tap opens. The second kind loads a display image through ImageLoaderFactory and
 * always opens the brand page. Every bind with entries clears and rebuilds the container, while an
 * empty list only hides it.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dingmouren.paletteimageview.PaletteImageView;
import com.seltetix.base.ImageLoader.GlideRoundTransform;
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

public class ItemContentAdapter1 extends BaseMultiItemQuickAdapter<AdverticementIndexBean.DataBeanX.ListBean,BaseViewHolder> {

    private static final String TAG = "ItemContentAdapter1";
    /**
     * Gets a new PaletteImageView on each pass of the first row kind's loop. The click listener
     * set later in that pass goes on whatever view this field holds at that moment, which is the
     * one just created and added.
     */
    private PaletteImageView imageView;

    /**
     * Both row kinds register the same item_content layout, so they differ only in how convert
     * fills ll_item1.
     */
    public ItemContentAdapter1(List<AdverticementIndexBean.DataBeanX.ListBean> data) {
        super(data);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.type1, R.layout.item_content);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.type2, R.layout.item_content);
    }

    /**
     * Runs on every bind, and the row's view type picks the branch. item.data must be non-null,
     * because its size() is read before anything else.
     */
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final AdverticementIndexBean.DataBeanX.ListBean item) {
        switch (baseViewHolder.getItemViewType()) {
            case AdverticementIndexBean.DataBeanX.ListBean.type1:
                final LinearLayout ll_item1 = baseViewHolder.getView(R.id.ll_item1);
                // An empty list only hides the container. Its old children are not removed until a
                // later bind with entries clears them.
                if (item.data.size() == 0) {
                    ll_item1.setVisibility(View.GONE);
                }
                if (item.data.size() != 0) {
                    // A recycled holder still carries the views added on its previous bind.
                    // Clearing first stops images from piling up when a row is rebound.
                    ll_item1.removeAllViews();
                    ll_item1.setVisibility(View.VISIBLE);
                    WWLog.e(TAG, "data.size():" + item.data.size());


                    // For n entries the children go image, separator, image and so on, with no
                    // separator after the last. For 3 entries the container ends up with 5
                    // children.
                    for (int i = 0; i < item.data.size(); i++) {
                        imageView = new PaletteImageView(mContext);
                        // the bitmap arrives asynchronously, so keep the view created for this entry
                        final PaletteImageView paletteImageView = imageView;

                        WWLog.e(TAG, "img____url:" + item.data.get(i).img);

                        // The bitmap goes to a SimpleTarget rather than into the view, because
                        // PaletteImageView takes its picture through setBitmap. The callback fills
                        // the captured view when decoding finishes, which can be after this loop
                        // and this bind have ended.
                        Glide.with(mContext).load(item.data.get(i).img).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    WWLog.e(TAG, "resource:" + resource);

                                    // Size and shadow are set only once the bitmap arrives. Until
                                    // then, or if it comes back null, the view keeps its default
                                    // params.
                                    paletteImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                                    // The gray shadow is offset 6 by 6 with radius 5, around the
                                    // bitmap set on the next line.
                                    paletteImageView.setPaletteShadowOffset(6, 6);
                                    paletteImageView.setPaletteShadowRadius(5);
                                    paletteImageView.setShadowColor(Color.GRAY);
                                    paletteImageView.setBitmap(resource);
                                }
                            }
                        });
                        // The view is added at once, before its bitmap arrives, so entries keep
                        // their list order whichever load finishes first.
                        ll_item1.addView(imageView);

                        // Separators go only between entries. With size 3, indexes 0 and 1 get one
                        // and index 2 does not.
                        if (i < item.data.size()-1) {
                            // This local hides the field only inside this block. After the block,
                            // imageView again means the PaletteImageView, and that is the view
                            // that receives the click listener below.
                            ImageView imageView = new ImageView(mContext);
                            // The separator is a full-width white strip 10 pixels tall.
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                            imageView.setLayoutParams(params1);
                            imageView.setBackgroundColor(Color.WHITE);
                            ll_item1.addView(imageView);
                        }


                        WWLog.e(TAG, "获取屏幕宽度" + BaseMainActy.screenWidth);

                        // The listeners read item.data.get(finalI) at click time, so they use
                        // whatever entry sits at that index in the list then.
                        final int finalI = i;
                        // The entry type, 1 through 6, picks the tap action, and any other value
                        // leaves the image with no listener. The checks are separate ifs on one
                        // value, so at most one listener is set.
                        if (item.data.get(i).type == 1) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 1 opens AgreementActy with the entry's id as a string,
                                    // its url, title and image, and the fixed advert value "true".
                                    Intent intent = new Intent(mContext, AgreementActy.class);
                                    intent.putExtra("adId", item.data.get(finalI).id + "");
                                    intent.putExtra("url", item.data.get(finalI).url);
                                    intent.putExtra("advert", "true");
                                    intent.putExtra("title", item.data.get(finalI).title);
                                    intent.putExtra("img", item.data.get(finalI).img);
                                    // NEW_TASK lets startActivity work when mContext is not an
                                    // Activity. setFlags replaces any flags already on the intent.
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
                                    // Type 2 creates a WeChat API handle on each tap. If WeChat is
                                    // installed, it sends a JumpToBizProfile request for the fixed
                                    // account with profile type 0. If not, it shows a short toast
                                    // instead.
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
                                    // Type 3 opens MyHomePageActivity for the entry's userId.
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
                                    // Type 4 opens CommodityDetailActy for the entry's goodsId.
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
                                    // Type 5 hands the entry's userId and comtyId to
                                    // WorkDetailActy2.enterActivity. The other arguments are the
                                    // same for every entry.
                                    WorkDetailActy2.enterActivity(mContext,item.data.get(finalI).userId, item.data.get(finalI).comtyId, -1, -1, 0, false, true, null);

                                }

                            });
                        }
                        if (item.data.get(i).type == 6) {
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Type 6 opens SpecificChannelActivity with the entry's
                                    // channel id and name.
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
            // The second kind uses the same container id and the same empty-list and clearing
            // steps. Every entry gets a plain ImageView followed by a separator, including the
            // last, so 3 entries give 6 children.
            case AdverticementIndexBean.DataBeanX.ListBean.type2:
                final LinearLayout ll_item2 = baseViewHolder.getView(R.id.ll_item1);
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


                        // The separator is 10 pixels tall and white, placed after the image it
                        // follows.
                        ImageView imageView1 = new ImageView(mContext);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                        imageView1.setLayoutParams(params1);
                        imageView1.setBackgroundColor(Color.WHITE);
                        ll_item2.addView(imageView1);

                        WWLog.e(TAG, "img____url:" + item.data.get(i).img);

                        // The requested size is the screen width by width / 1.77778, about 16:9.
                        // On a 1080-pixel screen, 1080 / 1.77778 is 607.49, and the int cast
                        // truncates it to 607. GlideRoundTransform is passed as the transform.
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, item.data.get(i).displayImgMobile, BaseMainActy.screenWidth, (int) (BaseMainActy.screenWidth / 1.77778), new GlideRoundTransform(mContext), imageView);
                        final int finalI = i;
                        // Every entry of this kind opens BrandDetailActy with its displayTitle and
                        // sectionCode, whatever its type field holds.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BrandDetailActy.enterActivity(mContext, item.data.get(finalI).displayTitle, item.data.get(finalI).sectionCode);
                            }
                        });
                    }


                }

                break;
            default:
                break;
        }

    }



}
