/*
 * Screen that loads the signed-in user's sign-in red envelope, shows its status in a list header,
 * and pages through the list of rows for that envelope. onCreate reads the intent "type" and calls
 * shareInfo. shareInfo posts the user id to one of two endpoints, fills the header through
 * setData, shows the first ad, and then requests page 1 through hongbaoListInfo using the returned
 * reId. hongbaoListInfo replaces or appends rows in hongBaoDetailList and keeps the last row's
 * relId as the cursor for the next page. The result field holds a status code set first by the
 * server response and later by the share callback; it is returned to the caller when the header's
 * back button finishes the screen.
 */
package com.seltetix.mall.my;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.ImageLoader.GlideCircleTransformWhite;
import com.seltetix.base.ImageLoader.GlideRoundTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.SignHongBaoListAdapter;
import com.seltetix.base.item.SignHongBaoItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoSignActy extends BaseActy {
	public static final String RETURN_EXTRA = "";

	public PtrClassicFrameLayout mPtrFrame;
	private ListView listview;
	/**
	 * Backing list that the adapter is built on; it is changed in place and then announced with
	 * notifyDataSetChanged, so it must never be replaced by a new list object.
	 */
	private List<SignHongBaoItem> hongBaoDetailList = new ArrayList<SignHongBaoItem>();
	private SignHongBaoListAdapter adapter;
	/**
	 * Status code returned through the back button. shareInfo sets 1 (all taken, user got money),
	 * 2 (some left) or 3 (all taken, nothing for the user); the share callback later overwrites it
	 * with 0, 1 or 2.
	 */
	private int result;
	private TextView ashl_tv_share, ashl_tv_message, ashl_tv_number, ashl_tv_money, ashl_tv_messages, ashl_tv_adverts, ashl_tv_name;
	/**
	 * Page counter driven by the pull-to-refresh handler; page 1 means the response replaces the
	 * list instead of appending to it.
	 */
	private int page = 1;
	private int pageper = 10;
	private int maxId = 0;
	private SignHongBaoItem item;
	private ImageView ashl_iv_ku, ashl_iv_advert, ashl_iv_head;
	private ImageButton ashl_ibn_left;
	private LinearLayout ashl_money;
	/**
	 * Paging cursor: the relId of the last row received, sent as sinceId for every page after the
	 * first.
	 */
	private int relId = 0;
	private String advertUrl;
	private FrameLayout ashl_advert;
	private String sharecontent, shareurl, sharetitle, shareLogo;
	/**
	 * Read from the intent with 2 as the default; only 0 changes behaviour, switching shareInfo to
	 * the share endpoint and its JSON keys.
	 */
	private int type = 2;
	private int reId, timeOut, reGetCount, reShares, relMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_signhbdetaillist);
		type = getIntent().getIntExtra("type", 2);
		findViews();
		// Starts the chain shareInfo → hongbaoListInfo; the list is not requested until shareInfo
		// succeeds, because it needs the server's reId.
		shareInfo();
		page = 1;

	}

	private void findViews() {
		// Clears the stored share flag each time the screen is built; only a successful share in
		// umShareListener sets it back to "true".
		baseDataSpf.edit().putString("false", "false").commit();
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ashl);
		listview = (ListView) findViewById(R.id.ashl_lv_listview);
		ashl_tv_share = (TextView) findViewById(R.id.ashl_tv_share);
		adapter = new SignHongBaoListAdapter(this, mContext, hongBaoDetailList);
		listview.setAdapter(adapter);
		View rl_header = View.inflate(mContext, R.layout.acty_signhbdetaillist_header, null);
		ashl_money = (LinearLayout) rl_header.findViewById(R.id.ashl_money);
		ashl_iv_ku = (ImageView) rl_header.findViewById(R.id.ashl_iv_ku);
		ashl_tv_number = (TextView) rl_header.findViewById(R.id.ashl_tv_number);
		ashl_tv_message = (TextView) rl_header.findViewById(R.id.ashl_tv_message);
		ashl_tv_money = (TextView) rl_header.findViewById(R.id.ashl_tv_money);
		ashl_tv_adverts = (TextView) rl_header.findViewById(R.id.ashl_tv_adverts);
		ashl_tv_messages = (TextView) rl_header.findViewById(R.id.ashl_tv_messages);
		ashl_tv_name = (TextView) rl_header.findViewById(R.id.ashl_tv_name);
		ashl_advert = (FrameLayout) rl_header.findViewById(R.id.ashl_advert);
		ashl_iv_advert = (ImageView) rl_header.findViewById(R.id.ashl_iv_advert);
		ashl_iv_head = (ImageView) rl_header.findViewById(R.id.ashl_iv_head);
		ashl_ibn_left = (ImageButton) rl_header.findViewById(R.id.ashl_ibn_left);
		// Back and advert clicks are routed to this activity's onClick; the share text view is
		// wired later in setData, and only for type 2.
		rl_header.findViewById(R.id.ashl_ibn_left).setOnClickListener(this);
		rl_header.findViewById(R.id.ashl_advert).setOnClickListener(this);
		listview.addHeaderView(rl_header);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		Util.setPtrRefresh(mPtrFrame);
		// Load-more increments page before requesting, so the response appends. Refresh resets
		// page to 1, so the response clears the list first.
		mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				page++;
				hongbaoListInfo(page, reId, pageper);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				page = 1;
				hongbaoListInfo(page, reId, pageper);
			}
		});

		// The avatar load may throw IllegalArgumentException; it is caught and logged so the rest
		// of the header still gets set up.
		try {
			ImageLoaderFactory.getLoader().loadUrlImage(this, SVApp.getApp().getUserItem().getHeadPic(), new GlideCircleTransformWhite(this, 2, getResources().getColor(R.color.white)), ashl_iv_head);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		ashl_tv_name.setText(SVApp.getApp().getUserItem().getUserNickname());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the header view
				if (position >= 1) {
					// The list's header shifts every position by one, so adapter index = position
					// − 1 (tapping position 3 opens row 2).
					SignHongBaoItem item = (SignHongBaoItem) adapter.getItem(position - 1);
					Intent intent = new Intent(mContext, MyHomePageActivity.class);
					intent.putExtra("userid", item.getUserId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ashl_tv_share:
				// Shares only when shareurl is not empty; the share fields are filled only in
				// shareInfo's non-zero-type branch.
				if (!"".equals(shareurl)) {
					showRedDialog(shareurl, sharecontent, sharetitle, shareLogo);
				}
				break;
			case R.id.ashl_ibn_left:
				// Hands the current result code back to the calling activity before closing.
				Intent intent = new Intent();
				intent.putExtra(RETURN_EXTRA, result);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.ashl_advert:
				// An empty or missing ad URL returns here, which also skips super.onClick.
				if (null == advertUrl || advertUrl.length() == 0) {
					return;
				}
				// The ad URL is opened in an external viewer only when Util.isWangzhi accepts it;
				// otherwise the click does nothing.
				if (Util.isWangzhi(advertUrl)) {
					Intent intents = new Intent();
					intents.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(advertUrl);
					intents.setData(content_url);
					startActivity(intents);
				}
				break;
		}
		// Runs for every other click, after the cases above, including after finish() for the back
		// button.
		super.onClick(v);
	}

	/**
	 * Shares directly to the WEIXIN_CIRCLE platform without a platform picker. If shareLogo is
	 * empty, the bundled logo drawable is used as the image; shareLogo itself must not be null.
	 */
	public void showRedDialog(String shareUrl, String sharecontent, String sharetitle, String shareLogo) {
		ShareAction sgareP = new ShareAction(this);
		if (shareLogo.isEmpty()) {
			sgareP.withMedia(new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.logo_zhijiao)));
		} else {
			sgareP.withMedia(new UMImage(this, shareLogo));
		}
		sgareP.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withText(sharecontent).withTitle(sharetitle).withTargetUrl(shareUrl).share();
	}

	/**
	 * Share outcome handler: it shows a toast and overwrites result with 0 on success, 1 on error
	 * and 2 on cancel, so the back button returns the share outcome once a share has been
	 * attempted.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(SVApp.applicationContext, " 分享成功啦 ", Toast.LENGTH_SHORT).show();
			result = 0;
			baseDataSpf.edit().putString("false", "true").commit();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(SVApp.applicationContext, " 分享失败啦 ", Toast.LENGTH_SHORT).show();
			result = 1;
			baseDataSpf.edit().putString("false", "false").commit();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(SVApp.applicationContext, " 分享取消了 ", Toast.LENGTH_SHORT).show();
			result = 2;
			baseDataSpf.edit().putString("false", "false").commit();
		}
	};

	/**
	 * Fills the header for one of three states given in type. 1: all taken and the user got money.
	 * 2: some still left. 3: all taken with nothing for the user. Any other type value only goes
	 * through the isShare check.
	 */
	private void setData(int total, int hbNumber, String time, int money, Boolean isShare, int type) {
		switch (type) {
			case 1:
				ashl_money.setVisibility(View.VISIBLE);
				ashl_tv_share.setVisibility(View.GONE);
				ashl_tv_messages.setVisibility(View.GONE);
				ashl_iv_ku.setVisibility(View.GONE);
				// Money arrives in hundredths and is scaled to two decimals with HALF_UP rounding;
				// for example 1234 becomes 12.34 followed by the currency suffix.
				BigDecimal signMoney = new BigDecimal(money + "").divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
				ashl_tv_money.setText(signMoney.toString() + "元");
				ashl_tv_number.setText("一共" + hbNumber + "个红包，" + time + "内被抢光");
				break;
			case 2:
				ashl_money.setVisibility(View.VISIBLE);
				ashl_tv_share.setVisibility(View.VISIBLE);
				ashl_tv_messages.setVisibility(View.VISIBLE);
				ashl_iv_ku.setVisibility(View.GONE);
				ashl_tv_share.setOnClickListener(this);
				BigDecimal signMoney1 = new BigDecimal(money + "").divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
				ashl_tv_money.setText(signMoney1.toString() + "元");
				// In state 2, total is reShares and hbNumber is the remaining count, so reShares
				// 10 with reGetCount 7 shows 10 in total and 3 remaining.
				ashl_tv_number.setText("一共" + total + "个红包，剩余" + hbNumber + "个红包");
				break;
			case 3:
				ashl_iv_ku.setVisibility(View.VISIBLE);
				ashl_money.setVisibility(View.GONE);
				ashl_tv_share.setVisibility(View.GONE);
				ashl_tv_messages.setVisibility(View.GONE);
				ashl_tv_number.setText("一共" + hbNumber + "个红包，" + time + "内被抢光");
				break;
		}
		// Applied after the switch, so isShare false hides the share button and its message in
		// every state, including state 2.
		if (!isShare) {
			ashl_tv_share.setVisibility(View.GONE);
			ashl_tv_messages.setVisibility(View.GONE);
		}
	}

	private void shareInfo() {
		// Progress dialog is not dismissed here on success; hongbaoListInfo dismisses it after the
		// first page arrives.
		pdShow("...");
		if (SVApp.getInstance().getUserItem() != null) {
			PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_sign3));
			WWLog.e("", "shareInfo--type" + type);
			// Type 0 uses the share endpoint, which nests the envelope under redEnvelopeSignShare
			// / redEnvelopeLogSignShare instead of redEnvelope / redEnvelopeLog.
			if (type == 0) {
				request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_signsharInfo3));
			}
			request.params("userId", SVApp.getInstance().getUserItem().getUserId() + "").execute(new StringCallback() {
				@Override
				public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						JSONObject message = jsonObject.optJSONObject("message");
						String statusCode = message.optString("statusCode");
						String statusMsg = message.optString("statusMsg");
						if (statusCode.equals("200")) {
							JSONObject peopleJO = jsonObject.getJSONObject("data");
							// Initial value from the server; the branches below always replace it
							// with 1, 2 or 3.
							result = peopleJO.getInt("isSigned");
							if (type == 0) {
								JSONObject redEnvelope = peopleJO.optJSONObject("redEnvelopeSignShare");
								int createDatetime = redEnvelope.getInt("createDatetime");
								int finishDatetime = redEnvelope.getInt("finishDatetime");
								reGetCount = redEnvelope.getInt("reGetCount");
								reShares = redEnvelope.getInt("reShares");
								reId = redEnvelope.getInt("reId");
								JSONObject redEnvelopeLog = peopleJO.optJSONObject("redEnvelopeLogSignShare");
								// A missing or empty log object means the user received nothing,
								// so relMoney 0 later selects state 3 instead of 1.
								if (null == redEnvelopeLog || redEnvelopeLog.length() == 0){
									relMoney = 0;
								}else {
									relMoney = redEnvelopeLog.getInt("relMoney");
									}
								// Fewer grabs than shares means the envelope is still open; the
								// share button stays hidden in this type-0 branch because isShare
								// is false.
								if (reGetCount < reShares) {
									int hbNumber = reShares - reGetCount;
									result = 2;
									setData(reShares, hbNumber, "0", relMoney, false, result);
								} else {
									String hours;
									// The duration text is computed only when the finish time is
									// set and later than the creation time; otherwise a fixed
									// fallback text is shown.
									if (finishDatetime != 0 && finishDatetime - createDatetime > 0) {
										hours = DateKit.hongBaoHours(createDatetime, finishDatetime);
									} else {
										hours = "18小时";
									}
									if (relMoney == 0) {
										result = 3;
									} else {
										result = 1;
									}
									setData(reShares, reShares, hours, relMoney, false, result);
								}
							} else {
								// These fields feed onClick's share case; they are set only in
								// this branch, so they stay unset when type is 0.
								shareurl = peopleJO.getString("shareurl");
								sharetitle = peopleJO.getString("sharetitle");
								sharecontent = peopleJO.getString("sharecontent");
								shareLogo = peopleJO.getString("shareLogo");
								JSONObject redEnvelope = peopleJO.optJSONObject("redEnvelope");
								int createDatetime = redEnvelope.getInt("createDatetime");
								int finishDatetime = redEnvelope.getInt("finishDatetime");
								reGetCount = redEnvelope.getInt("reGetCount");
								reShares = redEnvelope.getInt("reShares");
								reId = redEnvelope.getInt("reId");
								JSONObject redEnvelopeLog = peopleJO.optJSONObject("redEnvelopeLog");
								if (null == redEnvelopeLog || redEnvelopeLog.length() == 0){
									relMoney = 0;
								}else {
									relMoney = redEnvelopeLog.getInt("relMoney");
								}
								if (reGetCount < reShares) {
									int hbNumber = reShares - reGetCount;
									result = 2;
									// The only call that passes isShare true, so the share button
									// appears only for an open envelope reached through this
									// branch.
									setData(reShares, hbNumber, "0", relMoney, true, result);
								} else {
									String hours;
									if (finishDatetime != 0 && finishDatetime - createDatetime > 0) {
										hours = DateKit.hongBaoHours(createDatetime, finishDatetime);
									} else {
										hours = "18小时";
									}
									if (relMoney == 0) {
										result = 3;
									} else {
										result = 1;
									}
									setData(reShares, reShares, hours, relMoney, false, result);
								}
							}
							WWLog.e("", "shareInfo--result" + result);
							// adList must be present: getJSONArray throws when it is missing,
							// which skips the list request and goes to the catch below.
							JSONArray adList = peopleJO.getJSONArray("adList");
							GlideRoundTransform transform = new GlideRoundTransform(SVApp.applicationContext, 5);
							// Only the first ad is used, for both the image and the click URL; an
							// empty array hides the ad frame.
							if (adList.length() != 0) {
								WWLog.e("", "" + adList.getJSONObject(0).getString("img"));
								ashl_advert.setVisibility(View.VISIBLE);
								advertUrl = adList.getJSONObject(0).getString("url");
								try {
									ImageLoaderFactory.getLoader().loadUrlImage(mContext, adList.getJSONObject(0).getString("img"), transform, ashl_iv_advert);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								}
							} else {
								ashl_advert.setVisibility(View.GONE);
							}
							WWLog.e("", "reId" + reId);
							// Always requests page 1 with the fresh reId, independently of the
							// page field.
							hongbaoListInfo(1, reId, pageper);
						} else {
							// A non-200 status shows the server message and closes the dialog; no
							// list is requested.
							CustomToast.showToast(SVApp.getContext(), statusMsg, 1000);
							dismiss();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						dismiss();
					}
				}

				@Override
				public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
					super.onError(isFromCache, call, response, e);

					dismiss();
				}
			});
		}
	}

	//signHongBaoDetaillist
	public void hongbaoListInfo(int page, int reId, int pageSize) {
		// Every page uses the same reId and page size; only sinceId distinguishes later pages.
		PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_listforapp3)).params("reId", reId + "").params("pageSize", pageSize + "");
		// The cursor is sent only after a page has been received and only for pages after the
		// first, so a refresh always starts from the top.
		if (relId != 0 && page != 1) {
			request.params("sinceId", relId + "");
		}
		request.execute(new StringCallback() {
			@Override
			public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					JSONObject message = jsonObject.optJSONObject("message");
					String statusCode = message.optString("statusCode");
					String statusMsg = message.optString("statusMsg");
					if (statusCode.equals("200")) {
						JSONObject data = jsonObject.getJSONObject("data");
						JSONArray jsonArray = data.getJSONArray("list");
						// An empty page leaves the list untouched, even on refresh, so the old
						// rows stay visible.
						if (jsonArray.length() != 0) {
							if (page == 1) {
								hongBaoDetailList.clear();
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								SignHongBaoItem Item = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), SignHongBaoItem.class);
								if (jsonArray.length() >= 1) {
									// The last row's relId becomes the cursor for the next
									// load-more.
									if (i == jsonArray.length() - 1) {
										relId = Item.getRelId();
									}
								}
								hongBaoDetailList.add(Item);
							}
							if (hongBaoDetailList.size() != 0) {
								adapter.notifyDataSetChanged();
							}
						}
						WWLog.e("", "relId" + relId);
						WWLog.e("", "hongBaoDetailList.size" + hongBaoDetailList.size());
						// Ends the refresh or load-more spinner on every path, including empty
						// pages and non-200 responses.
						mPtrFrame.refreshComplete();
					} else {
						mPtrFrame.refreshComplete();
					}
					// Closes the progress dialog opened in shareInfo.
					dismiss();

				} catch (JSONException e) {
					e.printStackTrace();
					mPtrFrame.refreshComplete();
					dismiss();
				}
			}

			@Override
			public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
				super.onError(isFromCache, call, response, e);
				// A network failure shows a toast and resets the spinner. The page field has
				// already been incremented, so the next load-more asks for the following page
				// number but still uses the same sinceId cursor.
				CustomToast.showToast(SVApp.applicationContext, "网速不给力哦!");
				mPtrFrame.refreshComplete();
				dismiss();
			}
		});
	}
}
