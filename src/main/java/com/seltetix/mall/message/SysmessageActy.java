/*
 * Shows a paged list of either comment notices (intent extra "type" equal to 1) or system notices
 * (any other value), with pull-to-refresh and load-more. When a user is present, onCreate builds
 * the list; otherwise it shows a login dialog and builds nothing. Both pull handlers call
 * requestDatas, which checks the network and posts to the notice_list API. The response callback
 * fills systemItemList, which backs the adapter, and a DetailEvent of type 0 starts the refresh
 * again.
 */
package com.seltetix.mall.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.item.SysmessageItem;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知/系统消息
 */
public class SysmessageActy extends BaseActy {

	private ListView listView;
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Highest page loaded so far. It is reset to 1 on refresh and is raised only in the response
	 * callback, when a later page comes back with rows.
	 */
	private int page = 1  ;
	private final  int pageper = 10;
	private int typeid;
	/**
	 * Handed to the adapter in findViews. The response callback clears or appends to it, then
	 * calls notifyDataSetChanged.
	 */
	private List<SysmessageItem> systemItemList = new ArrayList<SysmessageItem>();
	private ItemAdapter adapter;
	private String maxId;
	private UserItem userItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_systemlist);
		baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
		// Defaults to 3 when the extra is missing. Only 1 selects comments; every other value
		// shows system notices.
		typeid = getIntent().getIntExtra("type", 3);
		// Registered even when no user is logged in; unregistered in onDestroy.
		EventBus.getDefault().register(this);
		userItem = getUserItem();
		// Without a user, findViews never runs, so listView, adapter and mPtrFrame stay null. For
		// that reason detailEvent checks mPtrFrame and onResume checks userItem.
		if(userItem==null){
			Util.showLoginDialog(mContext);
		}else{
			findViews();
		}
	}

	private void findViews() {
		if(typeid == 1 ) {
			initTitleBar(R.id.asl_tb_titlebar,"评论",null," ");
			// The refresh handlers pick the request type from typeid; this stored value is still written.
			baseDataSpf.edit().putString("comment","comment").commit();
			skinChange(null, titleBar);
		}else {
			initTitleBar(R.id.asl_tb_titlebar,"系统通知",null," ");
			baseDataSpf.edit().putString("comment","notice").commit();
			skinChange(null, titleBar);
		}
		listView = (ListView) findViewById(R.id.ast_lv_listview);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SysmessageItem item  = (SysmessageItem)adapter.getItem(position);
				// An empty comty id means the row has nothing to open. A non-empty id goes through
				// Integer.parseInt, so it is expected to hold digits.
				if("".equals(item.getComtyId())) {
					listView.setClickable(false);
				}else {
					listView.setClickable(true);
					WorkDetailActy2.enterActivity(mContext, item.getUserId(), Integer.parseInt(item.getComtyId()), -1, -1, 0, false, true, null);
				}
			}
		});
		adapter = new ItemAdapter(this);
		adapter.setItems((List) systemItemList);
		listView.setAdapter(adapter);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.message);

		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				// The next page is requested; the page counter advances only once that page arrives
				// with rows.
				int nextPage = page + 1;
				if(typeid == 1) {
					requestDatas(nextPage,true);
				}else {
					requestDatas(nextPage,false);
				}
				// Runs right after the request starts, so the footer closes without waiting for
				// the network. On a 200 status, the callback calls refreshComplete again.
				mPtrFrame.refreshComplete();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The reset means a load-more after a refresh asks for page 2 again.
				page = 1;
				if(typeid == 1) {
					requestDatas(page,true);
				}else {
					requestDatas(page,false);
				}
				mPtrFrame.refreshComplete();
			}
		});

		Util.setPtrRefresh(mPtrFrame);
		// The auto refresh runs onRefreshBegin and so loads page 1. It is posted with a 100 ms
		// delay instead of being called directly.
		mPtrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrame.autoRefresh();
			}
		}, 100);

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

		// Called after the switch, so the base class also receives the left-button click, after
		// finish() has been requested.
		super.onClick(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another instance of this screen may have changed the shared value SysMessageIV reads.
		if (userItem != null) {
			baseDataSpf.edit().putString("comment", typeid == 1 ? "comment" : "notice").commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void detailEvent(DetailEvent detailEvent) {
		// Only type 0 reloads the list; other event types are ignored.
		if(detailEvent.type==0 && mPtrFrame != null){
			mPtrFrame.autoRefresh();
		}
	}

	/**
	 * 请求数据
	 *
	 */
	private void requestDatas(int page, Boolean isComment) {
		// With no network only a toast is shown, and page and the list are left as they are.
		if (!Util.hasNet(mContext, false)) {
			CustomToast.showToast(mContext, "请检查网络");
		} else {
			if(isComment) {
				// Type "1" asks for comments and "0" for notices. The page size is fixed at "10",
				// and both order arguments are "0".
				getMessageListInfo(userItem.getUserId()+"","1",page+"","10","0","0");
			}else {
				getMessageListInfo(userItem.getUserId()+"","0",page+"","10","0","0");
			}
		}
	}

	/**
	 * pageNum is final because the callback reads it to choose between replacing the list (page 1)
	 * and appending to it.
	 */
	public void getMessageListInfo(String userId, String type, final String pageNum, String pageSize, String orderBy, String orderDesc) {
		OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.notice_list))
				.params("userId", userId)
				.params("type", type)
				.params("pageNum", pageNum)
				.params("pageSize", pageSize)
				.params("orderBy", orderBy)
				.params("orderDesc", orderDesc)
				.execute(new StringCallback() {
					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						try {
							JSONObject jsonObject = new JSONObject(s);
							// Any status code other than "200" is ignored: the list, page and
							// refresh state stay untouched.
							if ((jsonObject.optJSONObject("message").optString("statusCode")).equals("200")){
								JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("noticeList");
								// An empty noticeList changes nothing, even on page 1, so a
								// refresh that returns no rows keeps the old ones. page also stays
								// the same. For example, with page 2, a load-more that gets
								// nothing for page 3 will ask for page 3 again next time.
								if (jsonArray.length() != 0){
									if (Integer.parseInt(pageNum)==1){
										systemItemList.clear();
										for (int i = 0; i < jsonArray.length(); i++) {
											SysmessageItem item = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), SysmessageItem.class);
											systemItemList.add(item);
										}
										adapter.notifyDataSetChanged();
									}else {
										for (int i = 0; i < jsonArray.length(); i++) {
											SysmessageItem item = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), SysmessageItem.class);
											systemItemList.add(item);
										}
										// For example, after page 3 arrives with rows, page
										// becomes 3 and the next load-more asks for 4.
										page = Integer.parseInt(pageNum);
										if (systemItemList.size()!= 0) {
											adapter.notifyDataSetChanged();
										}
									}
								}
								mPtrFrame.refreshComplete();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(isFromCache, call, response, e);
						// A failed request only shows a toast, and page and the list are left
						// unchanged.
						CustomToast.showToast(mContext, "网速不给力哦!");
					}
				});

	}

}
