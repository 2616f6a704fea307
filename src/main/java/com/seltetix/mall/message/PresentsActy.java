/*
 * Lists the gifts received by the logged-in user. onCreate sets up the views only when a user item
 * exists; otherwise it shows the login dialog. The pull-to-refresh frame refreshes itself shortly
 * after setup. Both pull directions call requestDatas, which checks the network, shows progress
 * and sends the request through HttpApi with the code CODE_GETLIST_OK. The result comes back in
 * handleMessaged, which fills the adapter or shows a toast, then calls dismiss. Tapping a gift of
 * type 11 opens WorkDetailActy with that item's ids.
 */
package com.seltetix.mall.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.api.HttpApi;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.info.GetPresentsListInfo;
import com.seltetix.base.item.PresentsItem;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 收到的礼物列表
 * 
 * */
public class PresentsActy extends BaseActy {
    private ListView listview;
    private ItemAdapter adapter;
    private GetPresentsListInfo getListInfo = new GetPresentsListInfo();
    /**
     * Ties the HttpApi request in requestDatas to its case in handleMessaged. Both must use this
     * same value.
     */
    private final int CODE_GETLIST_OK = 19;

    private PtrClassicFrameLayout mPtrFrame;
    // 是否点击了打赏
    private Boolean isDashang ;
    private PresentsItem item;

    private TextView ap_tv_present;

    private String maxId ;

    @Override
    public void handleMessaged(Message msg) {
        switch (msg.what) {
            case CODE_GETLIST_OK: // 查询礼物列表完成
                // Calling equals on the literal "200" means a null status code is treated as a
                // failure instead of throwing.
                if ("200".equals(getListInfo.requestStatusCode())) {
                    // For an empty result, only the hint text and a toast change, and rows already
                    // in the adapter stay.
                    if (getListInfo.getItems().size() == 0) {
                        ap_tv_present.setText("没有收到礼物奥~");
                        CustomToast.showToast(appContext, "您还没有收到礼物奥~");
                    }else{
                        // Clearing first makes each refresh replace the list rather than append to
                        // it.
                        adapter.clear();
                        adapter.addItems((List) getListInfo.getItems());
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    CustomToast.showToast(appContext, getListInfo.getStatusMsg());
                }
                break;
            default:
                break;
        }
        super.handleMessaged(msg);
        // Runs for every message, including ones not handled here. It pairs with pdShow, which is
        // called before each request.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_presentlist);

        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");

        // 防御性判断
        UserItem userItem = getUserItem();
        // When no user is logged in, listview, adapter and mPtrFrame stay null and no request is
        // ever sent.
        if (userItem == null) {// 如果没有登录,直接显示登陆对话框
            Util.showLoginDialog(mContext);
        } else {
            findViews();
            bindViews();
        }
    }

    private void findViews() {
    	ap_tv_present = (TextView)findViewById(R.id.ap_tv_present);
        initTitleBar(R.id.apt_tb_titlebar, "收到的礼物", null, " ");
        skinChange(null, titleBar);

        listview = (ListView)findViewById(R.id.apt_lv_listview);
        adapter = new ItemAdapter(this);
        listview.setAdapter(adapter);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.present);
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        // Pulling down and pulling up both reload the whole list, since requestDatas has no
        // paging.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            // 下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestDatas(false);
                mPtrFrame.refreshComplete();
            }

            // 向上拖
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame)
            {
                requestDatas(false);
                mPtrFrame.refreshComplete();
            }
        });
        // Tunes the drag: 1.7 is the drag resistance and 1.2 is the pull, as a ratio of header
        // height, needed to trigger a refresh. With setPullToRefresh(false), the refresh starts on
        // release rather than mid-pull.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // 进入页面后自动刷新
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);

    }

    private void bindViews() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                    long id) {
                item = (PresentsItem) adapter.getItem(position);
                // Only log type 11, a work, is handled; taps on other types do nothing.
                // WorkDetailActy reads the extras under these exact keys.
                if(11 == item.getOperateLogType())
                {//点击作品
                    Intent intent = new Intent(mContext, WorkDetailActy.class);
    				intent.putExtra("comptyid", item.getRelatedId());
    				intent.putExtra("username", item.getUserNickname());
    				intent.putExtra("userid", item.getOperateUserId());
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
            case R.id.it_ibn_left: // 返回
                finish();
                break;
            default:
                break;
        }
        // The parent's onClick runs after the local handling, including after finish() for the
        // back button.
        super.onClick(v);
    }

    //下拉加载或刷新
    private void requestDatas(Boolean isfans) {
        // Without network, no progress is shown and no message is posted, so handleMessaged is not
        // reached.
        if (!Util.hasNet(mContext, false)) {// 没有网络时提示
            CustomToast.showToast(appContext, "请检查网络");
        } else {
        	// getUserItem() is called again here. The refresh handlers that lead here are attached
        	// only when onCreate found a logged-in user.
        	getListInfo.setUserId(this.getUserItem().getUserId());
            pdShow("...");
            HttpApi.getInstance().doActionWithMsg(getListInfo,
                    mHandler, CODE_GETLIST_OK);
        }
    }
    
}
