/*
 * Adapter for the user's favourite goods. For each goods it loads the 350 picture when there is
 * one, else the full picture. It shows the name and chooses the price by comparing the current
 * time in seconds with the goods' own sale window.
 */
package com.seltetix.base.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.CollectBean;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.CommodityDetailActy;

import java.util.List;

/**
 * Rows of the favourite goods: picture, name and price (the special price inside its sale window,
 * else the original one). A tap opens the goods.
 */
public class CollectionAdapter extends BaseQuickAdapter<CollectBean.GoodsBean, BaseViewHolder> {

    private int from = -1;

    public CollectionAdapter(List<CollectBean.GoodsBean> data, int from) {
        super(R.layout.item_collection, data);
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CollectBean.GoodsBean goodsBean) {
        ImageView iv_goods = baseViewHolder.getView(R.id.iv_collection_goods);
        // An empty or null goodsImg350 falls back to goodsImg.
        ImageLoaderFactory.getLoader().loadUrlImage(mContext,
                TextUtils.isEmpty(goodsBean.goodsImg350) ? goodsBean.goodsImg : goodsBean.goodsImg350, iv_goods);
        baseViewHolder.setText(R.id.tv_collection_name, goodsBean.goodsName);
        // Sale times are in seconds.
        long now = System.currentTimeMillis() / 1000;
        // Both ends of the window count as inside: with begin 1000 and end 2000, a time of 2000
        // shows the special price and 2001 shows the original one.
        if (goodsBean.specialPriceBegin <= now && goodsBean.specialPriceEnd >= now) {
            baseViewHolder.setText(R.id.tv_collection_price, "￥" + goodsBean.goodsSpecialPrice);
        } else {
            // Outside the window the original maximum price is shown. That includes the case where
            // begin and end are both 0 and the current time is later.
            baseViewHolder.setText(R.id.tv_collection_price, "￥" + goodsBean.goodsMaxPriceOrig);
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityDetailActy.enterActivity(mContext, goodsBean.goodsId);
            }
        });
    }
}
