/*
 * Shows a paged list of users that comes either from the recommended-user endpoint (newYanlist)
 * or, when the keyword field holds text, from the search endpoint (searchList). Both loaders write
 * into the one shared peoplelist and read the shared page counter: page 1 replaces the list and
 * later pages append to it. Pull-to-refresh sets page to 1 and load-more raises it by one before
 * it picks a loader. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and in between it updates follow flags sent from other screens. Each refresh or
 * load-more also posts a five-second fallback that ends the spinner if no response does.
 */
package com.seltetix.mall.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.BaseInfo;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.ImageLoader.GlidePauseOnScrollListener;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.PeopleSearchAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.PeopleSearchBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleSearchActy extends BaseActy {
    private ListView listView;
    private TextView aps_tv_search;
    private ImageView aps_iv_cha, aps_iv_clean;
    private EditText aps_et_keyWord;
    private Button aps_bn_searchButton;
    private RelativeLayout aps_rl_back;
    private PeopleSearchAdapter peopleListAdapter;

    private PtrClassicFrameLayout peopleListViewFrame;
    /**
     * Backing list for the adapter: the same object is passed to the PeopleSearchAdapter
     * constructor and to upDataContent after each load, and the EventBus handler also edits it in
     * place.
     */
    List<PeopleSearchBean.DataBean.NewYanUserListBean> peoplelist = new ArrayList<>();
    /**
     * Page last asked for, starting at 1; load-more increments it before the request, refresh and
     * a new search reset it to 1, and a failed newYanlist page can step it back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Replaced in onCreate by the "long" and "lat" preference values, which are empty strings when
     * the keys are missing.
     */
    private String lng = "0";
    private String lat = "0";
    /**
     * Item most recently tapped in the list, set in the item click listener.
     */
    private PeopleSearchBean.DataBean.NewYanUserListBean people;
    /**
     * Created while the activity is constructed, so refreshCompleteTask runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Intent extra "tuijian"; when it equals "tuijian" the title bar is shown and the search
     * header aps_rl_back is hidden, otherwise the reverse.
     */
    private String isTuijian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_people_search);
        // Registration lets detailEvent receive DetailEvent posts; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        lat = baseDataSpf.getString("lat", "");
        lng = baseDataSpf.getString("long", "");
        isTuijian = getIntent().getStringExtra("tuijian");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending fallback so refreshCompleteTask cannot run after the activity is gone.
        handler.removeCallbacks(refreshCompleteTask);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {
        // For type 31, position is used as an index into peoplelist, so it must still be in range
        // for the list as it is now loaded.
        if (detailEvent.type == 31) {
            peoplelist.get(detailEvent.position).isFollowUser = (detailEvent.isPraise);
            peopleListAdapter.notifyDataSetChanged();
        }
        // For type 42, position carries a user id rather than an index: an event with position 57
        // sets isFollowUser on every entry whose getUserId() equals 57, and then the adapter is
        // refreshed once.
        if (detailEvent.type == 42) {
            for (int i = 0; i < peoplelist.size(); i++) {
                if (detailEvent.position == peoplelist.get(i).getUserId()) {
                    peoplelist.get(i).isFollowUser = (detailEvent.isPraise);
                }
            }
            peopleListAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.aps_tb_titlebar);
        titleBar.setTitle("达人推荐");
        titleBar.leftIBN.setOnClickListener(this);
        titleBar.rightIBN.setVisibility(View.GONE);
        titleBar.rightBN.setVisibility(View.GONE);
        skinChange(null, titleBar);
        aps_rl_back = findViewById(R.id.aps_rl_back);
        aps_et_keyWord = findViewById(R.id.aps_et_keyWord);

        aps_iv_cha = findViewById(R.id.aps_iv_cha);
        aps_iv_clean = findViewById(R.id.aps_iv_clean);
        aps_tv_search = findViewById(R.id.aps_tv_search);
        aps_bn_searchButton = findViewById(R.id.aps_bn_searchButton);

        aps_tv_search.setOnClickListener(this);
        aps_iv_cha.setOnClickListener(this);
        aps_iv_clean.setOnClickListener(this);
        // Picks one of two headers: the title bar for the recommended mode, or the search bar with
        // its back image otherwise.
        if ("tuijian".equals(isTuijian)) {
            aps_rl_back.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
        }
        else {
            aps_rl_back.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }
        listView = findViewById(R.id.aps_ll_listview);
        // Listener from the project's Glide helpers, added on scroll events.
        listView.setOnScrollListener(new GlidePauseOnScrollListener(mContext));
        peopleListAdapter = new PeopleSearchAdapter(this, mContext, peoplelist);
        listView.setAdapter(peopleListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                people = peoplelist.get(position);
                // Only a logged-in user opens the profile screen, which gets the user id and the
                // tapped index; a guest gets a toast instead.
                if (SVApp.getInstance().getUserItem() != null) {
                    Intent intent = new Intent(mContext, MyHomePageActivity.class);
                    intent.putExtra("userid", people.getUserId());
                    intent.putExtra("clubPosition", position);//记录选中位置
                    startActivity(intent);
                } else {
                    CustomToast.showToast(SVApp.applicationContext, "当前未登录，请登录后重试");
                }
            }
        });
        //listView的刷新加载
        peopleListViewFrame = findViewById(R.id.people_serach_list_view_frame);
        Util.setPtrRefresh(peopleListViewFrame);
        peopleListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more raises page before it requests, so after page 1 the next call sends
                // pageNum=2. A non-empty keyword continues the search, and an empty one continues
                // the recommended list.
                page++;
                if (!"".equals(aps_et_keyWord.getText().toString())) {
                    searchList(page, pageSize, aps_et_keyWord.getText().toString());
                    Util.hideKeyboard(PeopleSearchActy.this);
                } else {
                    newYanlist(page, pageSize, lng, lat);
                }
                // Removing before posting keeps only one fallback pending, and after five seconds
                // it ends the spinner even if no callback reached refreshComplete.
                handler.removeCallbacks(refreshCompleteTask);
                handler.postDelayed(refreshCompleteTask, 5000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the response handler clear peoplelist before it adds rows.
                page = 1;
                if (!"".equals(aps_et_keyWord.getText().toString())) {
                    searchList(page, pageSize, aps_et_keyWord.getText().toString());
                    Util.hideKeyboard(PeopleSearchActy.this);
                } else {
                    newYanlist(page, pageSize, lng, lat);
                }
                handler.removeCallbacks(refreshCompleteTask);
                handler.postDelayed(refreshCompleteTask, 5000);
            }
        });

        // The first load is always the recommended list at page 1, whatever the keyword field
        // holds.
        newYanlist(page, pageSize, lng, lat);

        //达人推荐搜索框监听
        aps_et_keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean flag = false;
                // Only the keyboard's search action is handled and consumed (true); other actions
                // return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    if (!"".equals(aps_et_keyWord.getText().toString())) {
                        page = 1;
                        searchList(page, pageSize, aps_et_keyWord.getText().toString());
                        Util.hideKeyboard(PeopleSearchActy.this);
                    } else {

                        CustomToast.showToast(SVApp.applicationContext, "请输入要搜索的手机号或昵称");
                    }
                }
                return flag;
            }
        });
        aps_bn_searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the keyboard search action: a non-empty keyword starts a fresh
                // search at page 1, and an empty one shows a prompt toast.
                if (!"".equals(aps_et_keyWord.getText().toString())) {
                    page = 1;
                    searchList(page, pageSize, aps_et_keyWord.getText().toString());
                    Util.hideKeyboard(PeopleSearchActy.this);
                } else {

                    CustomToast.showToast(SVApp.applicationContext, "请输入要搜索的手机号或昵称");
                }
            }
        });

        // Applies the header colours once the views exist; onResume applies them again.
        changeTitle();
    }

    private void changeTitle() {
        // The "VIOLET" preference picks one of three header themes: "VIOLET", "PINK", or any other
        // value, including a missing key, for the default colours.
        if ("VIOLET".equals(baseDataSpf.getString("VIOLET", ""))) {
            aps_rl_back.setBackgroundColor(getResources().getColor(R.color.ams_back));
            aps_tv_search.setTextColor(getResources().getColor(R.color.white));
        }
        else if ("PINK".equals(baseDataSpf.getString("VIOLET", ""))) {
            aps_rl_back.setBackgroundColor(getResources().getColor(R.color.pink));
            aps_tv_search.setTextColor(getResources().getColor(R.color.white));
        }
        else {
            aps_rl_back.setBackgroundColor(getResources().getColor(R.color.title_back));
            aps_tv_search.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when Util.isShouldHideInput reports that the touch
        // needs it, and then normal dispatch goes on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("", "dispatchTouchEvent");
            View v = getCurrentFocus();
            if (Util.isShouldHideInput(v, ev)) {
                Log.e("", "isShouldHideInput");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For other actions the window gets the event first, and onTouchEvent runs only if no view
        // consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run again on every resume so a theme change made while this screen was in the background
        // shows here.
        changeTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses the foreground.
        Util.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left button and the search header's close image both end the
            // activity.
            case R.id.it_ibn_left:
            case R.id.aps_iv_cha:
                finish();
                break;
            case R.id.aps_iv_clean:
                // Clears the keyword only when it has text; with an empty field the result of
                // later refreshes falls back to the recommended list.
                if (!aps_et_keyWord.getText().toString().isEmpty())//输入框有内容时点击清除键清空
                {
                    aps_et_keyWord.setText("");
                }
                break;

            // Opens SearchMoreActy; nothing is passed in the intent.
            case R.id.aps_tv_search:
                Intent intent = new Intent(mContext, SearchMoreActy.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts condition, pageNum and pageSize, plus userId for a logged-in user, and parses the raw
     * response string with org.json rather than through a typed callback.
     */
    private void searchList(final int pagenum, int pageSize, String condition) {
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.searchList)).tag(this)
                .params("condition", condition)
                .params("pageNum", pagenum + "")
                .params("pageSize", pageSize + "");
        // userId is sent only when a user is logged in; a guest searches without it, as in
        // newYanlist.
        if (SVApp.getInstance().getUserItem() != null) {
            request.params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
        }
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Rows are read only when message.statusCode is "200"; any other status leaves
                    // peoplelist as it is but still reaches refreshComplete below.
                    if (jsonObject.optJSONObject("message").optString("statusCode").equals("200")) {

                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("userList");

                        // An empty userList on page 1 clears the list and shows a no-result toast;
                        // an empty later page keeps the rows and only shows a toast.
                        if (jsonArray.length() != 0) {
                            // Checks the pagenum captured for this request: page 1 replaces the
                            // list, and later pages append.
                            if (pagenum == 1) {
                                peoplelist.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each JSON element is turned back into a string and mapped with
                                // the shared Gson instance into the same bean type that newYanlist
                                // loads.
                                PeopleSearchBean.DataBean.NewYanUserListBean item = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).
                                        toString(), PeopleSearchBean.DataBean.NewYanUserListBean.class);
                                peoplelist.add(item);
                            }

                            peopleListAdapter.upDataContent(peoplelist);
                        }
                        else {
                            if (pagenum == 1) {
                                peoplelist.clear();
                                CustomToast.showToast(SVApp.applicationContext, "未搜索到结果，请重试");
                            }
                            else {
                                CustomToast.showToast(SVApp.applicationContext, "加载完成");
                            }

                            peopleListAdapter.notifyDataSetChanged();
                        }

                    }
                    // Reached on any response that parses; a JSONException skips it, and then only
                    // the five-second fallback ends the spinner.
                    peopleListViewFrame.refreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //达人推荐的列表
    private void newYanlist(final int pagenum, int pageSize, String lng, String lat) {
        WWLog.e("search", "newYanlist-lng" + lng + "lat" + lat);
        PostRequest request;
        // The two branches build the same request, except that only the logged-in one sends
        // userId.
        if (SVApp.getInstance().getUserItem() != null) {
            request = OkHttpUtils
                    .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_newYanlist)).tag(this)
                    .params("userId", SVApp.getInstance().getUserItem().getUserId() + "").params("pageNum", pagenum + "")
                    .params("pageSize", pageSize + "")
                    .params("lng", "0").params("lat", "0");//位置固定传0
            request.execute(new JsonCallback<PeopleSearchBean>(PeopleSearchActy.this, PeopleSearchBean.class, false) {
                @Override
                public void onResponse(boolean isFromCache, PeopleSearchBean peopleSearchBean, Request request, @Nullable Response response) {

                    // The handler dereferences getData() and getNewYanUserList() directly, so the
                    // typed response must carry both.
                    List<PeopleSearchBean.DataBean.NewYanUserListBean> list = peopleSearchBean.getData().getNewYanUserList();
                    if (pagenum == 1) {
                        peoplelist.clear();
                    }

                    // Rows are appended after the page-1 clear: a refresh followed by two
                    // load-mores with pageSize 10 leaves at most 30 entries.
                    peoplelist.addAll(list);
                    WWLog.e("peoplelist", "" + peoplelist.size());
                    peopleListAdapter.upDataContent(peoplelist);
                    peopleListViewFrame.refreshComplete();
                }


                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    // Failures end the spinner and keep the current list; a failed later page is
                    // stepped back so the next load-more asks for it again.
                    if (pagenum > 1 && page == pagenum) {
                        // The page == pagenum check steps back only if no newer request has moved
                        // page since; if a refresh has already set it to 1, a failed page 3 leaves
                        // it unchanged.
                        page--;
                    }
                    peopleListViewFrame.refreshComplete();
                }
            });
        }
        else {
            request = OkHttpUtils
                    .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_newYanlist)).tag(this)
                    .params("pageNum", pagenum + "").params("pageSize", pageSize + "")
                    .params("lng", "0").params("lat", "0");//位置固定传0
            request.execute(new JsonCallback<PeopleSearchBean>(PeopleSearchActy.this, PeopleSearchBean.class, false) {
                @Override
                public void onResponse(boolean isFromCache, PeopleSearchBean peopleSearchBean, Request request, @Nullable Response response) {

                    List<PeopleSearchBean.DataBean.NewYanUserListBean> list = peopleSearchBean.getData().getNewYanUserList();
                    if (pagenum == 1) {
                        peoplelist.clear();
                    }

                    peoplelist.addAll(list);
                    WWLog.e("peoplelist", "" + peoplelist.size());
                    peopleListAdapter.upDataContent(peoplelist);
                    peopleListViewFrame.refreshComplete();
                }


                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    // Same rollback as the logged-in branch: with page still 3 after a failed page
                    // 3 it becomes 2, so the next load-more asks for page 3 again.
                    if (pagenum > 1 && page == pagenum) {
                        page--;
                    }
                    peopleListViewFrame.refreshComplete();
                }
            });
        }

    }

    /**
     * Fallback posted five seconds after each refresh or load-more to end the spinner, and removed
     * again before each new post and in onDestroy.
     */
    private Runnable refreshCompleteTask = new Runnable() {
        @Override
        public void run() {
            if (peopleListViewFrame != null) {
                peopleListViewFrame.refreshComplete();
            }
        }
    };
}
