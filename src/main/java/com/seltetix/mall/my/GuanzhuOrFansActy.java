package com.seltetix.mall.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.GuanzhuOrFanListAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.item.GuanzhuFansItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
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

/**
 * 关注或者粉丝
 */
public class GuanzhuOrFansActy extends BaseActy {

	private GuanzhuOrFanListAdapter adapter;
	private ListView listview;
	private String type;

	private GuanzhuFansItem item;
	private List<GuanzhuFansItem> guanzhuFansItemList = new ArrayList<GuanzhuFansItem>();
	private PtrClassicFrameLayout mPtrFrame;
	private int page = 1;
	private int pageper = 10;

	private int viewuserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_guanzhufanslist);
		baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
		type = getIntent().getStringExtra("type");
		// 0 when the caller passes no "viewuserid".
		viewuserId = getIntent().getIntExtra("viewuserid", 0);
		findViews();
	}

	private void findViews() {
		// Only the exact value "guanzhu" selects the follow list; any other value, including none,
		// shows fans.
		if ("guanzhu".equals(type)) {
			initTitleBar(R.id.afl_tb_titlebar, "关注", null, " ");
			skinChange(null, titleBar);
		} else {
			initTitleBar(R.id.afl_tb_titlebar, "粉丝", null, " ");
			skinChange(null, titleBar);
		}
		listview = (ListView) findViewById(R.id.afl_lv_listview);
		adapter = new GuanzhuOrFanListAdapter(this, mContext, guanzhuFansItemList, null);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GuanzhuFansItem item = (GuanzhuFansItem) adapter.getItem(position);
				Intent intent = new Intent(mContext, MyHomePageActivity.class);
				intent.putExtra("userid", item.getUserId());
				startActivity(intent);
			}
		});


		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.fans);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		Util.setPtrRefresh(mPtrFrame);

		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				// Pull-up only ends the gesture. This class requests page 1 only, so the load-more
				// branch below runs only if connectListInfo is called with a later page.
				mPtrFrame.refreshComplete();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull-down always restarts from page 1. The server type is "1" for follows and
				// "0" for fans.
				page = 1;
				if ("guanzhu".equals(type)) {
					connectListInfo(page, pageper, "1");
				} else {
					connectListInfo(page, pageper, "0");
				}

			}
		});

		// Posted so that the first load starts after onCreate has returned. autoRefresh leads to
		// onRefreshBegin, which does the actual request.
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
		// Repeats the title and skin setup on every resume so that a skin change made elsewhere is
		// applied.
		if ("guanzhu".equals(type)) {
			initTitleBar(R.id.afl_tb_titlebar, "关注", null, " ");
			skinChange(null, titleBar);
		} else {
			initTitleBar(R.id.afl_tb_titlebar, "粉丝", null, " ");
			skinChange(null, titleBar);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.it_ibn_left: // 返回
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}


	/**
	 * 获取关注或粉丝列表
	 *
	 * @param type "1" 代表 关注列表，"0" 代表 粉丝列表
	 */
	public void connectListInfo(final int pageNum, int pageSize, String type) {
		OkHttpUtils
			.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_list))
			.params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
			.params("type", type)
			.params("pageNum", "" + pageNum)
			.params("pageSize", "" + pageSize)
			.params("orderBy","1")
			.params("orderDesc","0")
			.params("maxId","0")
			.params("viewUserId",""+viewuserId)
			.execute(new StringCallback() {
				@Override
				public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						JSONObject message = jsonObject.optJSONObject("message");
						if (message.optString("statusCode").equals("200")) {
							JSONObject data = jsonObject.getJSONObject("data");
							JSONArray jsonArray = data.getJSONArray("userList");
							// An empty page changes nothing, so a refresh that returns no users
							// keeps the previous list on screen.
							if (jsonArray.length() != 0) {
								if (pageNum == 1) { //刷新的时候
									// Page 1 replaces the list; later pages append to it.
									guanzhuFansItemList.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										GuanzhuFansItem Item = BaseInfo.gson.fromJson(jsonArray
											.getJSONObject(i).toString(), GuanzhuFansItem.class);
										guanzhuFansItemList.add(Item);
									}
									adapter.notifyDataSetChanged();
								} else { //加载更多的时候
									for (int i = 0; i < jsonArray.length(); i++) {
										GuanzhuFansItem Item = BaseInfo.gson.fromJson(jsonArray
											.getJSONObject(i).toString(), GuanzhuFansItem.class);
										guanzhuFansItemList.add(Item);
									}
									if (guanzhuFansItemList.size() != 0) {
										adapter.notifyDataSetChanged();
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The refresh is ended whatever the status or parse result.
					mPtrFrame.refreshComplete();
				}
				@Override
				public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
					super.onError(isFromCache, call, response, e);
					mPtrFrame.refreshComplete();
					// Shown for any request failure, not only a slow network.
					CustomToast.showToast(mContext,
						"网速不给力哦!");
				}
			});
	}
}
