/*
 * Shows a read-only list of goods, one row per entry in four parallel lists passed in the intent:
 * image URL, name, price and quantity. It borrows the comment screen's layout only for its
 * container and inflates an order item row for each good.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;

/**
 * @describe 查看信息
 */
public class CommodityListActy extends BaseActy{

	private static final String TAG = "CommodityListActy";
	private ArrayList<String> headUrls;
	private ArrayList<Integer> quantities;
	private ArrayList<String> goodsNames;
	private ArrayList<String> goodsPrices;
	private int size;


	/**
	 * All four lists must be at least as long as headUrls, because the row count comes from
	 * headUrls and every list is read with the same index.
	 */
	public static void enterActivity(Context context,ArrayList<String> headUrls,ArrayList<String> goodsNames,ArrayList<Integer> quantities,ArrayList<String> goodsPrices){
		Intent intent = new Intent(context,CommodityListActy.class);
		intent.putStringArrayListExtra("headUrls",headUrls);
		intent.putStringArrayListExtra("goodsNames",goodsNames);
		intent.putIntegerArrayListExtra("quantities",quantities);
		intent.putStringArrayListExtra("goodsPrices",goodsPrices);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The comment screen's layout is reused here for its title bar and ll_container.
		setContentView(R.layout.acty_commodity_comment);
		headUrls = getIntent().getStringArrayListExtra("headUrls");
		goodsNames = getIntent().getStringArrayListExtra("goodsNames");
		quantities = getIntent().getIntegerArrayListExtra("quantities");
		goodsPrices = getIntent().getStringArrayListExtra("goodsPrices");
		size = headUrls.size();
		initView();
	}

	protected void initView() {
		initTitleBar(R.id.asl_tb_titlebar, "商品清单", null, " ");
		skinChange(null, titleBar);

		LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
		for (int i = 0; i < size; i++) {
			View view = View.inflate(mContext, R.layout.item_order_mid, null);
			ll_container.addView(view);
			ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
			TextView tv_count = (TextView) view.findViewById(R.id.tv_count);

			// The image loads from the URL at the same index as the name, price and quantity on
			// that row.
			ImageLoaderFactory.getLoader().loadUrlImage(mContext,headUrls.get(i),iv_head);
			tv_name.setText(goodsNames.get(i));
			// The price string is shown as given after a currency sign, for example "12.50"
			// becomes "￥12.50"; a quantity of 3 shows as "X3".
			tv_price.setText("￥" + goodsPrices.get(i));
			tv_count.setText("X" + String.valueOf(quantities.get(i)));
		}
	}
}
