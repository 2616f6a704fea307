/*
 * Shows the goods of a single order as rows from item_order_mid, with image, name, price and
 * quantity. Tapping a row opens that commodity's detail screen.
 */
package com.seltetix.base.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.GoodsListBean;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.CommodityDetailActy;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<GoodsListBean,BaseViewHolder> {

    private int from  = -1;

    public OrderDetailAdapter(List<GoodsListBean> data, int from) {
        super(R.layout.item_order_mid,data);
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final GoodsListBean goodsListBean) {
        // When goodsImg350 is empty it falls back to goodsImg. The choice is written back into the
        // bean, so rebinding the same item skips the check.
        goodsListBean.goodsImg350 = TextUtils.isEmpty(goodsListBean.goodsImg350) ? goodsListBean.goodsImg: goodsListBean.goodsImg350;
        ImageView iv_head = (ImageView) baseViewHolder.getView(R.id.iv_head);
        ImageLoaderFactory.getLoader().loadUrlImage(mContext,goodsListBean.goodsImg350, iv_head);
        TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
        tv_name.setText(goodsListBean.goodsName);
        TextView tv_price = (TextView) baseViewHolder.getView(R.id.tv_price);
        // The price and the quantity are shown exactly as stored, with "￥" and "X" prefixes.
        tv_price.setText("￥"+goodsListBean.goodsPrice);
        TextView tv_count = (TextView) baseViewHolder.getView(R.id.tv_count);
        tv_count.setText("X"+goodsListBean.goodsQuantity);
        // The listener is set on every bind, so a recycled row always opens the goods it currently
        // shows, by goodsId.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityDetailActy.enterActivity(mContext,goodsListBean.goodsId);
            }
        });
    }
}
