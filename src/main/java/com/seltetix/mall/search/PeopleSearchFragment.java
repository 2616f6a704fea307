/*
 * Shows a paged list of users that starts as a recommended list and switches to a keyword search
 * when the search box has text. Pull-down refresh resets page to 1 and pull-up increments it; both
 * then call searchList or newYanlist depending on whether the keyword is empty. Each response
 * clears peoplelist for the first page, appends otherwise, and hands the list to the adapter. A
 * delayed runnable ends the refresh animation if no response does. EventBus DetailEvents change
 * the follow flag of listed users in place.
 */
package com.seltetix.mall.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.seltetix.base.galleryfinal.GalleryFinal;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar1;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.BaseMainFragment;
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

/**
 * 搜索（人）页面
 */

public class PeopleSearchFragment extends BaseMainFragment  {
    private TitleBar1 titleBar;//修改过的标题

    private RelativeLayout aps_rl_back;
    private EditText aps_et_keyWord;
    private ImageView aps_iv_cha;//叉号
    private TextView aps_tv_search;
    private ImageView aps_iv_clean;
    private Button aps_bn_searchButton;

    private ListView listView;
    private PeopleSearchAdapter peopleListAdapter;//内容适配器
    private PtrClassicFrameLayout peopleListViewFrame;//上下拉刷新控件
    private Activity mActivity;

    /**
     * Holds the entry tapped most recently; it is set in the item click handler before the profile
     * screen is opened.
     */
    private PeopleSearchBean.DataBean.NewYanUserListBean people;
    /**
     * Backing list shared with the adapter, so every loader mutates it in place and then tells the
     * adapter to redraw.
     */
    List<PeopleSearchBean.DataBean.NewYanUserListBean> peoplelist = new ArrayList<>();
    private BaseActy mBaseActy;

    /**
     * Current page, 1-based; the refresh handler resets it to 1, load-more increments it, and
     * searchList's callback reads it to decide whether to clear.
     */
    private int page=1;
    private int pageSize=10;
    private String lng = "0";//经度
    private String lat = "0";//纬度
    private String isTuijian; //从包括推荐页面跳转过来有标题

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getLayoutId reports, so both paths use one view tree.
        return inflater.inflate(R.layout.acty_people_search1, container, false);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.acty_people_search1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events reach
        // detailEvent for the whole fragment lifetime.
        EventBus.getDefault().register(this);

        GalleryFinal.baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        // Reads the coordinates from the "baseData" preferences under keys "lat" and "long",
        // replacing the "0" defaults with "" when they are absent.
        lat = GalleryFinal.baseDataSpf.getString("lat", "");
        lng = GalleryFinal.baseDataSpf.getString("long", "");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        // Drops any pending refreshRunnable so it cannot fire after the fragment is destroyed.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {
        //type:31  就主页以及主页bar栏
        //type:42 其他页面
        if (detailEvent.type == 31) {
            // For type 31, position is an index into peoplelist, so it must lie within the list's
            // current size.
            peoplelist.get(detailEvent.position).isFollowUser = detailEvent.isPraise;
            peopleListAdapter.notifyDataSetChanged();
        }

