/*
 * Shows the users who liked one community post. onCreate reads the post id from the "comptyid"
 * intent extra and builds a ListView over praiseUserArrayList. getdata then posts that id and the
 * current user id to the community_info endpoint. On a "200" status, the "praiseUserList" array
 * inside "data" is parsed into WorkDetailPraiseUser items, which replace the list contents, and
 * the adapter is notified; any other status shows the server's statusMsg as a toast. Tapping a row
 * opens MyHomePageActivity for that user, and getdata runs again in every onResume.
 */
package com.seltetix.mall.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.GuanzhuOrFanListAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.WorkDetailPraiseUser;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.interceptor.LoggerInterceptor;
import com.seltetix.base.utils.ToastUtil;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞人列表
 */
public class PraiseUserListActy extends BaseActy {

	/**
	 * The same list object is handed to the adapter in initView and is only cleared and refilled,
	 * never reassigned, so the adapter and this activity always refer to one list.
	 */
	private List<WorkDetailPraiseUser> praiseUserArrayList = new ArrayList<>();
	private int cometid;
	private int userid;
	private int comptyuserid;
	private ListView listView;
	private GuanzhuOrFanListAdapter adapter;
	private WorkDetailPraiseUser praiseUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_praiselist);
		baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");

		// Sent to the server as comtyId; it falls back to 0 when the extra is absent.
		cometid = getIntent().getIntExtra("comptyid", 0);

		initView();
		getdata();
	}

	private void initView() {

		initTitleBar(R.id.apl_tb_titlebar, "赞过的用户", null, " ");
		skinChange(null, titleBar);
		listView = (ListView) findViewById(R.id.apl_lv_listview);

		// The third constructor argument is null here; rows come only from praiseUserArrayList.
		adapter = new GuanzhuOrFanListAdapter(this, mContext, null,
				praiseUserArrayList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The row's item comes from the adapter, and its user id is passed on as the
				// "userid" extra that the profile screen receives.
				WorkDetailPraiseUser item = (WorkDetailPraiseUser) adapter.getItem(position);
				Intent intent = new Intent(mContext, MyHomePageActivity.class);
				intent.putExtra("userid", item.getUserid());
				startActivity(intent);
			}
		});
	}



	@Override
	protected void onResume() {
		super.onResume();
		skinChange(null, titleBar);
		getdata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.it_ibn_left:
				finish();

				break;
		}
		super.onClick(v);
	}

	private void getdata() {

		WWLog.e("", "cometid" + cometid);
		// This dialog is dismissed on each exit of the callback: after a 200 or non-200 status,
		// after a JSONException, and in onError.
		pdShow("...");
		OkHttpUtils
				.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_info))
				.addInterceptor(new LoggerInterceptor("praise", true))
				.params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
				.params("comtyId", cometid + "")
				.execute(new StringCallback() {
					@Override
					public void onResponse(boolean isFromCache, String s, Request request,
										   @Nullable Response response) {
						try {
							JSONObject jso = new JSONObject(s);
							JSONObject message = jso.optJSONObject("message");
							String statusCode = message.optString("statusCode");
							String statusMsg = message.optString("statusMsg");

							if (statusCode.equals("200")) {
								List<WorkDetailPraiseUser> result = new ArrayList<>();
								// getJSONObject, getJSONArray, getString, getBoolean and getInt
								// throw JSONException when a key is missing or has the wrong type,
								// so one bad entry aborts the whole parse, shows the parse-failure
								// toast and leaves the list as it was.
								JSONObject data = jso.getJSONObject("data");
								JSONArray praiseUserList = data
										.getJSONArray("praiseUserList");

								for (int i = 0; i < praiseUserList.length(); i++) {
									praiseUser = new WorkDetailPraiseUser();
									JSONObject jsonObject = praiseUserList
											.getJSONObject(i);
									String userNickname = jsonObject
											.getString("userNickname");
									String headPic = jsonObject.getString("headPic");
									boolean isFollowUser = jsonObject
											.getBoolean("isFollowUser");
									int userid = jsonObject.getInt("userId");
									praiseUser.setUserid(userid);
									praiseUser.setUserNickname(userNickname);
									praiseUser.setHeadPic(headPic + "");
									praiseUser.setIsFollowUser(isFollowUser);
									praiseUser.setComptyuser(comptyuserid);
									result.add(praiseUser);

								}

								// Entries are collected in result first, so the shown list changes
								// only after every entry has parsed; an empty array clears the
								// list.
								praiseUserArrayList.clear();
								praiseUserArrayList.addAll(result);
								adapter.notifyDataSetChanged();


							} else {
								ToastUtil.show(mContext, statusMsg);
							}

							dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
							dismiss();
							ToastUtil.show(mContext, "数据解析失败");
						}

					}

					@Override
					public void onError(boolean isFromCache, Call call,
										@Nullable Response response, @Nullable Exception e) {
						super.onError(isFromCache, call, response, e);
						dismiss();
					}
				});

	}
}
