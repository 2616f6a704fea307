/*
 * Shows the logged-in user's red envelopes in a list and lets the user claim one by tapping it.
 * Without a user, it only shows the login dialog and builds no views. The list comes from one
 * request that returns every envelope at once. That request runs when the views are built, on each
 * pull-down or pull-up of the pull-to-refresh frame, in an automatic refresh 100 ms after setup,
 * and after each successful claim. Each load clears Items, refills it from the response, then
 * hands it to the adapter.
 */
package com.seltetix.mall.my.zuanshi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.item.HongbaoItem;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HongbaosActy extends BaseActy {
    private ListView listview;
    private ItemAdapter adapter;
    /**
     * Holds the envelopes parsed from the latest response. It is cleared when a load starts and
     * again when its response arrives, so each response's rows replace earlier ones rather than
     * appending to them.
     */
    private List<HongbaoItem> Items = new ArrayList<>();
    /**
     * The last tapped envelope, kept in a field by the click handler.
     */
    private HongbaoItem item;

    private PtrClassicFrameLayout mPtrFrame;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_hongbaolist);
        // Loads the "baseData" preferences into the field inherited from BaseActy before the login
        // check.
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        UserItem userItem = getUserItem();
        if (userItem == null) {
            Util.showLoginDialog(mContext);
        } else {
            findViews();
            bindViews();
        }
    }

    private void findViews(){
        initTitleBar(R.id.ahl_tb_titlebar,"我的红包",null," ");
        // The first load is started here, before the list and adapter below exist. The response
        // arrives later, and it is the response that fills the adapter.
        redenvelopeList();
        skinChange(null, titleBar);

        listview= (ListView) findViewById(R.id.ahl_lv_listview);
        adapter=new ItemAdapter(this);
        listview.setAdapter(adapter);

        mPtrFrame= (PtrClassicFrameLayout) findViewById(R.id.hongbao);
        // 下拉刷新 / 下拉加载更多
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            // Pull-up and pull-down both refetch the full list, since the endpoint takes no page.
            // refreshComplete closes the header as soon as the request is sent, and the rows
            // arrive when the response does.
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                redenvelopeList();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                redenvelopeList();
                mPtrFrame.refreshComplete();
            }

        });

        // Pull behaviour: drag resistance 1.7, a refresh once pulled 1.2 header heights, 200 ms to
        // spring back, and 1000 ms to close the header after a refresh.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With false, the refresh fires on release rather than as soon as the threshold is passed.
        // The next line keeps the header visible while refreshing.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This goes through onRefreshBegin and sends another list request after the one
                // started earlier in findViews.
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    private void bindViews(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                item = (HongbaoItem) adapter.getItem(position);
                // Only an unused envelope whose valid end time, parsed by DateKit, is not before
                // today is claimed. Taps on used or expired envelopes do nothing.
                if (!item.getUsed()&&!DateKit.isBeforeToday(DateKit.getfromTime(item.getValidEndTime(),false))){
                    WWLog.e("","item.getRelId()"+item.getRelId());
                    // The envelope's relId is sent as a string to identify which one to claim.
                    redenvelopeGet(item.getRelId()+"");
                }
            }
        });
    }
    @Override
    protected void onResume() {
        // Nothing is reloaded here; the list is refreshed only through the paths started in
        // findViews and by a successful claim.
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.it_ibn_left:
                finish();
                break;

        }
        super.onClick(v);
    }


    //我的红包
    private void redenvelopeList() {
        // Items is emptied before the request, but the adapter keeps showing its old rows until a
        // response replaces them.
        Items.clear();
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.redenvelope_list))
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            // On a non-200 status or a JSON error, Items stays empty while the
                            // adapter keeps its previous rows.
                            if (statusCode.equals("200")) {
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = peopleJO.getJSONArray("list");
                                Items.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HongbaoItem Item= BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), HongbaoItem.class);
                                    Items.add(Item);
                                }
                                // The adapter is cleared, given Items, and then
                                // notifyDataSetChanged redraws the ListView.
                                adapter.clear();
                                adapter.addItems(Items);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    //领取红包
    private void redenvelopeGet(String relId) {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.redenvelope_get))
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("relId", relId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // A failed claim shows the server's statusMsg. A successful claim
                            // reloads the list so the claimed envelope shows its new state.
                            if (!statusCode.equals("200")) {
                                CustomToast.showToast(mContext, statusMsg);
                            }else {
                                redenvelopeList();
                                mPtrFrame.refreshComplete();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



}
