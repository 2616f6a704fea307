/*
 * Binds each goods item of a welfare entry to one row layout, showing its image, name and price.
 * Tapping the row opens the commodity detail screen for that goodsId. The price shown depends on
 * whether the current time falls inside the goods' special-price window.
 */
package com.seltetix.base.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.WelfareBean;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.CommodityDetailActy;
import com.seltetix.mall.ui.widget.VideoImageView;

import java.util.List;

public class WelfareDetailAdapter extends BaseQuickAdapter<WelfareBean.DataBeanX.ListBean.DataBean.GoodsBean, BaseViewHolder> {
    public WelfareDetailAdapter(List<WelfareBean.DataBeanX.ListBean.DataBean.GoodsBean> data) {
        super(R.layout.item_welfare_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final WelfareBean.DataBeanX.ListBean.DataBean.GoodsBean goodsBean) {

        VideoImageView viv_brand = baseViewHolder.getView(R.id.viv_brand);
        TextView tv_detail = baseViewHolder.getView(R.id.tv_detail);
        TextView tv_price = baseViewHolder.getView(R.id.tv_price);
        // A null or empty goodsImg350 falls back to goodsImg. The bean itself is overwritten, so the
        // choice persists across rebinds.
        goodsBean.goodsImg350 = TextUtils.isEmpty(goodsBean.goodsImg350) ? goodsBean.goodsImg: goodsBean.goodsImg350;
        // The image view's addMark flag is set only when goodsStore is exactly zero.
        viv_brand.addMark = goodsBean.goodsStore == 0;
        ImageLoaderFactory.getLoader().loadUrlImage(mContext, goodsBean.goodsImg350, viv_brand);
        tv_detail.setText(goodsBean.goodsName);
        // Multiplying by the long literal makes the product a long. This turns second-based times
        // into milliseconds without int overflow: 1700000000 seconds gives 1700000000000.
        long timeBegin = goodsBean.specialPriceBegin * 1000l;
        long timeEnd = goodsBean.specialPriceEnd * 1000l;
        // Both bounds are inclusive. The special price shows only inside the window; otherwise
        // goodsMaxPriceOrig is shown.
        if(timeBegin <= System.currentTimeMillis() && timeEnd >= System.currentTimeMillis()){
            tv_price.setText("￥" + goodsBean.goodsSpecialPrice);
        }else{
            tv_price.setText("￥" + goodsBean.goodsMaxPriceOrig);
        }
        // The listener is replaced on each bind, so it always opens the goods currently bound to
        // this recycled row.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityDetailActy.enterActivity(mContext,goodsBean.goodsId);
            }
        });
    }
}
