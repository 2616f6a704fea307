/*
 * Shows paged results of a people search whose filters arrive as text extras from SearchMoreActy.
 * onCreate turns the sex and age labels into server codes and each 不限 into an empty string. A
 * pull-to-refresh frame then drives getContent: refresh loads page 1 and replaces the list, while
 * load-more asks for the next page and appends. rollbackPage steps the shared page counter back
 * when a later page fails or comes back empty, and a delayed Runnable ends the spinner after five
 * seconds on paths that do not end it. Tapping a row opens that user's home page.
 */
package com.seltetix.mall.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.ImageLoader.GlidePauseOnScrollListener;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.PeopleSearchAdapter;
import com.seltetix.base.entity.PeopleSearchBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表界面
 */
public class SearchResultActy extends BaseActy {
    private ListView listView; // 真正的ListView
    private PtrClassicFrameLayout searchListViewFrame; // 刷新加载动画
    private PeopleSearchAdapter peopleListAdapter;// 人列表适配器
    private PeopleSearchBean.DataBean.NewYanUserListBean people;//搜索到的单个人信息
    private String sex = "",
            age = "",
            emotion = "",
            city = ""; // 搜索条件

    /**
     * Backing list shared with the adapter; the response handler clears it for page 1, appends
     * otherwise, then hands it to the adapter.
     */
    List<PeopleSearchBean.DataBean.NewYanUserListBean> peoplelist = new ArrayList<PeopleSearchBean.DataBean.NewYanUserListBean>();
    /**
     * Last page requested; refresh resets it to 1 and load-more raises it before the request.
     */
    private int page = 1;

    private Handler handler = new Handler();

    /**
     * Fallback that ends the refresh animation, posted 5 s after each request, because error and
     * non-200 replies return without calling refreshComplete.
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (searchListViewFrame != null) {
                searchListViewFrame.refreshComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.acty_searchlist);

        sex = getIntent().getStringExtra("sex");
        age = getIntent().getStringExtra("age");
        emotion = getIntent().getStringExtra("emotion");
        city = getIntent().getStringExtra("city");
        WWLog.e("", "searchmore--sex" + sex + "age" + age + "emotion" + emotion + "city" + city);
        // Sex label to code: 男 becomes 2, 女 becomes 3, 不限 becomes empty; any other value is sent
        // unchanged.
        if ("男".equals(sex)) {
            sex = "2";
        } else if ("女".equals(sex)) {
            sex = "3";
        } else if ("不限".equals(sex))
            sex = "";

        // 年龄
        if ("18岁以下".equals(age)) {
            age = "0";
        } else if ("18-22岁".equals(age)) {
            age = "1";
        } else if ("23-26岁".equals(age)) {
            age = "2";
        } else if ("27-35岁".equals(age)) {
            age = "3";
        } else if ("35岁以上".equals(age)) {
            age = "4";
        } else if ("不限".equals(age))
            age = "";

        // 城市
        if ("不限".equals(city))
            city = "";

        // Emotion stays as its label text and city as the provinceId,cityId pair; for each, only
        // 不限 is blanked.
        if ("不限".equals(emotion))
            emotion = "";

        // By now age holds a bucket code from 0 to 4 in the order listed (23-26岁 gives 2), and
        // every 不限 is empty, as the requests send them.
        initView();
    }

    /**
     * 初始化列表
     */
    private void initView() {
        initTitleBar(R.id.asc_tl_titlebar, "查找结果", null, " ");
        skinChange(null, titleBar);

        listView = (ListView) findViewById(R.id.asl_lv_listview);//列表
        searchListViewFrame = (PtrClassicFrameLayout) findViewById(R.id.serach_result_list_view_frame);

        listView.setOnScrollListener(new GlidePauseOnScrollListener(mContext));
        Util.setPtrRefresh(searchListViewFrame);

        searchListViewFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page advances before the reply and steps back when that page comes back empty or
                // with another status.
                page++;
                getContent(page, 10, sex, emotion, age, city);
                // Each request restarts the 5 s fallback, so an older timer cannot end a newer
                // spinner early.
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getContent(page, 10, sex, emotion, age, city);
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 5000);
            }
        });
        searchListViewFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 100 ms after setup; autoRefresh starts the refresh animation and with it
                // the first page load.
                searchListViewFrame.autoRefresh();
            }
        }, 100);

        peopleListAdapter = new PeopleSearchAdapter(this, mContext, peoplelist);
        listView.setAdapter(peopleListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into peoplelist.
                people = peoplelist.get(position);
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("userid", people.getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        skinChange(null, titleBar);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending fallback so it does not run after the activity is gone.
        handler.removeCallbacks(refreshDone);
        super.onDestroy();
    }

    private void rollbackPage(int pagenum) {
        // Only undoes a load-more: page 1 is never decremented, and if page has moved on, say a
        // refresh set it to 1 while page 3 was in flight, the stale failure leaves it alone.
        // Example: page 3 fails while page is 3, so page returns to 2 and the next load-more asks
        // for 3 again.
        if (pagenum > 1 && page == pagenum) {
            page--;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's left button is handled here.
            case R.id.it_ibn_left:
                finish();
                break;
        }
    }

    /**
     * Call sites pass (sex, emotion, age, city) in this order to match userSex,
     * userRelationshipStatus, ageRange and userAddressId. The callback tests pagenum to decide
     * whether to replace the list.
     */
    private void getContent(final int pagenum, int pageSize, String userSex, String userRelationshipStatus, String ageRange, String userAddressId) {
        WWLog.e("", "userSex" + userSex + "userRelationshipStatus" + userRelationshipStatus + "ageRange" + ageRange + "userAddressId" + userAddressId);
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.searchList))
                .tag(this)
                .params("userId", SVApp.getInstance().getUserItem() == null ? "" : SVApp.getInstance().getUserItem().getUserId() + "")
                .params("pageNum", pagenum + "")
                .params("pageSize", pageSize + "")
                .params("userSex", userSex)
                .params("userRelationshipStatus", userRelationshipStatus)
                .params("ageRange", ageRange)
                .params("userAddressId", userAddressId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            // Success needs message.statusCode to equal the string 200; users are
                            // read from data.userList.
                            if (jsonObject.optJSONObject("message") != null && jsonObject.optJSONObject("message").optString("statusCode").equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("userList");
                                if (jsonArray.length() != 0) {
                                    // Tests the requested page number, so a refresh that returns
                                    // results replaces earlier pages instead of appending.
                                    if (pagenum == 1) {
                                        peoplelist.clear();
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each entry is turned back into JSON text and parsed by
                                        // Gson into the bean class.
                                        PeopleSearchBean.DataBean.NewYanUserListBean item = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), PeopleSearchBean.DataBean.NewYanUserListBean.class);
                                        peoplelist.add(item);
                                    }
                                    peopleListAdapter.upDataContent(peoplelist);
                                    searchListViewFrame.refreshComplete();
                                } else {
                                    // An empty page shows a toast and, for pages above 1, rolls
                                    // page back.
                                    CustomToast.showToast(mContext, "未搜索到结果，请重试");
                                    rollbackPage(pagenum);
                                    searchListViewFrame.refreshComplete();
                                }
                            } else {
                                // Other statuses and parse failures only roll back the page; the
                                // spinner is left for refreshDone to end.
                                rollbackPage(pagenum);
                            }
                        } catch (JSONException e) {
                            rollbackPage(pagenum);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Network errors are handled like an empty page for paging, with
                        // refreshDone ending the animation.
                        rollbackPage(pagenum);
                    }
                });
    }

}
