/*
 * Shows community posts for one channel at a time in a three-column grid, with one tab per chosen
 * channel and an optional advert banner as the grid header. The chosen channels come from the
 * SelectChannel JSON in the baseData preferences. When that is empty they come from the server
 * channel list, whose first eight become tabs. Choosing a tab sets channelid and starts a
 * pull-to-refresh: a refresh resets page and comtyIds, loads adverts and then loads posts, while
 * load-more raises page and loads posts directly. Results from the channel editor rebuild the
 * tabs, and a delete result from the post detail screen removes that post and refreshes again.
 */
package com.seltetix.mall.nearby;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ChannelListAdapter2;
import com.seltetix.base.banner.BannerItem;
import com.seltetix.base.banner.SimpleImageBanner;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.AdvertBean;
import com.seltetix.base.entity.ChannelDataBean;
import com.seltetix.base.entity.ChannelListBean;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.topnewgrid.bean.ChannelItem;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.ProgressDialog;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * page, comtyIds, maxid and channelid together make up the query that getchanneldata sends, so a
 * change to any of them takes effect on the next request rather than at once.
 */
public class Channel_Tab_Acty extends Fragment {


    /**
     * Sent to ChannelActivity as the AllChannel extra.
     */
    private ArrayList<ChannelItem> allchannel = new ArrayList<>();
    private Context mcontext;
    public PtrClassicFrameLayout mPtrFrame;
    /**
     * 1-based page number; reset to 1 by pull-down refresh, raised by load-more and lowered again
     * when a later page fails.
     */
    private int page = 1;
    /**
     * Posts per request; 21 fills seven full rows of the three-column grid.
     */
    private final int pageper = 21;
    /**
     * Request code for the channel editor, matched in onActivityResult.
     */
    private static int RESULT = 1;
    /**
     * Channels shown as tabs, in tab order; mirrored in the SelectChannel preference.
     */
    private List<ChannelListBean.DataBean.ListBean> selectlist = new ArrayList<ChannelListBean.DataBean.ListBean>();
    /**
     * Server channels past the first eight, stored as UnSelectChannel when the list is first
     * fetched.
     */
    private List<ChannelListBean.DataBean.ListBean> channellist = new ArrayList<ChannelListBean.DataBean.ListBean>();
    private SharedPreferences baseDataSpf;
    private TabLayout tablayout;

