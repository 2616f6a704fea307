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

/**
 * Goods tiles of a brand (section) page, two to a row: picture, name and price. Inside the
 * section's sale window (set with setMyDataBean) a goods' special price is shown, else (or when it
 * has none) the original one. A tap opens the goods.
 */
public class BrandDetailAdapter extends BaseQuickAdapter<WelfareBean.DataBeanX.ListBean.DataBean.GoodsBean, BaseViewHolder> {

    private WelfareBean.DataBeanX.ListBean.DataBean myDataBean;

    public BrandDetailAdapter(List<WelfareBean.DataBeanX.ListBean.DataBean.GoodsBean> data) {
        super(R.layout.item_welfare_detail, data);
    }

    public void setMyDataBean(WelfareBean.DataBeanX.ListBean.DataBean myDataBean) {
        this.myDataBean = myDataBean;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final WelfareBean.DataBeanX.ListBean.DataBean.GoodsBean goodsBean) {
        VideoImageView viv_brand = baseViewHolder.getView(R.id.viv_brand);
        TextView tv_detail = baseViewHolder.getView(R.id.tv_detail);
        TextView tv_price = baseViewHolder.getView(R.id.tv_price);
        viv_brand.addMark = goodsBean.goodsStore == 0;
        ImageLoaderFactory.getLoader().loadUrlImage(mContext,
                TextUtils.isEmpty(goodsBean.goodsImg350) ? goodsBean.goodsImg : goodsBean.goodsImg350, viv_brand);
        tv_detail.setText(goodsBean.goodsName);
        // Sale times are in seconds.
        long now = System.currentTimeMillis() / 1000;
        if (myDataBean != null && myDataBean.specialPriceBegin <= now && myDataBean.specialPriceEnd >= now
                && goodsBean.goodsSpecialPrice > 0) {
            tv_price.setText("￥" + goodsBean.goodsSpecialPrice);
        } else {
            tv_price.setText("￥" + goodsBean.goodsMaxPriceOrig);
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityDetailActy.enterActivity(mContext, goodsBean.goodsId);
            }
        });
    }
}
