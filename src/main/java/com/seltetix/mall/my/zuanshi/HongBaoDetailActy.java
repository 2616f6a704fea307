/*
 * Shows a paged, pull-to-refresh list of log entries fetched from the list_log API. findViews
 * binds the adapter to hongBaoDetailList and installs a pull handler: refresh resets page to 1,
 * load-more advances it, and both call hongbaoListInfo. An automatic refresh loads the first page.
 * Each parsed response replaces the list on page 1 and appends to it on later pages. The maxId
 * from the response is stored and sent with the next request, and failed requests roll page back
 * through stepBackPage.
 */
package com.seltetix.mall.my.zuanshi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.HongBaoDetailListAdapter;
import com.seltetix.base.item.HongBaoDetailItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoDetailActy extends BaseActy {
	private ListView listview;

	private HongBaoDetailListAdapter adapter;
	/**
	 * The adapter shares this list, so the ListView shows it only after a change here is followed
	 * by notifyDataSetChanged.
	 */
	private List<HongBaoDetailItem> hongBaoDetailList = new ArrayList<HongBaoDetailItem>();
	private TextView ahd_tv_nonet;
	private PtrClassicFrameLayout mPtrFrame;
	private int page = 1;
	private int pageper = 10;
	/**
	 * Starts at 0 and is overwritten from moneyLogList.maxId on each response with status 200,
	 * then sent back as a parameter on the next request.
	 */
	private int maxId = 0;
	private HongBaoDetailItem item;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_hbdetaillist);
		findViews();

	}

	private void findViews() {
		initTitleBar(R.id.ahd_tb_titlebar, "明细", null, " ");
		skinChange(null, titleBar);
		listview = (ListView) findViewById(R.id.ahd_lv_listview);
		ahd_tv_nonet = (TextView) findViewById(R.id.ahd_tv_nonet);

		adapter = new HongBaoDetailListAdapter(HongBaoDetailActy.this, mContext, hongBaoDetailList);
		listview.setAdapter(adapter);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ahd);
		mPtrFrame.setLastUpdateTimeRelateObject(HongBaoDetailActy.this);
		Util.setPtrRefresh(mPtrFrame);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				// The page number is advanced before the request is sent and stepped back if it fails.
				page = page + 1;
				hongbaoListInfo(page, pageper);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				page = 1;
				hongbaoListInfo(page, pageper);
			}
		});
		// autoRefresh runs onRefreshBegin, so the first load takes the same page-1 path as a
		// manual pull.
		mPtrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrame.autoRefresh();
			}
		}, 100);


	}

	@Override
	protected void onResume() {
		super.onResume();
		skinChange(null, titleBar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.it_ibn_left:
			finish();	
				break;
			default:
				break;
		}
		super.onClick(v);
	}


	/**
	 * Rolls back only a later page that is still current. If loading page 3 fails, page goes from
	 * 3 to 2. If a refresh has already reset page to 1, page no longer equals 3 and is left alone.
	 * Page 1 is never lowered.
	 */
	private void stepBackPage(int pageNum) {
		if (pageNum > 1 && page == pageNum) {
			page = pageNum - 1;
		}
	}

	//分页拉取红包明细列表
	public void hongbaoListInfo(int pageNum, int pageSize) {
		OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.list_log))
				.params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
				.params("pageNum", pageNum + "")
				.params("pageSize", pageSize + "")
				.params("maxId", maxId + "")
				.execute(new StringCallback() {
					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						try {
							JSONObject jsonObject = new JSONObject(s);

							JSONObject messageObject = jsonObject.optJSONObject("message");

							String statusCode = messageObject.optString("statusCode");

							String statusMsg = messageObject.optString("statusMsg");
							// Only status "200" changes the list; any other code rolls the page
							// back and shows statusMsg as a toast.
							if (statusCode.equals("200")) {

								JSONObject jsonObject1 = jsonObject.getJSONObject("data").getJSONObject("moneyLogList");
								JSONArray jsonArray = jsonObject1.getJSONArray("list");
								// Stored before the emptiness check, so an empty page still
								// updates the maxId for the next request.
								maxId = jsonObject1.getInt("maxId");
								if (jsonArray.length() != 0) {
									// The first page replaces the whole list, so a refresh drops
									// rows loaded earlier. Later pages append.
									if (pageNum == 1) {
										hongBaoDetailList.clear();
										for (int i = 0; i < jsonArray.length(); i++) {

											item = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), HongBaoDetailItem.class);
											hongBaoDetailList.add(item);
										}

										adapter.notifyDataSetChanged();
									} else {
										for (int i = 0; i < jsonArray.length(); i++) {

											item = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), HongBaoDetailItem.class);
											hongBaoDetailList.add(item);
										}

										if (hongBaoDetailList.size() != 0) {
											adapter.notifyDataSetChanged();
										}
									}

									WWLog.e("", "hongBaoDetailList.size" + hongBaoDetailList.size());
									WWLog.e("", "maxId" + maxId);
									mPtrFrame.setVisibility(View.VISIBLE);
									ahd_tv_nonet.setVisibility(View.GONE);

								}
								//没有任何数据时显示空提示
								else if (hongBaoDetailList.size() == 0) {
									mPtrFrame.setVisibility(View.GONE);
									ahd_tv_nonet.setVisibility(View.VISIBLE);
								}


							} else {
								stepBackPage(pageNum);
								CustomToast.showToast(SVApp.applicationContext, statusMsg);
							}
							// Ends the pull indicator after a parsed response of any status.
							mPtrFrame.refreshComplete();
						} catch (JSONException e) {
							// A malformed response, or one missing data, moneyLogList, list or
							// maxId, is treated like a failed request for paging.
							stepBackPage(pageNum);
							e.printStackTrace();
						}
					}

					@Override
					public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(isFromCache, call, response, e);
						stepBackPage(pageNum);
						CustomToast.showToast(SVApp.applicationContext, "网速不给力哦!");
						mPtrFrame.refreshComplete();
					}
				});
	}

}