        if (detailEvent.type == 42) {
            // position 此时为用户id
            for (int i = 0; i < peoplelist.size(); i++) {
                // For type 42, position carries a user id, and every entry with that id is
                // updated, so duplicates all change together.
                if (detailEvent.position== peoplelist.get(i).getUserId()) {
                    peoplelist.get(i).isFollowUser = detailEvent.isPraise;
                }
            }
            peopleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        titleBar = getView().findViewById(R.id.aps_tb_titlebar);
        List<String> list_title = new ArrayList<>();
        list_title.add("达人推荐");

        aps_rl_back = (RelativeLayout) getView().findViewById(R.id.aps_rl_back);
        aps_et_keyWord = (EditText) getView().findViewById(R.id.aps_et_keyWord);
        aps_iv_cha = (ImageView) getView().findViewById(R.id.aps_iv_cha);
        aps_iv_clean = (ImageView) getView().findViewById(R.id.aps_iv_clean);
        aps_tv_search = (TextView) getView().findViewById(R.id.aps_tv_search);
        aps_bn_searchButton = (Button) getView().findViewById(R.id.aps_bn_searchButton);

        //事件点击
        aps_tv_search.setOnClickListener((View.OnClickListener) getActivity());
        aps_iv_cha.setOnClickListener((View.OnClickListener) getActivity());
        aps_iv_clean.setOnClickListener((View.OnClickListener) getActivity());

        //如果是从达人推荐页面传递过来的则显示标题
        Intent intent = getActivity().getIntent();
        isTuijian = intent.getStringExtra("tuijian");
        // Only the exact extra value "tuijian" shows the title bar; a missing extra gives null,
        // which fails the equals check and shows the back/search row.
        if ("tuijian".equals(isTuijian)) {
            aps_rl_back.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            aps_rl_back.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }

        listView = (ListView) getView().findViewById(R.id.aps_ll_listview);
        listView.setOnScrollListener(new GlidePauseOnScrollListener(mContext));
        peopleListAdapter = new PeopleSearchAdapter(getActivity(), mContext, peoplelist);
        listView.setAdapter(peopleListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                people = peoplelist.get(position);
                // The profile screen opens only for a logged-in user; it receives the tapped
                // user's id and the list position as extras.
                if ((SVApp.getInstance().getUserItem() != null)) {//判断有没有登录
                    Intent intent = new Intent(mContext, MyHomePageActivity.class);
                    intent.putExtra("userid", people.getUserId());
                    intent.putExtra("clubPosition", position);
                    startActivity(intent);
                } else {
                    CustomToast.showToast(SVApp.applicationContext, "当前未登录，请登录后重试");
                }
            }
        });

        //上下拉刷新
        peopleListViewFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.people_serach_list_view_frame);
        Util.setPtrRefresh(peopleListViewFrame);
        peopleListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the request, so a non-empty keyword fetches the next
                // search page and an empty one fetches the next recommended page.
                page ++ ;
                if (!"".equals(aps_et_keyWord.getText().toString())) {
                    searchList(page, pageSize, aps_et_keyWord.getText().toString());
                    //加载完成，隐藏键盘
                    Util.hideKeyboard(getActivity());
                }else{
                    //没有搜索内容加载达人列表
                    newYanlist(page, pageSize ,lng ,lat);
                }
                //加载去动画
                handler.removeCallbacks(refreshRunnable);
                // Whatever happens to the request, the animation stops after 5000 ms; removing the
                // previous callback first keeps only one pending.
                handler.postDelayed(refreshRunnable, 5000);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1, so the callbacks clear peoplelist before
                // adding results.
                page = 1;
                if (!"".equals(aps_et_keyWord.getText().toString())) {
                    searchList(page, pageSize, aps_et_keyWord.getText().toString());
                    Util.hideKeyboard(getActivity());
                }else{
                    newYanlist(page, pageSize ,lng ,lat);
                }
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 5000);
            }
        });

        // The first load always shows the recommended list, with page at 1 on first creation.
        newYanlist(page, pageSize,lng,lat);


        aps_et_keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it even
                // when the box is empty and a toast is shown instead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断当输入法的动作为搜索的时候
                    if (!"".equals(aps_et_keyWord.getText().toString())) {
                        page=1;
                        searchList(page, pageSize, aps_et_keyWord.getText().toString());
                        Util.hideKeyboard(getActivity());
                    } else {
                        CustomToast.showToast(SVApp.applicationContext, "请输入要搜索的手机号或昵称");
                    }
                    // Consumes the search action whether a request was sent or not.
                    return true;
                }
                return false;
            }
        });

        aps_bn_searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Same rule as the keyboard action: an empty keyword gives a toast, otherwise
                    // search restarts at page 1.
                    if (!"".equals(aps_et_keyWord.getText().toString())) {
                        page=1;
                        searchList(page, pageSize, aps_et_keyWord.getText().toString());
                        Util.hideKeyboard(getActivity());
                    } else {
                        CustomToast.showToast(SVApp.applicationContext, "请输入要搜索的手机号或昵称");
                    }
            }
        });
        // Applies the theme colours once the views exist; onResume applies them again.
        changeTitle();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private Handler handler = new Handler();
    /**
     * Ends the pull-to-refresh animation when no response has done so, such as when searchList
     * hits a JSONException.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (peopleListViewFrame != null) {
                peopleListViewFrame.refreshComplete();
            }
        }
    };

    private void changeTitle() {
        // The preference stored under key "VIOLET" selects the theme: "VIOLET" or "PINK" give a
        // coloured bar with white text, and any other value, including a missing one, gives the
        // default bar with black text.
        if ("VIOLET".equals(GalleryFinal.baseDataSpf.getString("VIOLET", ""))) {
            aps_rl_back.setBackgroundColor(getResources().getColor(R.color.ams_back));
            aps_tv_search.setTextColor(getResources().getColor(R.color.white));
        } else if ("PINK".equals(GalleryFinal.baseDataSpf.getString("VIOLET", ""))) {
            aps_rl_back.setBackgroundColor(getResources().getColor(R.color.pink));
            aps_tv_search.setTextColor(getResources().getColor(R.color.white));
        } else {
            aps_rl_back.setBackgroundColor(getResources().getColor(R.color.title_back));
            aps_tv_search.setTextColor(getResources().getColor(R.color.text_black));
        }
    }


    /**
     * On ACTION_DOWN it hides the soft keyboard when Util.isShouldHideInput says the touch is
     * outside the focused input, then forwards the event to the activity; other actions go first
     * to the window and then to the activity's onTouchEvent.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //当在输入框外点击时，隐藏软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("", "dispatchTouchEvent");
            View v = mActivity.getCurrentFocus();
            if (Util.isShouldHideInput(v, ev)) {
                Log.e("", "isShouldHideInput");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.mActivity.dispatchTouchEvent(ev);
        }
        if (mActivity.getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return mActivity.onTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the theme on every resume, so a colour change made on another screen shows
        // when the user returns.
        changeTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        Util.hideKeyboard(getActivity());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.aps_iv_clean:
                // Clears the keyword only when there is text, so an empty box is left untouched.
                if (!aps_et_keyWord.getText().toString().isEmpty()) {
                    aps_et_keyWord.setText("");
                }
                break;
            case R.id.aps_tv_search://搜索
                intent = new Intent(mContext, SearchMoreActy.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the keyword search; pagenum and pageSize are sent as strings, and the callback fills
     * peoplelist according to the page field at the time the response arrives.
     */
    private void searchList(final int pagenum, int pageSize, String condition){
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.searchList)).tag(this)
                .params("condition", condition)
                .params("pageNum", pagenum + "")
                .params("pageSize", pageSize + "");
        // userId is sent only when a user is logged in; a guest searches without it, as in
        // newYanlist.
        if (SVApp.getInstance().getUserItem() != null) {
            // Sends userId only for a logged-in user; a guest searches without it.
            request.params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
        }
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only a statusCode of "200" updates the list; any other code leaves
                    // peoplelist as it is but still ends the refresh below.
                    if (jsonObject.optJSONObject("message").optString("statusCode").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = data.getJSONArray("userList");
                        if (jsonArray.length() != 0) {//如果数组有内容,循环扔到listview中
                            // Checks the field page, not pagenum, so the list is cleared only when
                            // page is 1 at the moment the response arrives.
                            if (page == 1) {
                                peoplelist.clear();
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is converted back to a string and parsed by
                                // Gson into one bean, so the list grows by exactly the array
                                // length.
                                PeopleSearchBean.DataBean.NewYanUserListBean item = BaseInfo.gson.fromJson(jsonArray.getJSONObject(i).toString(), PeopleSearchBean.DataBean.NewYanUserListBean.class);
                                peoplelist.add(item);
                            }
                            peopleListAdapter.upDataContent(peoplelist);
                        }else{
                            // An empty first page clears the list and shows a "no results" toast;
                            // an empty later page keeps the list and shows "loading finished".
                            if(page == 1){
                                //没有搜索结果
                                peoplelist.clear();
                                CustomToast.showToast(SVApp.applicationContext, "未搜索到结果，请重试");
                            } else {
                                CustomToast.showToast(SVApp.applicationContext, "加载完成");
                            }
                            peopleListAdapter.notifyDataSetChanged();
                        }

                    }
                    peopleListViewFrame.refreshComplete();
                } catch (JSONException e) {
                    // On a parse error the refresh is not completed here; the 5-second
                    // refreshRunnable stops the animation instead.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the recommended users; lng and lat are only logged, and the request sends "0" for
     * both.
     */
    private void newYanlist(final int pagenum, int pageSize ,String lng ,String lat){
        WWLog.e("search" ,"newYanlist" + "-lng" +lng + "lat" + lat);

        // Logged-in users add their userId to the request; guests get the same request without it,
        // and both use identical callbacks.
        if (SVApp.getInstance().getUserItem()!=null){
            PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_newYanlist)).tag(this)
                    .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                    .params("pageNum", pagenum + "")
                    .params("pageSize", pageSize + "")
                    .params("lng", "0")
                    .params("lat", "0");

            request.execute(new JsonCallback<PeopleSearchBean>(getActivity(),PeopleSearchBean.class,false) {
                @Override
                public void onResponse(boolean isFromCache, PeopleSearchBean peopleSearchBean, Request request, @Nullable Response response) {
                    List<PeopleSearchBean.DataBean.NewYanUserListBean> list = peopleSearchBean.getData().getNewYanUserList();
//                下拉刷新处理
                    if (pagenum == 1) {
                        peoplelist.clear();
                    }
                    peoplelist.addAll(list);
                    WWLog.e("peoplelist" ,""+peoplelist.size());
                    peopleListAdapter.upDataContent(peoplelist);
                    peopleListViewFrame.refreshComplete();
                }
                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    // Ends the animation on failure too, so a failed load leaves the current list
                    // unchanged.
                    peopleListViewFrame.refreshComplete();
                }
            } );
        }else {
            PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_newYanlist)).tag(this)
                    .params("pageNum", pagenum + "")
                    .params("pageSize", pageSize + "")
                    .params("lng", "0")
                    .params("lat", "0");

            request.execute(new JsonCallback<PeopleSearchBean>(getActivity(),PeopleSearchBean.class,false) {
                @Override
                public void onResponse(boolean isFromCache, PeopleSearchBean peopleSearchBean, Request request, @Nullable Response response) {
                    List<PeopleSearchBean.DataBean.NewYanUserListBean> list = peopleSearchBean.getData().getNewYanUserList();
//                下拉刷新处理
                    if (pagenum == 1) {
                        peoplelist.clear();
                    }
                    peoplelist.addAll(list);
                    WWLog.e("peoplelist" ,""+peoplelist.size());
                    peopleListAdapter.upDataContent(peoplelist);
                    peopleListViewFrame.refreshComplete();
                }
                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    // Same failure handling for the guest request: the list is kept and only the
                    // refresh animation is stopped.
                    peopleListViewFrame.refreshComplete();
                }
            } );
        }


    }


}
