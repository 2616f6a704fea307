/*
 * Shows the signed-in user's sign-in page, a list whose header carries the user's avatar and
 * nickname, then asks the server for the red-envelope list. onCreate builds the views first and
 * only then starts the request. The adapter shares the listItems list with the activity. Click
 * handling goes through the activity's own onClick, which acts only on the header's back button.
 * The server reply is only logged, so the list stays as the adapter was given it.
 */
package com.seltetix.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.SignInAdapter;
import com.seltetix.base.entity.SignInBean;
import com.seltetix.base.entity.WorkDetailCommentsBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SignInActy extends BaseActy {

    private RecyclerView recyclerView;
    private RecycleViewDivider recycleViewDivider;
    private SignInAdapter adapter;
    private RelativeLayout headView;
    private TextView tv_flaunt;

    /**
     * The adapter is built on this same list instance, so whatever changes it holds are what the
     * RecyclerView draws.
     */
    public List<WorkDetailCommentsBean.DataBean.ComtyListBean> listItems = new ArrayList<>();

    /**
     * Starts this screen from any Context with an Intent that carries no extras.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, SignInActy.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_sign_in);
        // The views and adapter have to exist before the request, because its callbacks run
        // against this activity.
        initView();
        getPayList();
    }

    protected void initView() {
        tv_flaunt = (TextView) findViewById(R.id.tv_flaunt);
        // The activity itself is the listener, but onClick has no case for this view, so a tap on
        // it does nothing.
        tv_flaunt.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list_item);
        recyclerView.setHasFixedSize(true);
        // A vertical divider 10 units thick, drawn in the text_huise colour between rows.
        recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10,getResources().getColor(R.color.text_huise));
        recyclerView.addItemDecoration(recycleViewDivider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignInAdapter(listItems, this);
        recyclerView.setAdapter(adapter);

        // Inflated with a null parent, so the header gets no layout params from a container until
        // the adapter places it.
        headView = (RelativeLayout) View.inflate(mContext, R.layout.item_sign_in_head, null);
        // The header is added after the adapter is attached, and it is shown above the listItems
        // rows.
        adapter.addHeaderView(headView);

        //头部导航栏
        headView.findViewById(R.id.iv_back).setOnClickListener(this);
        ImageView iv_head = (ImageView) headView.findViewById(R.id.iv_head);
        // Avatar and nickname come from the user held by the app-wide SVApp instance, and the
        // avatar is cropped to a circle.
        ImageLoaderFactory.getLoader().loadUrlImage(this, SVApp.getApp().getUserItem().getHeadPic(),new GlideCircleTransform(mContext), iv_head);
        TextView tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_name.setText(SVApp.getApp().getUserItem().getUserNickname());
        ImageView ivAd = (ImageView) headView.findViewById(R.id.iv_ad);
        TextView tvPay = (TextView) headView.findViewById(R.id.tv_pay);
        TextView tvSaved = (TextView) headView.findViewById(R.id.tv_saved);
        ImageView ivSaved = (ImageView) headView.findViewById(R.id.iv_saved);
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);

    }

    @Override
    public void onClick(View v) {
        // Only the header's back button is handled; it behaves like the system Back key.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 获取红包列表
     */
    private void getPayList() {
        // Appending an empty string turns the user id into text for the form parameter, whatever
        // its numeric type.
        String userId = SVApp.getApp().getUserItem().getUserId() + "";
        // Posts userId to the red-envelope list endpoint, tagged with this activity so the request
        // can be found by tag.
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.redenvelope_list)).tag(this).params("userId", "" + userId);
        request.execute(new JsonCallback<SignInBean>(mContext, SignInBean.class, false) {

            @Override
            public void onResponse(boolean isFromCache, SignInBean signInBean, Request request, @Nullable Response response) {
                // The parsed bean is only written to the log; nothing is added to listItems or the
                // adapter.
                WWLog.e("gallon", signInBean.toString());
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable SignInBean element, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onAfter(isFromCache, element, call, response, e);
            }
        });
    }
}
