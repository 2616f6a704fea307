/*
 * RecyclerView adapter for cart rows that also sends each row's actions to the server. Every
 * button calls change, which posts either a new quantity or a removal for the logged-in user's
 * goods. Only after a JSON reply whose message.statusCode is "200" does it update the local item
 * or remove the row. Any other reply, or JSON that cannot be parsed, shows a failure toast and
 * leaves the row as it was.
 */
package com.seltetix.base.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.GoodsListBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.CommodityDetailActy;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of the shopping cart: picture, name, price, quantity and an expired mark. The minus and
 * plus buttons change the quantity on the server (never below 1), the delete button takes the
 * goods out of the cart; the row changes once the server has answered with status 200. A tap on
 * the row opens the goods.
 */
public class CartAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {

    private int from = -1;

    public CartAdapter(List<GoodsListBean> data, int from) {
        super(R.layout.item_cart, data);
        this.from = from;
    }

    /**
     * Whether any goods in the cart has expired.
     */
    public boolean hasDatedProduct() {
        // Scans all rows; an empty cart gives false.
        for (GoodsListBean goods : getData()) {
            if (goods.goodsIsExpired != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final GoodsListBean goods) {
        ImageView iv_goods = baseViewHolder.getView(R.id.iv_cart_goods);
        ImageLoaderFactory.getLoader().loadUrlImage(mContext,
                TextUtils.isEmpty(goods.goodsImg350) ? goods.goodsImg : goods.goodsImg350, iv_goods);
        baseViewHolder.setText(R.id.tv_cart_name, goods.goodsName);
        baseViewHolder.setText(R.id.tv_cart_price, "￥" + goods.goodsPrice);
        baseViewHolder.setText(R.id.tv_cart_count, "" + goods.goodsQuantity);
        baseViewHolder.setVisible(R.id.tv_cart_expired, goods.goodsIsExpired != 0);
        baseViewHolder.getView(R.id.tv_cart_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At quantity 1 the minus button does nothing; at quantity 2 it asks for 1.
                if (goods.goodsQuantity > 1) {
                    change(goods, goods.goodsQuantity - 1, -1);
                }
            }
        });
        baseViewHolder.getView(R.id.tv_cart_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit is checked here; the server's answer decides whether the new
                // count is kept.
                change(goods, goods.goodsQuantity + 1, -1);
            }
        });
        baseViewHolder.getView(R.id.tv_cart_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position counts header views, so subtracting them gives the index in
                // the data list: with one header, the row at layout position 3 is item 2. The
                // position is read when the button is tapped, not when the row is bound, so it is
                // still right after earlier rows have been removed.
                change(goods, 0, baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityDetailActy.enterActivity(mContext, goods.goodsId);
            }
        });
    }

    /**
     * Sets the goods to quantity, or, when position is not -1, removes the goods at that row (then
     * quantity is 0).
     */
    private void change(final GoodsListBean goods, final int quantity, final int position) {
        // A position of -1 selects the quantity endpoint. Any other value selects the remove
        // endpoint, which is sent goodsQuantity 0.
        String url = ApiConstant.getApiUrl(position == -1 ? ApiConstant.ApiUrl.user_shopcart_updateGoodsQuantity
                : ApiConstant.ApiUrl.user_shopcart_remove);
        OkHttpUtils.post(url)
                .tag(mContext)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("goodsId", goods.goodsId + "")
                .params("goodsQuantity", quantity + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject message = new JSONObject(s).optJSONObject("message");
                            if ("200".equals(message.optString("statusCode"))) {
                                if (position == -1) {
                                    // The local quantity changes only after success, so the row
                                    // keeps showing the old count while the request runs.
                                    goods.goodsQuantity = quantity;
                                    notifyDataSetChanged();
                                } else {
                                    // remove takes the data index computed at tap time and updates
                                    // the list.
                                    remove(position);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached on any status other than 200 and on a JSON parse error, because
                        // the success branch returns first.
                        CustomToast.showToast(mContext, "操作失败，请稍后再试");
                    }
                });
    }
}
