/*
 * Fetches the visitors of one user's page and shows them in a list. onCreate takes the signed-in
 * user's id and the viewed user's id from the intent, starts the request, and then finds the
 * views. When the response arrives it fills the list. If the two ids match, the owner's
 * VisitorAdapter is used; otherwise VisitorAdapter1 is used.
 */
package com.seltetix.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.adapter.VisitorAdapter;
import com.seltetix.base.adapter.VisitorAdapter1;
import com.seltetix.base.entity.VisitorListBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.widget.MyFixedPtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class VisitorActy extends BaseActy {

    private static final String TAG = "VisitorActy";
    private TitleBar                        titlebar;
    private MyFixedPtrFrameLayout           ptr_frame;
    private RecyclerView                    visitor_recycler;
    private RecycleViewDivider              recycleViewDivider;
    /**
     * The signed-in user's id, compared with viewUserId to choose the adapter.
     */
    private int                             userId;
    /**
     * Id of the user whose visitors are listed; it is 0 when the intent has no such extra.
     */
    private int                             viewUserId;
    private VisitorAdapter                  visitorAdapter;
    private VisitorAdapter1                 visitorAdapter1;
    private VisitorListBean.DataBean        data;
    /**
     * Visitors from each successful response are added here, and the adapter is built on this same
     * list.
     */
    public List<VisitorListBean.DataBean.ViewUserListBean> listItems= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_visitor);
        userId = getSVApp().getUserItem().getUserId();
        viewUserId=getIntent().getIntExtra("viewUserId",0);
        WWLog.e(TAG,"viewUserId:"+viewUserId);
        // getVisitorList only starts the request; the views that its callback fills are looked up
        // by findView right after.
        getVisitorList();
        findView();
    }

    private void findView(){
        titlebar= (TitleBar) findViewById(R.id.titlebar);
        titlebar.setTitle("访客列表");
        titlebar.leftIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ptr_frame= (MyFixedPtrFrameLayout) findViewById(R.id.ptr_frame);

        visitor_recycler=(RecyclerView) findViewById(R.id.visitor_recycler);
    }

    /**
     * 访客列表请求数据
     */

    private void getVisitorList(){
        // Posts both ids. On status "200" it appends the returned visitors and attaches a new
        // adapter and a divider in the listdiviler color.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_home_viewUserList))
                .tag(this)
                .params("userId",""+userId)
                .params("viewUserId",""+viewUserId)
                .execute(new JsonCallback<VisitorListBean>(mContext,VisitorListBean.class,false) {
                    @Override
                    public void onResponse(boolean isFromCache, VisitorListBean visitorListBean, Request request, @Nullable Response response) {
                        String statusCode=visitorListBean.message.statusCode;
                        if(statusCode.equals("200")){
                            WWLog.e(TAG,"访客列表请求数据状态码:"+statusCode);
                            data = visitorListBean.data;
                            List<VisitorListBean.DataBean.ViewUserListBean> viewUserList=data.viewUserList;//获取访客列表集合
                            listItems.addAll(viewUserList);
                            // Viewing one's own visitors uses VisitorAdapter, and viewing someone
                            // else's uses VisitorAdapter1; both adapters work over listItems.
                            if(userId==viewUserId){
                                visitorAdapter = new VisitorAdapter(listItems, VisitorActy.this);
                                recycleViewDivider = new RecycleViewDivider(VisitorActy.this, 1
                                        , 1, getResources().getColor(R.color.listdiviler));
                                visitor_recycler.addItemDecoration(recycleViewDivider);
                                Util.setCommonRecycler(VisitorActy.this,visitor_recycler,visitorAdapter);
                            }else{
                                visitorAdapter1 = new VisitorAdapter1(listItems, VisitorActy.this);
                                recycleViewDivider = new RecycleViewDivider(VisitorActy.this, 1
                                        , 1, getResources().getColor(R.color.listdiviler));
                                visitor_recycler.addItemDecoration(recycleViewDivider);
                                Util.setCommonRecycler(VisitorActy.this,visitor_recycler,visitorAdapter1);
                            }
                            WWLog.e(TAG,"listItems"+listItems);
                        }
                    }
                });
    }
}
