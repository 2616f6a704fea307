/*
 * Presents a fixed catalogue of eight gifts in a paged grid inside a popup, lets the user pick one
 * and step through a quantity, and hands the chosen gift to a GiftPopInterface callback. The
 * constructor builds the quantity table, then the gift list, then the views, because the adapter
 * created in initPop reads dataList. selectposition and clicknum are shared by the item-click
 * handler, the bind callback and the send button. The send check compares the total cost against
 * the balance last passed to setdiamond.
 */
package com.seltetix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltetix.base.entity.GiftBean;
import com.seltetix.base.pagescroll.PageIndicatorView;
import com.seltetix.base.pagescroll.PageRecyclerView;
import com.seltetix.base.utils.ToastUtil;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;
import com.seltetix.mall.my.zuanshi.PayActy;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftPopWindow extends PopupWindow {
	private Context context;
	/**
	 * Chooses which quantity table initnum builds; it is fixed at construction.
	 */
	private boolean isZhi;
	private PageRecyclerView pageRecyclerView;
	private List<GiftBean> dataList;
	private PageRecyclerView.PageAdapter myAdapter = null;
	/**
	 * Adapter position of the selected gift, or -1 when none is selected; reset by notifydata and
	 * by choosing another item.
	 */
	private int selectposition = -1;
	/**
	 * Number of extra clicks on the selected gift; taken modulo 8 it indexes nummap, so it wraps
	 * back to the first quantity after eight steps.
	 */
	private int clicknum;
	/**
	 * Maps step index 0 to 7 to the gift count shown and sent.
	 */
	private HashMap<Integer, Integer> nummap;
	/**
	 * Balance set via setdiamond and compared against the gift total on send.
	 */
	private BigDecimal diamond;
	private GiftPopInterface giftPopInterface;
	private TextView tv_diamond_num;

	public GiftPopWindow(Context context, boolean isZhi,GiftPopInterface giftPopInterface) {
		this.context = context;
		this.isZhi = isZhi;
		this.giftPopInterface = giftPopInterface;
		// Order matters: initPop hands dataList to the adapter, so initData must run first, and
		// the click handlers read nummap.
		initnum(isZhi);
		initData();
		initPop();
	}

	private void initPop() {
		View popView = LayoutInflater.from(context).inflate(R.layout.dialog_gift, null);
		setContentView(popView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// Transparent background; PopupWindow needs a background drawable for outside taps to
		// dismiss it on older platforms.
		ColorDrawable dw = new ColorDrawable(0x0);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.popup_in_out);
		pageRecyclerView = (PageRecyclerView) popView.findViewById(R.id.gift_page);
		pageRecyclerView.setIndicator((PageIndicatorView) popView.findViewById(R.id.gift_indicator));
		// A 2 by 4 page holds eight cells, the same as the number of gifts initData adds.
		pageRecyclerView.setPageSize(2, 4);
		myAdapter = pageRecyclerView.new PageAdapter(dataList, new PageRecyclerView.CallBack() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_gift_iteam, parent, false);
				return new MyHolder(view);
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				GiftBean giftBean = dataList.get(position);
				((MyHolder) holder).tvprice.setText(giftBean.price);
				((MyHolder) holder).imggift.setImageResource(giftBean.getGiftimg());
				// Only the selected cell gets the border and a visible count, which a rebind
				// always resets to 1; every other cell clears and hides its count.
				if (selectposition == position) {
					((MyHolder) holder).itemView.setBackgroundResource(R.drawable.gift_border);
					((MyHolder) holder).tvnum.setVisibility(View.VISIBLE);
					((MyHolder) holder).tvnum.setText("1");
				} else {
					((MyHolder) holder).itemView.setBackgroundResource(R.color.transparent);
					((MyHolder) holder).tvnum.setText("");
					((MyHolder) holder).tvnum.setVisibility(View.GONE);
				}
			}

			@Override
			public void onItemClickListener(View view, int position) {
				// A second click on the already selected gift advances the quantity instead of
				// changing the selection.
				if (selectposition == position) {
					GiftBean giftBean = dataList.get(position);
					int giftid = giftBean.getGiftid();// 这几种礼物不能累加数量
					// For ids 11, 13, 14 and 15 the click is ignored, so their count stays at
					// nummap.get(0), which is 1 in both tables.
					if (giftid != 11 && giftid != 13 && giftid != 14 && giftid != 15) {
						// With isZhi true, successive clicks give clicknum 1 to 7 showing 5, 10,
						// 30, 50, 66, 88, 99, and the eighth gives 8 % 8 = 0, back to 1. With
						// isZhi false the counts cycle through 1 to 8.
						clicknum++;
						// Updates the visible cell's label directly rather than rebinding, since a
						// rebind would reset it to 1.
						MyHolder viewHolderForAdapterPosition = (MyHolder) pageRecyclerView.findViewHolderForAdapterPosition(position);
						viewHolderForAdapterPosition.tvnum.setText("" + nummap.get(clicknum % 8));
						return;
					} else {
						return;
					}

				} else {
					// Picking a different gift resets the count to step 0 and rebinds every cell
					// so the old border disappears.
					selectposition = position;
					clicknum = 0;
					myAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onItemLongClickListener(View view, int position) {

			}
		});
		pageRecyclerView.setAdapter(myAdapter);
		// The balance text lives in the view with id img_diamond, which the listener below also
		// uses as the recharge link.
		tv_diamond_num = (TextView) popView.findViewById(R.id.img_diamond);
		
		popView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sending goes ahead only when getIdStatus() returns 0; any other status shows a
				// toast instead.
				if (MySelfInfo.getInstance().getIdStatus()==0) {
				if (selectposition > -1) {
					GiftBean giftBean = dataList.get(selectposition);
					// Stores the current count on the bean itself, so the callback receives the
					// quantity along with the gift.
					giftBean.setGiftnum(nummap.get(clicknum % 8));
					BigDecimal price = new BigDecimal(giftBean.getGiftprice().substring(giftBean.getGiftprice().indexOf("\uffe5") + 1)).divide(new BigDecimal("100"));
					// Total cost is unit price times count: 22 with a count of 5 gives 110.
					BigDecimal multiply = price.multiply(new BigDecimal(giftBean.getGiftnum()));
					// 余额小于礼物总价时提示充值
					String compare = Util.compare(diamond, multiply);
					// Only this one result string from Util.compare takes the toast branch; every
					// other result sends the gift.
					if ("\u7b2c\u4e8c\u4f4d\u6570\u5927\uff01".equals(compare)) {
						ToastUtil.show(context, "\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5148\u53bb\u5145\u503c");
					} else {
						if (giftPopInterface != null) {
							giftPopInterface.sendGift(giftBean);
						}
						// The popup closes only after a send; the toast branches leave it open.
						dismiss();
					}

				} else {
					ToastUtil.show(context, "\u8bf7\u5148\u9009\u62e9\u793c\u7269");
				}
				}else{
					ToastUtil.show(context, "\u4e0d\u53ef\u4ee5\u7ed9\u81ea\u5df1\u6253\u8d4f");
				}
			}
		});

		// Opens PayActy from the popup's own context.
		popView.findViewById(R.id.img_diamond).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PayActy.class);
				context.startActivity(intent);
			}
		});	
	}

	/**
	 * Stores the balance used by the send check and shows it in the label; tv_diamond_num is
	 * assigned in initPop, which the constructor has already run.
	 */
	public void setdiamond(BigDecimal diamond) {
		this.diamond = diamond;
		tv_diamond_num.setText("\u4f59\u989d\uff1a"+diamond+">");
	}

	/**
	 * Clears the selection and count and rebinds every cell, returning the grid to its unselected
	 * state.
	 */
	public void notifydata() {
		selectposition = -1;
		clicknum = 0;
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills exactly keys 0 to 7, matching the % 8 applied to clicknum. isZhi picks preset steps up
	 * to 99; otherwise the counts run 1 to 8.
	 */
	private void initnum(boolean isZhi) {
		nummap = new HashMap<Integer, Integer>();
		if (isZhi) {
			nummap.put(0, 1);
			nummap.put(1, 5);
			nummap.put(2, 10);
			nummap.put(3, 30);
			nummap.put(4, 50);
			nummap.put(5, 66);
			nummap.put(6, 88);
			nummap.put(7, 99);
		} else {
			nummap.put(0, 1);
			nummap.put(1, 2);
			nummap.put(2, 3);
			nummap.put(3, 4);
			nummap.put(4, 5);
			nummap.put(5, 6);
			nummap.put(6, 7);
			nummap.put(7, 8);
		}
	}

	/**
	 * Builds the eight gifts in display order; adapter positions index this list, so
	 * selectposition refers to an entry here. Ids are not in list order (10 precedes 9, and 14
	 * precedes 13).
	 */
	private void initData() {
		dataList = new ArrayList<>();
		dataList.add(new GiftBean(8, "\u5564\u9152", R.drawable.tao_pijiu, "\uffe51000", "\u4e2a", "\uffe510.00"));
		dataList.add(new GiftBean(10, "\u6212\u6307", R.drawable.tao_jiezhi, "\uffe52200", "\u4e2a", "\uffe522.00"));
		dataList.add(new GiftBean(9, "\u94bb\u77f3", R.drawable.tao_zuanshi, "\uffe52200", "\u4e2a", "\uffe522.00"));
		dataList.add(new GiftBean(11, "\u6cd5\u62c9\u5229", R.drawable.tao_falali, "\uffe55200", "\u8f86", "\uffe552.00"));
		dataList.add(new GiftBean(12, "\u6211\u4eec\u7684\u5bb6", R.drawable.tao_womendejia, "\uffe59900", "\u4e2a", "\uffe599.00"));
		dataList.add(new GiftBean(14, "\u6e38\u8f6e", R.drawable.tao_youlun, "\uffe512000", "\u8258", "\uffe5120.00"));
		dataList.add(new GiftBean(13, "\u8c6a\u534e\u5ea7\u673a", R.drawable.tao_haohuazuoji, "\uffe512000", "\u9a7e", "\uffe5120.00"));
		dataList.add(new GiftBean(15, "\u706b\u7bad", R.drawable.tao_huojian, "\uffe518800", "\u8258", "\uffe5188.00"));
	}

	/**
	 * Holds the count, price and image views of one grid cell; the click handler casts the holders
	 * it finds to this type.
	 */
	public class MyHolder extends RecyclerView.ViewHolder {
		public TextView tvnum, tvprice;
		public ImageView imggift;

		public MyHolder(View itemView) {
			super(itemView);
			tvnum = (TextView) itemView.findViewById(R.id.tv_gift_num);
			tvprice = (TextView) itemView.findViewById(R.id.tv_gift_price);
			imggift = (ImageView) itemView.findViewById(R.id.img_gift);
		}
	}

	/**
	 * Receives the selected gift, with its count already set, after the price check passes.
	 */
	public interface GiftPopInterface {
		public void sendGift(GiftBean giftBean);
	}
}
