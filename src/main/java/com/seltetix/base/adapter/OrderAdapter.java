/*
 * Renders each order in the order list. Each row shows the order number and status text, one
 * inflated item_order_mid row per goods entry, and a summary line with a red total and the
 * shipping fee. orderStatus decides which of the pay, cancel, confirm, share, comment and remove
 * buttons appear and what they do. Cancel and confirm refresh through the hosting MyOrderActy, so
 * mContext must be that activity. Remove deletes the order from the adapter's data after the
 * server call succeeds, and tapping the goods area opens the order detail screen.
 */
package com.seltetix.base.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.GoodsListBean;
import com.seltetix.base.entity.OrderBean;
import com.seltetix.base.utils.WelfareUtils;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.CommodityCommentActy;
import com.seltetix.mall.ui.activity.MyOrderActy;
import com.seltetix.mall.ui.activity.OrderDetailActy;
import com.seltetix.mall.ui.activity.OrderPayActy;
import com.seltetix.mall.ui.activity.ShareCommodityPublishActy;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的列表
 */

public class OrderAdapter extends BaseQuickAdapter<OrderBean.OrderListBean,BaseViewHolder> {
    private int from = -1;
    public OrderAdapter(List<OrderBean.OrderListBean> data, int from) {
        super(R.layout.item_order,data);
        this.from = from;
    }



    @Override
    protected void convert(BaseViewHolder baseViewHolder, final OrderBean.OrderListBean orderListBean) {
        // position is captured at bind time; the remove callbacks look up the order's current index.
        final int position = baseViewHolder.getAdapterPosition();
        // Only the row at the last adapter position hides bottom_divider. Other rows show it
        // explicitly because holders are recycled.
        if(position==getItemCount()-1){
            baseViewHolder.getView(R.id.bottom_divider).setVisibility(View.GONE);
        }else{
            baseViewHolder.getView(R.id.bottom_divider).setVisibility(View.VISIBLE);
        }
        TextView tv_order_id = baseViewHolder.getView(R.id.tv_order_id);
        tv_order_id.setText("订单编号:"+orderListBean.orderNumber);
        TextView tv_order_status = baseViewHolder.getView(R.id.tv_order_status);
        tv_order_status.setText(orderListBean.orderDescription);
        final ArrayList<String> headUrls = new ArrayList<>();
        final ArrayList<String> goodNames = new ArrayList<>();
        final ArrayList<Integer> goodIds = new ArrayList<>();
        LinearLayout ll_container = baseViewHolder.getView(R.id.ll_container);
        // A recycled holder still contains the previous order's goods rows, and without clearing
        // them they would pile up on each bind.
        ll_container.removeAllViews();
        int quantity = 0;
        // A null goodsList is treated as empty, which leaves the container blank and the count at
        // 0.
        for(GoodsListBean goodsListBean : orderListBean.goodsList != null ? orderListBean.goodsList : new ArrayList<GoodsListBean>()){
            // This counts goods entries, not the sum of goodsQuantity. For example, entries with
            // quantities 3 and 1 show 共2件商品.
            quantity++;
            View view = View.inflate(mContext,R.layout.item_order_mid,null);
            ll_container.addView(view);
            // When goodsImg350 is empty it falls back to goodsImg. The result is written back into
            // the bean, so later binds reuse it.
            goodsListBean.goodsImg350 = TextUtils.isEmpty(goodsListBean.goodsImg350) ? goodsListBean.goodsImg: goodsListBean.goodsImg350;
            ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
            ImageLoaderFactory.getLoader().loadUrlImage(mContext,goodsListBean.goodsImg350, iv_head);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(goodsListBean.goodsName);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_price.setText("￥"+goodsListBean.goodsPrice);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_count.setText("X"+goodsListBean.goodsQuantity);
            // These three lists stay aligned by index, one entry per goods item. They are passed
            // to the share and comment screens, and they collect goodsImg rather than goodsImg350.
            headUrls.add(goodsListBean.goodsImg);
            goodNames.add(goodsListBean.goodsName);
            goodIds.add(goodsListBean.goodsId);
        }
        TextView tv_desc = (TextView) baseViewHolder.getView(R.id.tv_desc);
        StringBuilder builder = new StringBuilder();
        builder.append("共").append(quantity).append("件商品").append(" 合计:");
        // start and last bracket the "￥amount" text so only that part turns red. For example, with
        // 2 goods "共2件商品 合计:" is 9 characters, so start is 9, and an amount of 12.5 adds "￥12.5",
        // so last is 14.
        int start = builder.length();
        // The amount is rounded to two decimals and stored back into the bean. For example, 19.999
        // becomes 1999.9, rounds to 2000 and ends up as 20.0. The double is appended as-is, so it
        // prints "20.0" rather than "20.00".
        orderListBean.amount = Math.round(orderListBean.amount*100)/100.0;
        builder.append("￥").append(orderListBean.amount);
        int last = builder.length();
        // The handling fee is rounded the same way and also written back into the bean.
        orderListBean.orderHandlingFee = Math.round(orderListBean.orderHandlingFee*100)/100.0;
        builder.append(" (含运费￥").append(orderListBean.orderHandlingFee).append(")");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        SpannableString spannableString = new SpannableString(builder.toString());
        // The span covers start inclusive to last exclusive, so the red stops right after the
        // amount.
        spannableString.setSpan(span,start,last,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_desc.setText(spannableString);
        View tv_share = baseViewHolder.getView(R.id.tv_share);
        View tv_confirm = baseViewHolder.getView(R.id.tv_confirm);
        View tv_comment = baseViewHolder.getView(R.id.tv_comment);
        View tv_pay = baseViewHolder.getView(R.id.tv_pay);
        View tv_cancel = baseViewHolder.getView(R.id.tv_cancel);
        View tv_remove = baseViewHolder.getView(R.id.tv_remove);

        // Every case sets all six buttons because holders are reused, and a status not listed here
        // leaves the buttons as the previous bind set them. 10 shows pay and cancel; 20 shows
        // none; 30, 40, 41 and 50 show confirm; 60 shows comment and remove, plus share if the
        // order is not yet shared; 90 and 100 show remove only.
        switch (orderListBean.orderStatus){
            case 10:
                tv_share.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_remove.setVisibility(View.GONE);
                tv_pay.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                tv_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderPayActy.enterActivity(mContext,orderListBean.orderId,0);
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success the context is cast to MyOrderActy and the whole list is
                        // reloaded. A context of any other type would throw ClassCastException.
                        WelfareUtils.cancelOrder(orderListBean.orderId, mContext, new WelfareUtils.CallBack() {
                            @Override
                            public void success() {
                                ((MyOrderActy)mContext).getData();
                            }
                        });
                    }
                });
                break;
            case 20:

