/*
 * Lists the items the user can exchange against their earnings balance and places an exchange when
 * one is tapped. The exchange-info endpoint returns both the balance, shown in a text view, and
 * the exchange list. The click handler reads the balance back from that view to decide whether to
 * send the exchange. After a successful exchange, the same info request runs again, refreshing
 * both the balance and the list.
 */
package com.seltetix.mall.my.zuanshi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.item.ZuanShiItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDuiHuanActy extends BaseActy {
    private ListView listview;
    private ItemAdapter adapter;
    private List<ZuanShiItem> Items = new ArrayList<>();
    /**
     * The last tapped item, set by the list click handler.
     */
    private ZuanShiItem item;

    /**
     * Shows userBenefit, and it is also the balance checked on each tap, so its text is parsed as
     * a whole number.
     */
    private TextView adl_iv_yu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_duihuanlist);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        // Stores "duihuan" under "chongzhi" in the baseData preferences with a synchronous commit,
        // before the login check.
        baseDataSpf.edit().putString("chongzhi", "duihuan").commit();
        UserItem userItem = getUserItem();
        // With no user, only the login dialog shows and no views are bound.
        if (userItem == null) {
            Util.showLoginDialog(mContext);
        } else {
            findViews();
        }
    }

    private void findViews(){
        adl_iv_yu= (TextView) findViewById(R.id.adl_iv_yu);

        initTitleBar(R.id.adl_tb_titlebar,"兑换",null," ");
        // The request is sent before the adapter exists; its response is handled later, after
        // findViews has finished.
        indexExchange();//兑换列表
        skinChange(null, titleBar);
        listview= (ListView) findViewById(R.id.adl_lv_listview);
        adapter=new ItemAdapter(this);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                item = (ZuanShiItem) adapter.getItem(position);
                // 当前收益余额须不少于兑换价格
                if (Integer.parseInt(adl_iv_yu.getText().toString())  >= Integer.parseInt(item.getPrice())) {
                    // Example: with a balance of 500, a price of 300 sends exchange(300), while a
                    // price of 600 shows the shortage toast. A price equal to the balance is
                    // allowed.
                    exchange(Integer.parseInt(item.getPrice()));
                } else {
                    CustomToast.showToast(mContext, "您当前星值余额不足，无法兑换");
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
        switch (v.getId()){
            case R.id.it_ibn_left:
                finish();
                break;
        }
        super.onClick(v);
    }


    //兑换列表
    private void indexExchange() {
        // Items is emptied before the request, but the adapter keeps its old rows until a 200
        // response refills both.
        Items.clear();
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.index_exchange))
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            if (statusCode.equals("200")) {
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                // The balance is read as an int, so the text view only receives a
                                // whole number, which the click handler's parseInt reads back.
                                int userBenefit = peopleJO.getInt("userBenefit");
                                adl_iv_yu.setText(userBenefit+"");


                                // A missing exchangeList throws after the balance has already been
                                // shown, leaving the old list in the adapter.
                                JSONArray jsonArray = peopleJO.getJSONArray("exchangeList");
                                Items.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ZuanShiItem Item= BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), ZuanShiItem.class);
                                    Items.add(Item);
                                }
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

    //兑换接口
    private void exchange(int benefit) {
        // Sends the item's price under the name benefit; no item id is sent.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.exchange))
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("benefit", benefit+"")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // A failure shows the server's statusMsg. A success reloads the
                            // balance and the list, then shows a toast.
                            if (!statusCode.equals("200")) {
                                CustomToast.showToast(mContext, statusMsg);
                            }else {
                                indexExchange();
                                CustomToast.showToast(mContext, "兑换成功");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
