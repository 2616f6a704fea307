/*
 * Renders one product search result per row: the product image, the name, a country flag when one
 * exists, the sold count and a price. Tapping a row opens the product detail screen for that
 * product's goodsId. The base adapter calls convert for each visible row, passing the bean at that
 * position.
 */
package com.seltetix.base.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.CollectBean;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.CommodityDetailActy;

import java.util.List;

public class CommoditySearchAdapter extends BaseQuickAdapter<CollectBean.GoodsBean, BaseViewHolder> {

    public CommoditySearchAdapter(List<CollectBean.GoodsBean> data) {
        super(R.layout.item_commodity_search, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectBean.GoodsBean goodsBean) {
        ImageView iv_head = (ImageView) baseViewHolder.getView(R.id.iv_head);
        ImageLoaderFactory.getLoader().loadUrlImage(mContext,goodsBean.goodsImg350,iv_head);
        ImageView iv_country = (ImageView) baseViewHolder.getView(R.id.iv_country);
        TextView tv_name =(TextView) baseViewHolder.getView(R.id.tv_name);
        tv_name.setText(goodsBean.goodsName);
        // A recycled row may have hidden the flag for an earlier item, so this branch sets
        // visibility both ways. With no image URL the flag view is set to GONE.
        if(!TextUtils.isEmpty(goodsBean.goodsCountryImg)){
            iv_country.setVisibility(View.VISIBLE);
            ImageLoaderFactory.getLoader().loadUrlImage(mContext,goodsBean.goodsCountryImg,iv_country);
        }else{
            iv_country.setVisibility(View.GONE);
        }

        TextView tv_sell = (TextView) baseViewHolder.getView(R.id.tv_sell);
        tv_sell.setText("已售: " + goodsBean.goodsBuy);

        TextView tv_price = (TextView) baseViewHolder.getView(R.id.tv_price);
        // The special-price window comes in seconds and is scaled to milliseconds so it can be
        // compared with the clock. For example, a begin of 1000 becomes 1000000 ms. Both bounds
        // are inclusive. Outside the window the row shows goodsMaxPriceOrig instead of
        // goodsSpecialPrice.
        long special_price_begin = goodsBean.specialPriceBegin * 1000l;
        long special_price_end = goodsBean.specialPriceEnd * 1000l;
        if (special_price_begin <= System.currentTimeMillis() && special_price_end >= System.currentTimeMillis()){
            tv_price.setText("￥"+ goodsBean.goodsSpecialPrice);
        }else{
            tv_price.setText("￥"+ goodsBean.goodsMaxPriceOrig);
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityDetailActy.enterActivity(mContext,goodsBean.goodsId);
            }
        });
    }
}