                tv_share.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_remove.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                break;
            case 30:
            case 40:
            case 41:
            case 50:
                tv_share.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_remove.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming receipt reloads the list through MyOrderActy in the same way
                        // as cancelling.
                        WelfareUtils.confirmReceipt(orderListBean.orderId, mContext, new WelfareUtils.CallBack() {
                            @Override
                            public void success() {
                                ((MyOrderActy)mContext).getData();
                            }
                        });
                    }
                });
                break;
            case 60:
                tv_share.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_comment.setVisibility(View.VISIBLE);
                tv_remove.setVisibility(View.VISIBLE);
                // tv_share was set to GONE just above, so it stays hidden for orders that are
                // already shared.
                if(!orderListBean.isShared){
                    tv_share.setVisibility(View.VISIBLE);
                    tv_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareCommodityPublishActy.enterActivity(mContext,headUrls,goodNames,goodIds,orderListBean.orderId);
                        }
                    });
                }
                tv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The comment screen receives the image URLs and goods ids in matching
                        // order.
                        CommodityCommentActy.enterActivity(mContext,headUrls,goodIds);
                    }
                });
                tv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WelfareUtils.removeOrder(orderListBean.orderId, mContext, new WelfareUtils.CallBack() {
                            @Override
                            public void success() {
                                // The order's index is looked up when the callback runs, because
                                // earlier removals may have shifted the list. An index of -1 means
                                // the order is already gone, so nothing is removed.
                                // notifyDataSetChanged then rebinds every row, which also resets
                                // which row hides its divider.
                                int index = getData().indexOf(orderListBean);
                                if(index >= 0) remove(index);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
                break;
            case 90:
            case 100:
                tv_share.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_remove.setVisibility(View.VISIBLE);
                tv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WelfareUtils.removeOrder(orderListBean.orderId, mContext, new WelfareUtils.CallBack() {
                            @Override
                            public void success() {
                                // The same removal path as status 60, used for the statuses that
                                // only offer remove.
                                int index = getData().indexOf(orderListBean);
                                if(index >= 0) remove(index);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
                break;
        }
        // Only the goods container opens the order detail. It passes isShared along with the order
        // id.
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActy.enterActivity(mContext,orderListBean.orderId,orderListBean.isShared);
            }
        });

    }
}
