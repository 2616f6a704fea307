/*
 * Binds each advertisement entry to an image cell from item_content4. It loads the entry's mobile
 * image with Glide at a size taken from the screen width. Tapping the image opens the brand detail
 * screen for that entry.
 */
package com.seltetix.base.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.entity.AdverticementIndexBean;
import com.seltetix.mall.BaseMainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.BrandDetailActy;

import java.util.List;

public class ItemContentAdapter5 extends BaseQuickAdapter<AdverticementIndexBean.DataBeanX.ListBean.DataBean,BaseViewHolder> {
    private static final String TAG = "ItemContentAdapter5";
    /**
     * Reassigned on every bind, so it only ever holds the most recently bound cell's image view.
     */
    private ImageView imageView;
    public ItemContentAdapter5( List<AdverticementIndexBean.DataBeanX.ListBean.DataBean> data) {
        super(R.layout.item_content4,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AdverticementIndexBean.DataBeanX.ListBean.DataBean item) {
        imageView = baseViewHolder.getView(R.id.images);
        // The target size is screenWidth + 2 wide and screenWidth / 1.77778 high, which is about
        // 16:9. For example, a width of 1080 gives 1082 by 607, because the int cast truncates
        // 607.49.
        Glide.with(mContext).load(item.displayImgMobile)
                .fitCenter()
                .override(BaseMainActy.screenWidth + 2, (int) (BaseMainActy.screenWidth / 1.77778))
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so each cell's listener opens the title and section code of the
                // entry bound to that cell.
                BrandDetailActy.enterActivity(mContext,item.displayTitle,item.sectionCode);
            }
        });

    }
}
