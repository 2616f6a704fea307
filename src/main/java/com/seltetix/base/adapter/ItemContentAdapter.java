/*
 * Binds advertisement sections to one of two layouts, chosen by each item's type, and draws the
 * item's data list as images sized from BaseMainActy.screenWidth. The first type rebuilds a
 * vertical stack of full-width images, one per entry; tapping one opens AgreementActy with that
 * entry's ad details. The second type fills fixed image slots in one or two rows, depending on how
 * many entries there are. Tapping a slot passes that entry's title and section code to
 * BrandDetailActy.enterActivity. All click handlers read item.data at tap time, not at bind time.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.entity.AdverticementIndexBean;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseMainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.setting.AgreementActy;
import com.seltetix.mall.ui.activity.BrandDetailActy;

import java.util.List;

/**
 * Description: 广告数据的adapter
 */
public class ItemContentAdapter extends BaseMultiItemQuickAdapter<AdverticementIndexBean.DataBeanX.ListBean, BaseViewHolder> {
    private static final String TAG = "ItemContentAdapter";

    public ItemContentAdapter(List<AdverticementIndexBean.DataBeanX.ListBean> data) {
        super(data);
        // Registers one layout per item type. The library picks the layout from each item's own
        // type, which is the value getItemViewType returns in convert.
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.type1, R.layout.item_content1);
        addItemType(AdverticementIndexBean.DataBeanX.ListBean.type2, R.layout.item_content2);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AdverticementIndexBean.DataBeanX.ListBean item) {
        // The switch has no default branch, so an item of any other type binds nothing.
        switch (baseViewHolder.getItemViewType()) {
            //位置一
            case AdverticementIndexBean.DataBeanX.ListBean.type1:
                final LinearLayout ll_item1 = baseViewHolder.getView(R.id.ll_item1);
                // An empty list hides the whole stack. The two size checks cover every case, so
                // visibility is reset on each bind of a recycled holder.
                if (item.data.size() == 0) {
                    ll_item1.setVisibility(View.GONE);
                }
                if (item.data.size() != 0) {
                    ll_item1.setVisibility(View.VISIBLE);
                    // A recycled holder still has the views added by an earlier bind. They are
                    // cleared first; otherwise images and spacers would pile up on every rebind.
                    ll_item1.removeAllViews();
                    for (int i = 0; i < item.data.size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(layoutParams);
                        ll_item1.addView(imageView);
                        ImageView imageView1 = new ImageView(mContext);
                        // A 10-pixel white spacer follows each image, including the last one.
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
                        imageView1.setLayoutParams(layoutParams1);
                        imageView1.setBackgroundColor(0xffffffff);
                        ll_item1.addView(imageView1);
                        WWLog.e(TAG, "img____url:" + item.data.get(i).img);
                        // Requests an image 2 pixels wider than the screen, with a height of
                        // screenWidth / 1.77778 cast to int. On a 1080-pixel screen that is 1082
                        // by 607, with fitCenter scaling the image inside that size.
                        Glide.with(mContext)
                                .load(item.data.get(i).img)
                                .fitCenter()
                                .override(BaseMainActy.screenWidth + 2, (int) (BaseMainActy.screenWidth / 1.77778))
                                .into(imageView);
                        // A copy of the loop index for the listener to capture, because Java
                        // anonymous classes can only capture effectively final locals.
                        final int finalI = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every extra is a string, and the id is converted by
                                // concatenating an empty string. The new-task flag is set on the
                                // intent before it starts.
                                Intent intent = new Intent(mContext, AgreementActy.class);
                                intent.putExtra("adId", item.data.get(finalI).id + "");
                                intent.putExtra("url", item.data.get(finalI).url);
                                intent.putExtra("advert", "true");
                                intent.putExtra("title", item.data.get(finalI).title);
                                intent.putExtra("img", item.data.get(finalI).img);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                WWLog.e(TAG, "type1.size():" + item.data.size());
                break;
            //位置2
            case AdverticementIndexBean.DataBeanX.ListBean.type2:
                WWLog.e(TAG, "type2.size():" + item.data.size());
                LinearLayout ll_one = baseViewHolder.getView(R.id.ll_one);
                LinearLayout ll_two = baseViewHolder.getView(R.id.ll_two);
                final ImageView item2_image1 = baseViewHolder.getView(R.id.item2_image1);
                final ImageView item2_image2 = baseViewHolder.getView(R.id.item2_image2);
                final ImageView item2_image3 = baseViewHolder.getView(R.id.item2_image3);
                final ImageView item2_image4 = baseViewHolder.getView(R.id.item2_image4);
                // With no entries, both rows are hidden, but images and handlers from an earlier
                // bind stay in place.
                if (item.data.size() == 0) {
                    ll_one.setVisibility(View.GONE);
                    ll_two.setVisibility(View.GONE);
                }
                // One to three entries use only the first row, showing entries 0 and 1. A third
                // entry is not displayed in this branch.
                if (item.data.size() > 0 && item.data.size() < 4) {
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    // Each first-row slot is half the screen plus 2 pixels wide at the full row
                    // height. On a 1080-pixel screen, that is 542 by 607.
                    Glide.with(mContext)
                            .load(item.data.get(0).displayImgMobile)
                            .fitCenter()
                            .override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778))
                            .into(item2_image1);
                    item2_image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item.data.get(0).displayTitle, item.data.get(0).sectionCode);
                        }
                    });
                    // 只有一条数据时没有第二张图
                    if (item.data.size() > 1) {
                        Glide.with(mContext)
                                .load(item.data.get(1).displayImgMobile)
                                .fitCenter()
                                .override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778))
                                .into(item2_image2);
                        item2_image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BrandDetailActy.enterActivity(mContext, item.data.get(1).displayTitle, item.data.get(1).sectionCode);
                            }
                        });
                    } else {
                        // Clears the second slot's image and tap handler so a recycled view
                        // neither shows nor opens an entry from an earlier bind.
                        item2_image2.setImageDrawable(null);
                        item2_image2.setOnClickListener(null);
                    }
                }

                // Four or more entries fill both rows with entries 0 to 3, and any later entries
                // are not displayed.
                if (item.data.size() >= 4) {
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.VISIBLE);
                    // Slot height here is half the single-row height, cast to int before halving.
                    // On a 1080-pixel screen, 607 / 2 gives 303.
                    Glide.with(mContext)
                            .load(item.data.get(0).displayImgMobile)
                            .fitCenter()
                            .override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2)
                            .into(item2_image1);
                    Glide.with(mContext)
                            .load(item.data.get(1).displayImgMobile)
                            .fitCenter()
                            .override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2)
                            .into(item2_image2);
                    Glide.with(mContext)
                            .load(item.data.get(2).displayImgMobile)
                            .fitCenter()
                            .override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2)
                            .into(item2_image3);
                    Glide.with(mContext)
                            .load(item.data.get(3).displayImgMobile)
                            .fitCenter()
                            .override(BaseMainActy.screenWidth / 2 + 2, (int) (BaseMainActy.screenWidth / 1.77778) / 2)
                            .into(item2_image4);
                    item2_image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item.data.get(0).displayTitle, item.data.get(0).sectionCode);
                        }
                    });
                    item2_image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item.data.get(1).displayTitle, item.data.get(1).sectionCode);
                        }
                    });
                    item2_image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item.data.get(2).displayTitle, item.data.get(2).sectionCode);
                        }
                    });
                    item2_image4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrandDetailActy.enterActivity(mContext, item.data.get(3).displayTitle, item.data.get(3).sectionCode);
                        }
                    });
                }
                break;
        }
    }

}
