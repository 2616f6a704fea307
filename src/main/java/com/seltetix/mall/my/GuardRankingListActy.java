package com.seltetix.mall.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.adapter.GuardListAdapter;
import com.seltetix.base.entity.GuardRankingBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 守护榜列表
 */

public class GuardRankingListActy extends BaseActy {

	private ListView listview;


	private GuardListAdapter adapter;
	private List<GuardRankingBean.DataBean.GuardRankingListBean> guardRankingList = new ArrayList<>();
	private TextView ahd_tv_nonet;
	private int viewUserId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_guardlist);
		viewUserId = getIntent().getIntExtra("viewUserId", 20258);
		findViews();
	}

	private void findViews() {
		initTitleBar(R.id.agl_tb_titlebar, "守护榜", null, " ");
		skinChange(null, titleBar);

		listview = (ListView) findViewById(R.id.agl_lv_listview);
		adapter = new GuardListAdapter(mContext, guardRankingList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				GuardRankingBean.DataBean.GuardRankingListBean item = (GuardRankingBean.DataBean.GuardRankingListBean) adapter.getItem(i);
				Intent intent = new Intent(mContext, MyHomePageActivity.class);
				// Opens the home page of the user who made the ranked entry, taken from
				// operateUserId.
				intent.putExtra("userid", item.getOperateUserId());
				startActivity(intent);
			}
		});

		ahd_tv_nonet = (TextView) findViewById(R.id.agl_tv_nonet);

		// Loads only once, here. onResponse appends without clearing, so a second call would add
		// duplicate rows.
		getGuardRankingList();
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
		}
		super.onClick(v);
	}

	public void getGuardRankingList() {
		WWLog.e("","viewUserId" + viewUserId);
		OkHttpUtils
				.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_info))
				.params("userId", "" + viewUserId)
				.execute(new StringCallback() {
					@Override
					public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
						try {
							JSONObject jsonObject = new JSONObject(s);
							JSONObject message = jsonObject.optJSONObject("message");
							// Any status other than "200" leaves both the list and the notice as
							// they were.
							if (message.optString("statusCode").equals("200")) {
								JSONObject data = jsonObject.getJSONObject("data");
								JSONArray jsonArray = data.getJSONArray("guardRankingList");
								// An empty ranking hides the list and shows the agl_tv_nonet
								// notice in its place.
								if (jsonArray.length() != 0) {
									ahd_tv_nonet.setVisibility(View.GONE);
									listview.setVisibility(View.VISIBLE);
									for (int i = 0; i < jsonArray.length(); i++) {
										GuardRankingBean.DataBean.GuardRankingListBean item = BaseInfo.gson.fromJson(jsonArray
												.getJSONObject(i).toString(), GuardRankingBean.DataBean.GuardRankingListBean.class);
										guardRankingList.add(item);
									}
									if(guardRankingList.size() != 0){
										adapter.notifyDataSetChanged();
									}
								} else {
									ahd_tv_nonet.setVisibility(View.VISIBLE);
									listview.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