    /**
     * Backing list handed to the grid adapter; later changes go through the adapter's setNewData,
     * addData and remove.
     */
    private List<ChannelDataBean.DataBean.ComtyListBean> channeldatalist = new ArrayList<ChannelDataBean.DataBean.ComtyListBean>();
    private RecyclerView recyclerView;
    private ChannelListAdapter2 channelListAdapter2;
    /**
     * Last maxId from a post response, sent back on the next post request; a refresh does not
     * reset it.
     */
    int maxid = 0;
    /**
     * Channel whose posts and adverts are requested; 48 applies only until setTabTitle, a tab
     * choice or an editor result replaces it.
     */
    private int channelid = 48;
    /**
     * Banner entries from the last advert response; cleared at the start of each advert request.
     */
    private List<BannerItem> ads = new ArrayList<>();
    /**
     * Banner view used as the grid header; added to the adapter only while it has no parent.
     */
    private SimpleImageBanner channel_banner;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.acty_channel_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView looks everything up through getView(), so it runs here, where the inflated view
        // already exists.
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mcontext = getActivity();
    }

    private void initView() {
        // Holds the SelectChannel and UnSelectChannel JSON strings.
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        tablayout = (TabLayout) getView().findViewById(R.id.tab_layout);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The new channel is stored first so the refresh posted below requests it.
                channelid = selectlist.get(tab.getPosition()).getChanId();
                WWLog.e("onTabSelected", channelid + "");
                // Posting with a 100 ms delay starts the refresh after the tab change has been
                // handled, and autoRefresh goes through onRefreshBegin, which reloads adverts and
                // then posts.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh();
                    }
                }, 100);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                WWLog.e("onTabUnselected", "onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                WWLog.e("onTabReselected", "onTabReselected");
                // Tapping the current tab again only scrolls the grid back to the top and reloads
                // nothing.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        getView().findViewById(R.id.morechannel_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                // Started for a result under RESULT; the editor's answer comes back as result code
                // 101 or 102.
                intent.putExtra("AllChannel", allchannel);
                startActivityForResult(intent, RESULT);
            }
        });
        // mPtrFrame is assigned before the preference check below, because setTabTitle may run at
        // once and posts its refresh through this frame.
        mPtrFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.channellist_frame);
        Util.setPtrRefresh(mPtrFrame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Keeps sideways swipes, such as on the banner, from starting a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // If this request fails, onError steps page back, so the next load-more asks for
                // the same page again.
                page++;
                getchanneldata();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The banner stops scrolling while adverts reload; startScroll in the advert
                // response restarts it when adverts come back.
                if (channel_banner != null)
                    channel_banner.pauseScroll();
                page = 1;
                // Clearing the collected ids starts a fresh exclusion list for page 1.
                comtyIds = "";
                // Refresh goes through the advert request; its success and error handlers both
                // call getchanneldata, so posts load whether or not adverts arrive.
                getAdvert("2");
            }
        });


        // Inflated without a parent so it can later be added as the adapter header.
        channel_banner = (SimpleImageBanner) LayoutInflater.from(getContext()).inflate(R.layout.channel_recycler_view_head, null);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        channelListAdapter2 = new ChannelListAdapter2(channeldatalist, getContext());
        // isFirstOnly(false) makes the load animation run each time an item comes into view, not
        // only the first time.
        channelListAdapter2.openLoadAnimation(2);
        channelListAdapter2.isFirstOnly(false);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opening a post needs a signed-in user; without one only the login dialog is
                // shown.
                UserItem userItem = SVApp.getInstance().getUserItem();
                if (userItem == null) {
                    Util.showLoginDialog(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), WorkDetailActy.class);
                    List<ChannelDataBean.DataBean.ComtyListBean> data = channelListAdapter2.getData();
                    intent.putExtra("comptyid", data.get(position).getComtyId());
                    intent.putExtra("userid", data.get(position).getUserId());
                    intent.putExtra("username", data.get(position).getUserNickname());
                    intent.putExtra("type", "near");
                    // The position and request code 0 come back with CODE_DELETE_OK so the deleted
                    // post can be taken out of the grid.
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 0);
                }

            }
        });
        // A stored selection is reused without contacting the server; only an empty or missing
        // value fetches the channel list.
        String selectchannel = baseDataSpf.getString("SelectChannel", "");
        if (TextUtils.isEmpty(selectchannel)) {
            getchannellist();
        } else {
            Type type = new TypeToken<List<ChannelListBean.DataBean.ListBean>>() {
            }.getType();
            List<ChannelListBean.DataBean.ListBean> list = new Gson().fromJson(selectchannel, type);
            selectlist.addAll(list);
            // Picks the second tab, or the only tab when just one channel is stored.
            setTabTitle(1);
        }

    }

    /**
     * selectposition is limited to the last index of selectlist, and nothing is selected when the
     * list is empty. Tabs are added in selectlist order, so a tab's position indexes selectlist.
     */
    private void setTabTitle(int selectposition) {
        // Old tabs go first so the new tab positions line up with selectlist from index 0.
        tablayout.removeAllTabs();
        // Example: with one channel and selectposition 1 it becomes 0; with no channels it becomes
        // -1, and the method returns with no tabs, channelid unchanged and no refresh.
        if (selectposition >= selectlist.size()) selectposition = selectlist.size() - 1;
        if (selectposition < 0) return;
        for (int i = 0; i < selectlist.size(); i++) {
            if (i == selectposition) {
                tablayout.addTab(tablayout.newTab().setText(selectlist.get(i).getChanName()), true);
            } else {
                tablayout.addTab(tablayout.newTab().setText(selectlist.get(i).getChanName()), false);
            }
        }
        // channelid is set here directly so the posted refresh loads the chosen channel.
        channelid = selectlist.get(selectposition).getChanId();
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 101 and 102 come from the channel editor; both reread the selection from
        // the SelectChannel preference rather than from the returned Intent.
        if (requestCode == RESULT) {
            if (resultCode == 101) {
                // Without the change flag the tabs stay as they are.
                boolean change = data.getBooleanExtra("change", false);
                if (change) {
                    String selectchannel = baseDataSpf.getString("SelectChannel", "");
                    Type type = new TypeToken<List<ChannelListBean.DataBean.ListBean>>() {
                    }.getType();
                    List<ChannelListBean.DataBean.ListBean> list = new Gson().fromJson(selectchannel, type);
                    selectlist.clear();
                    selectlist.addAll(list);
                    // As on first load, the rebuilt tabs pick the second channel.
                    setTabTitle(1);
                }
            } else if (resultCode == 102) {//点击某个item
                // The tab marked selected is the one whose chanId equals the returned id; if none
                // matches, no tab is marked here, yet channelid still takes that id and the
                // refresh loads it.
                int chanId = data.getIntExtra("chanId", 0);
                String selectchannel = baseDataSpf.getString("SelectChannel", "");
                Type type = new TypeToken<List<ChannelListBean.DataBean.ListBean>>() {
                }.getType();
                List<ChannelListBean.DataBean.ListBean> list = new Gson().fromJson(selectchannel, type);
                selectlist.clear();
                selectlist.addAll(list);
                tablayout.removeAllTabs();
                for (int i = 0; i < selectlist.size(); i++) {
                    ChannelListBean.DataBean.ListBean listBean = selectlist.get(i);
                    if (chanId == listBean.getChanId()) {
                        tablayout.addTab(tablayout.newTab().setText(selectlist.get(i).getChanName()), true);
                    } else {
                        tablayout.addTab(tablayout.newTab().setText(selectlist.get(i).getChanName()), false);
                    }
                }
                channelid = chanId;
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh();
                    }
                }, 100);
            }
        }

        // CODE_DELETE_OK is handled for any request code. It removes the post at the returned position,
        // defaulting to 0, and then refreshes with the exclusion list cleared.
        if (resultCode == WorkDetailActy.CODE_DELETE_OK) {
            if (data != null) {
                CustomToast.showToast(getActivity(), "帖子删除成功");
                int position = data.getIntExtra("position", 0);
                channelListAdapter2.remove(position);
                comtyIds = "";
                // The refresh reloads page 1 from the server in place of the locally edited grid.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.autoRefresh();
                    }
                }, 100);
            }
        }
    }

    private void getchannellist() {
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_channel_list))
                .execute(new JsonCallback<ChannelListBean>(getActivity(), ChannelListBean.class, false) {

                    @Override
                    public void onResponse(boolean isFromCache, ChannelListBean channelListBean, Request request, @Nullable Response response) {
                        // Example: 12 channels from the server put indexes 0 to 7 into selectlist
                        // as tabs and the other 4 into channellist.
                        List<ChannelListBean.DataBean.ListBean> list = channelListBean.getData().getList();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (i < 8) {
                                    selectlist.add(list.get(i));
                                } else {
                                    channellist.add(list.get(i));
                                }
                            }
                        }
                        String selectchannel = new Gson().toJson(selectlist);
                        // commit writes synchronously, so the stored selection is in place before
                        // the tabs are built below.
                        baseDataSpf.edit().putString("SelectChannel", selectchannel).commit();

                        String unselectchannel = new Gson().toJson(channellist);
                        baseDataSpf.edit().putString("UnSelectChannel", unselectchannel).commit();
                        // An empty server list leaves selectlist empty, so setTabTitle only clears
                        // the tabs and no posts are requested.
                        setTabTitle(1);
                    }
                });

    }

    private void getchanneldata() {
        WWLog.e("", "开始comtyIds" + comtyIds + "pageNum" + page);
        // Every paging input goes with the request: page, pageSize, maxId, the current channelid
        // and the comtyIds string collected so far.
        PostRequest post = OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_channel_data))
                .params("type", "0")
                .params("pageSize", String.valueOf(pageper))
                .params("pageNum", page + "")
                .params("orderBy", "")
                .params("orderDesc", "")
                .params("maxId", maxid + "")
                .params("cateId", "")
                .params("channelId", channelid + "")
                .params("comtyIds", comtyIds + "")
                .params("uuId", "");
        // userId is sent only when someone is signed in.
        if (SVApp.getInstance().getUserItem() != null) {
            post.params("userId", "" + SVApp.getInstance().getUserItem().getUserId() + "");
        }

        post.execute(new JsonCallback<ChannelDataBean>(getActivity(), ChannelDataBean.class, false) {

            @Override
            public void onResponse(boolean isFromCache, ChannelDataBean channelDataBean, Request request, @Nullable Response response) {
                ChannelDataBean.DataBean data = channelDataBean.getData();
                List<ChannelDataBean.DataBean.ComtyListBean> comtyList = data.getComtyList();
                // Stored on every page and sent back with the next request.
                maxid = data.getMaxId();
                // Page 1 replaces the grid, even when empty, and later pages append to it. An
                // empty or null later page leaves the grid as it was.
                if (page == 1) {
                    channelListAdapter2.setNewData(comtyList != null ? comtyList : new ArrayList<ChannelDataBean.DataBean.ComtyListBean>());
                } else if (comtyList != null && comtyList.size() != 0) {
                    channelListAdapter2.addData(comtyList);
                }

                // collect the ids already shown so the next page can exclude them
                for (int i = 0; comtyList != null && i < comtyList.size(); i++) {
                    ChannelDataBean.DataBean.ComtyListBean entity = new ChannelDataBean.DataBean.ComtyListBean();
                    ChannelDataBean.DataBean.ComtyListBean comtyBean = comtyList.get(i);
                    int comtyId = comtyBean.getComtyId();
                    // Builds a comma-terminated list; posts 5 and 9 after an empty start give
                    // "5,9,", and each later page appends its own ids.
                    comtyIds = comtyIds + String.valueOf(comtyId) + ",";
                    WWLog.e("", "comtyIds" + comtyIds);
                }

                // Ends whichever pull-down or load-more indicator started this request.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Page 1 is never lowered, so a failed refresh stays on page 1.
                if (page > 1) page--;
                mPtrFrame.refreshComplete();
            }

        });
    }

    /**
     * Comma-terminated ids of posts loaded since the last refresh or delete, sent as comtyIds.
     */
    private String comtyIds = "";

    public ProgressDialog progressDialog;

    /**
     * 获取广告
     */
    public void getAdvert(String type) {
        // Clearing ads first means the banner gets only this response's adverts.
        ads.clear();
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_list))
                .params("displayPosition", type)
                .params("lng", "0")
                .params("lat", "0")
                .params("sex", "0")
                .params("channelId", channelid + "")
                .params("platform", "4")
                .execute(new JsonCallback<AdvertBean>(getActivity(), AdvertBean.class, false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // One dialog is reused while it exists; onAfter dismisses it and sets the
                        // field back to null, so a later request makes a new one.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(getActivity(), "");
                        } else {
                            progressDialog.setMsg("");
                        }
                        progressDialog.show();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, AdvertBean advertBean, Request request, @Nullable Response response) {
                        // Each advert becomes one BannerItem carrying its ids, image, title, type
                        // and link.
                        List<AdvertBean.DataBean.AdListBean> adList = advertBean.getData().getAdList();
                        for (int i = 0; i < adList.size(); i++) {
                            BannerItem bannerItem = new BannerItem();
                            AdvertBean.DataBean.AdListBean adListBean = adList.get(i);
                            bannerItem.setUserId(adListBean.getUserId());
                            bannerItem.setGoodsId(adListBean.getGoodsId());
                            bannerItem.setId(adListBean.getId());
                            bannerItem.setImgUrl(adListBean.getImg());
                            bannerItem.setOfficialAccounts(adListBean.getOfficialAccounts());
                            bannerItem.setTitle(adListBean.getTitle());
                            bannerItem.setType(adListBean.getType());
                            bannerItem.setUrl(adListBean.getUrl());
                            ads.add(bannerItem);
                        }
                        // With no adverts the banner and header are left as they were.
                        if (ads.size() > 0) {
                            // The parent check keeps a later refresh from adding the same banner
                            // view as a header a second time.
                            if (channel_banner.getParent() == null)
                                channelListAdapter2.addHeaderView(channel_banner);
                            channel_banner.setSource(ads).startScroll();
                        }

                        // The adapter is attached on both success and error, after any header is
                        // added, and the post request follows either way.
                        recyclerView.setAdapter(channelListAdapter2);
                        getchanneldata();

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        recyclerView.setAdapter(channelListAdapter2);
                        getchanneldata();
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable AdvertBean advertBean, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, advertBean, call, response, e);
                        // Closes the dialog that onBefore showed, using the library's
                        // after-request hook.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
    }

}
