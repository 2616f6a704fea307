/*
 * Shows the signed-in user's diamond balance, a list of diamond packages and four membership
 * prices, all filled from one server call, and opens the payment screen for a tapped package.
 * onCreate checks for a user and only then runs findViews, which binds the views, wires the list
 * and pull-to-refresh, and starts requestDatas. requestDatas is the single loader: it posts the
 * user id, rebuilds the shared Items buffer and adapter, and writes the balance and prices into
 * the text views. Reloads come from pulling, from returning to the screen and from the payment
 * screen finishing with result code 25.
 */
package com.seltetix.mall.my.zuanshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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

public class MyZuanShisActy extends BaseActy{
    private PtrClassicFrameLayout mPtrFrame;
    private ListView listview;
    private ItemAdapter adapter;
    /**
     * Holds the package the user last tapped, set in the list click handler before the payment
     * screen starts.
     */
    private String maxId;
    private TextView azl_tv_dialog;
    private TextView azl_iv_yu;
    private TextView vipTV ;
    private TextView svpTV ;
    private TextView mvpTV ;
    private TextView dvpTV ;
    private LinearLayout select_popup;
    private ZuanShiItem item ;
    /**
     * Buffer that each successful response empties and refills; the adapter then receives its
     * contents.
     */
    private List<ZuanShiItem> Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_zuanshilist);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        // Stores the value zuanshi under the key chongzhi in the baseData preferences on every
        // creation; commit writes it before returning.
        baseDataSpf.edit().putString("chongzhi", "zuanshi").commit();
        UserItem item = getUserItem();

        // With no user only the login dialog shows; findViews never runs, so adapter stays null
        // and onResume does not load.
        if (item == null) {
            Util.showLoginDialog(mContext);
        } else {
            findViews();
        }

    }

    private void findViews() {
        azl_tv_dialog = (TextView) findViewById(R.id.azl_tv_dialog);
        vipTV = (TextView) findViewById(R.id.azl_tv_vip);
        svpTV = (TextView) findViewById(R.id.azl_tv_svp);
        mvpTV = (TextView) findViewById(R.id.azl_tv_mvp);
        dvpTV = (TextView) findViewById(R.id.azl_tv_dvp);
        azl_tv_dialog = (TextView) findViewById(R.id.azl_tv_dialog);
        azl_tv_dialog.setOnClickListener(this);
        azl_iv_yu = (TextView) findViewById(R.id.azl_iv_yu);
        initTitleBar(R.id.azl_tb_titlebar, "我的钻石", null, " ");
        // The load starts before listview and adapter are assigned; this works because the
        // response arrives later through a callback, by which time the rest of findViews has run.
        requestDatas();
        skinChange(null, titleBar);

        listview = (ListView) findViewById(R.id.azl_lv_listview);
        adapter = new ItemAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The position is read back from the adapter, so the package passed on matches the
                // row as currently listed.
                item = (ZuanShiItem) adapter.getItem(i);
                Intent intent = new Intent(mContext, PayActy.class);
                intent.putExtra("price", item.getPrice());
                intent.putExtra("virtualMoney", item.getValue());
                // Request code 0; onActivityResult checks only the result code, so a 25 from any
                // started screen triggers a reload.
                startActivityForResult(intent, 0);
            }
        });
        /** 以下设置下拉刷新的Frame============================= */
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.zuanshis);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                requestDatas();
                // refreshComplete runs right after the request is queued, so the header closes
                // without waiting for the response.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                requestDatas();
                mPtrFrame.refreshComplete();
            }

        });
        // The pull meets 1.7 resistance and must reach 1.2 times the header height to trigger;
        // with setPullToRefresh(false) the refresh fires on release, not on crossing that point.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        // Waiting 100 ms gives the frame time to lay out before autoRefresh pulls the header,
        // which in turn calls onRefreshBegin and another requestDatas.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    /*
    * 回到前台时刷新数据
    * */
    @Override
    protected void onResume() {
        super.onResume();
        // A non-null adapter shows that findViews ran, so the user exists and the views are bound.
        if (adapter != null) {
            requestDatas();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 25 reloads; other results, including a cancelled payment screen, leave
        // the shown data as it is.
        if (resultCode == 25) {
            WWLog.e("", "requestDatas");
            requestDatas();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.it_ibn_left:

                finish();
                break;
            case R.id.azl_tv_dialog:
                initPop();
                break;
            default:
                break;
        }
        // The base class also receives every click, after the cases handled here.
        super.onClick(view);
    }

    /**
     * Builds a new contact popup on every tap of the dialog text; each option dismisses it and
     * clears any animation on select_popup.
     */
    private void initPop() {
        final View contentView = getLayoutInflater().inflate(
                R.layout.dlg_select, null);
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The screen width and 300 px height set here are replaced by the fill-parent width and
        // wrap-content height on the next two lines.
        final PopupWindow popupWindow = new PopupWindow(contentView, width, 300);
        popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 注意要加这一句，不然点击屏幕或PopupWindow外侧及按返回键PopupWindow不会消失
        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets an outside tap or the back key close the popup,
        // together with the background drawable above.
        popupWindow.setOutsideTouchable(true);
        select_popup = (LinearLayout) contentView.findViewById(R.id.select_popup);

        /**
         * 点击空白处关闭
         */
        RelativeLayout parent = (RelativeLayout) contentView
                .findViewById(R.id.select_parent);
        final TextView bt1 = (TextView) contentView.findViewById(R.id.dst_tv_msg1);
        bt1.setTextColor(getResources().getColor(R.color.text_black));
        bt1.setText("400-0000-000");
        TextView bt2 = (TextView) contentView.findViewById(R.id.dst_tv_msg2);
        bt2.setText("去公众号留言");
        Button bt3 = (Button) contentView.findViewById(R.id.dst_tv_cancle);
        bt3.setText("取消");
        // 点击空白处触发事件
        parent.setOnClickListener(new View.OnClickListener() {

            // The full-size parent layout behind the options catches taps on the empty area and
            // closes the popup.
            public void onClick(View arg0) {
                popupWindow.dismiss();
                select_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The phone dialog opens before the popup closes, so the number shown on this row
                // is only a label.
                Util.showPhoneDialog(mContext);
                popupWindow.dismiss();
                select_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String appID = "YOUR_WECHAT_APP_ID";
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, appID, false);
                // The profile request is sent only when the WeChat app is installed; otherwise a
                // short toast reports it missing, and the popup closes either way.
                if (api.isWXAppInstalled()) {
                    JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                    req.toUserName = "YOUR_OFFICIAL_ACCOUNT_ID"; // 填公众号的id
                    req.extMsg = "";// 填参数, 没有的话就填空 ""
                    // Profile type 0 with an empty extMsg opens the account profile without extra
                    // parameters.
                    req.profileType = 0;
                    api.sendReq(req);                } else {
                    Toast.makeText(mContext, "微信未安装", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
                select_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popupWindow.dismiss();
                select_popup.clearAnimation();
            }
        });
        // 从底部弹出
        popupWindow.showAtLocation(azl_iv_yu, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 下载数据
     *
     */
    private void requestDatas() {
        // Without a network a toast shows and nothing is cleared or requested, so the last shown
        // data stays.
        if (!Util.hasNet(mContext, false)) {
            CustomToast.showToast(mContext, "请检查网络");
            return;
        }
        // Items is emptied at once, but the adapter keeps its rows until a 200 response replaces
        // them.
        Items.clear();

        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.virtual_index))
                .params("userId",""+ SVApp.getInstance().getUserItem().getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jo = new JSONObject(s);
                            //消息 Map
                            JSONObject msgJo = jo.optJSONObject("message");
                            //状态码
                            String statusCode = msgJo.optString("statusCode");
                            // Any status other than 200 is ignored, leaving the list, balance and
                            // prices unchanged.
                            if (statusCode.equals("200")) {

                                JSONObject data = jo.getJSONObject("data");
                                JSONArray array = data.getJSONArray("valueList");
                                // Cleared again because a second request, such as onResume plus
                                // autoRefresh, may have filled the buffer first.
                                Items.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jObject = array.getJSONObject(i);
                                    // Each array element is turned back into text and mapped by
                                    // Gson onto ZuanShiItem, which supplies getPrice and getValue
                                    // for the payment screen.
                                    ZuanShiItem Item = BaseInfo.gson.fromJson(jObject.toString(),
                                            ZuanShiItem.class);
                                    Items.add(Item);
                                }
                                // Replacing the whole adapter contents keeps tapped positions in
                                // line with the latest valueList order.
                                adapter.clear();
                                adapter.addItems(Items);
                                adapter.notifyDataSetChanged();
                                // getInt throws when userZuan is missing; the list is already
                                // updated by then, but the balance and prices are not.
                                int userZuan = data.getInt("userZuan");
                                azl_iv_yu.setText(""+userZuan);
                                JSONArray jsonArray = data.getJSONArray("vipList");
                                //0 为vip值  1为SVP值  2为 mVP值  3为 DVP值
                                vipTV.setText("￥"+jsonArray.get(0)+" ");
                                svpTV.setText("￥"+jsonArray.get(1)+" ");
                                mvpTV.setText("￥"+jsonArray.get(2)+" ");
                                dvpTV.setText("￥"+jsonArray.get(3)+" ");

                            }

                        } catch (JSONException e) {
                            // Parse errors are only printed, so a malformed response leaves
                            // whatever was shown before.
                            e.printStackTrace();
                        }
                    }
                });


    }


}
