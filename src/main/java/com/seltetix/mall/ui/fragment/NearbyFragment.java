/*
 * Shows a header with a channel tab and an attention tab, and keeps one matching child fragment
 * visible in R.id.container. Each child fragment is created on first use, and the others are
 * hidden in the same transaction. setCheckId is the single switch point: onClick, the broadcast
 * receiver and the DetailEvent subscriber all route through it, and it records the current tab in
 * the static field type. EventBus subscribers keep the header in step with outside state: skin
 * changes recolour it, RedEvent toggles the red dot, and NearbyEvent swaps the filter and publish
 * icons. initView looks up every view and registers the receiver and EventBus subscription that
 * onDestroy removes; it also asks the server for the latest version unless the channel value is
 * "baidu".
 */
package com.seltetix.mall.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.AttentMessEvent;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.EventBus.NearbyEvent;
import com.seltetix.base.EventBus.NearbyPeopleEvent;
import com.seltetix.base.EventBus.RedEvent;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.live.views.PublishLiveActivity;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.AttentionFragment;
import com.seltetix.mall.nearby.ChannelFragment;
import com.seltetix.mall.nearby.NearbyActy;
import com.seltetix.mall.nearby.NearbyPeopleFragment;
import com.seltetix.mall.nearby.publish.NearbyPublishDynamicActy;
import com.seltetix.mall.search.PeopleSearchActy;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mViewRoot, mContext and sp are not declared in this class and come from BaseMainFragment; the
 * layout returned by getLayoutId must contain every view id looked up in initView1.
 */
public class NearbyFragment extends BaseMainFragment {

    private ImageView af_iv_sex;
    private LinearLayout bottomRg;
    private ImageView iv_publish, iv_search;
    private RelativeLayout find;
    private TextView rbChannel, rbAttention;
    private RelativeLayout guanzhuRL;
    private FragmentTransaction ft;
    protected PopupWindow publishPopupWindow;//popwin
    protected ImageView publishLive;//发布直播
    protected ImageView publishCamera;//拍照
    private LinearLayout ll_popup;
    private TextView message;
    private NearbyPeopleFragment nearbyPeopleFragment;
    public NearbyActy nearbyActy;
    /**
     * Current tab: 1 attention, 2 channel, 3 nearby, -1 none yet. Because it is static it outlives
     * this instance, so onDestroy resets it to -1; otherwise a recreated fragment's first
     * setCheckId(2) would match the stale value and skip adding the channel fragment.
     */
    public static int type = -1;
    public ChannelFragment channelFragment;
    public AttentionFragment attentionFragment1;
    public CommonListAdapter attentionListAdapter;
    private String comtyIds;
    private List<ComtyListBean> data;
    private Activity mActivity;
    private TabLayout tablayoutNearby;
    private ViewPager vpNearby;
    private List<String> list_title;
    private List<Fragment> list_fragment;
    private CommonListAdapter commonListAdapter;
    public int pagenum = 1;
    public int PAGESIZE = 10;
    public PtrClassicFrameLayout mPtrFrame;
    public int newNumber = 0;
    public int oldnewNumber = 0;
    public int maxIDA = 0;
    private RecyclerView recommend_recycler;
    private LinearLayoutManager linearLayoutManager;
    private String skin;
    /**
     * Set when logout arrives while the attention tab is current; the next switch to tab 1
     * consumes it by emptying the attention list and starting a fresh pull.
     */
    private boolean needRefresh = false;
    private int newItemCount;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private TextView tv_guanzhu;//新消息的小红点
    private int maxid;
    /**
     * Set by the "action.fabuguanzhu" broadcast; while true, setCheckId(1) reloads the attention
     * list and scrolls it to the top even if that tab is already showing, and the posted Runnable
     * clears it again.
     */
    private Boolean isAagin = false;
    /**
     * True after a tap on the attention text or its container, false after a tap on channel; only
     * attentEvent reads it.
     */
    private Boolean isGuanzhuShow = false;

    /**
     * Holds the popup built by showPopUp; timer.onFinish dismisses whatever is stored here.
     */
    private PopupWindow pop = null;

    //结束时关闭提示弹窗
    CountDownTimer timer = new CountDownTimer(2000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // The timer runs 2000 ms with 10 ms ticks that do nothing, so only this callback matters:
        // it closes the stored popup two seconds after the timer is started.
        @Override
        public void onFinish() {
            pop.dismiss();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    protected void initView() {
        //查询是否有新版本，不显示迭代更新
        if (!Util.getChannelNo(getActivity(), "UMENG_CHANNEL").equals("baidu")) {
            latestInfo();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.fabuguanzhu");
        intentFilter.addAction("action.guanzhucount");
        intentFilter.addAction("action.logout");
        // The three actions let other screens trigger a tab switch or logout handling without
        // holding a reference to this fragment; onDestroy unregisters the same receiver.
        getContext().registerReceiver(mRefreshReceiver, intentFilter);

        // Skin preference, defaulting to "BLACK"; setSignColor and setrbOneColor recognise only
        // VIOLET, PINK and BLACK, and leave views unchanged for any other value.
        skin = sp.getString("VIOLET", "BLACK");
        EventBus.getDefault().register(this);
        // initView1 looks up the fields that setCheckId and the subscribers use, then selects the
        // channel tab as the default.
        initView1();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    /**
     * This fragment is the click listener for both tab texts and the attention container
     * registered in initView1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rb_channel:
                setCheckId(2);
                isGuanzhuShow = false;
                break;
            // Tapping the attention container, which holds the red dot, acts exactly like tapping
            // the attention text.
            case R.id.guanzhu_new:
            case R.id.rb_attention:
                // The flag is set before setCheckId(1), so it stays true even when a logged-out
                // user is stopped by the login dialog and the tab does not change.
                isGuanzhuShow = true;
                setCheckId(1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        // Events with type 0 are ignored; any other value re-reads the skin and repaints the
        // header, the tab text for the current static type and the three icons.
        if (skinEvent.type != 0) {
            skin = sp.getString("VIOLET", "BLACK");
            setrbOneColor(find, bottomRg, rbChannel, rbAttention, type);
            setSignColor();

        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in initView so neither the receiver nor the subscribers
        // keep reaching this fragment after it is destroyed.
        mContext.unregisterReceiver(mRefreshReceiver);
        EventBus.getDefault().unregister(this);
        type = -1;
        super.onDestroy();
    }

    private void initView1() {
        find = (RelativeLayout) mViewRoot.findViewById(R.id.find);
        bottomRg = (LinearLayout) mViewRoot.findViewById(R.id.af_rg_bottomRg);
        rbChannel = (TextView) mViewRoot.findViewById(R.id.rb_channel);
        guanzhuRL = (RelativeLayout) mViewRoot.findViewById(R.id.guanzhu_new);
        rbAttention = (TextView) mViewRoot.findViewById(R.id.rb_attention);

        iv_search = (ImageView) mViewRoot.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PeopleSearchActy.class));
            }
        });
        iv_publish = (ImageView) mViewRoot.findViewById(R.id.iv_publish);
        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NearbyPublishDynamicActy.class));
            }
        });
        af_iv_sex = (ImageView) mViewRoot.findViewById(R.id.af_iv_sex);
        // The filter icon starts hidden; it becomes visible only for tab 3 when NearbyActy.page is
        // 1, or on a NearbyEvent of the people type.
        af_iv_sex.setVisibility(View.GONE);
        tv_guanzhu = (TextView) mViewRoot.findViewById(R.id.tv_guanzhu);
        tablayoutNearby = (TabLayout) mViewRoot.findViewById(R.id.tablayout_nearby);
        vpNearby = (ViewPager) mViewRoot.findViewById(R.id.vp_nearby);
        // With type still -1 this counts as a change of tab, so the channel fragment is created
        // and added here.
        setCheckId(2);
        setSignColor();
        af_iv_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //筛选dialog
                initPop();
            }
        });

        ft = getActivity().getSupportFragmentManager().beginTransaction();
        hideAllFragment(ft);
        rbChannel.setOnClickListener(this);
        guanzhuRL.setOnClickListener(this);
        rbAttention.setOnClickListener(this);
    }

    /**
     * Queues a hide for each child fragment that already exists; callers then show or add exactly
     * one and commit, so only the chosen tab stays visible. The null checks let it run before any
     * fragment has been created.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        if (channelFragment != null) {
            ft.hide(channelFragment);
        }
        if (attentionFragment1 != null) {
            ft.hide(attentionFragment1);
        }
        if (nearbyActy != null) {
            ft.hide(nearbyActy);
        }
    }

    //改变图片颜色
    private void setSignColor() {
        // VIOLET and PINK use light icons over their coloured backgrounds; BLACK uses the dark
        // set.
        if ("VIOLET".equals(skin)) {
            af_iv_sex.setImageResource(R.drawable.shaixuan_bai);
            iv_publish.setImageResource(R.drawable.xiangji_white);
            iv_search.setImageResource(R.drawable.fangdajing_white);
        } else if ("PINK".equals(skin)) {
            af_iv_sex.setImageResource(R.drawable.shaixuan_bai);
            iv_publish.setImageResource(R.drawable.xiangji_white);
            iv_search.setImageResource(R.drawable.fangdajing_white);

        } else if ("BLACK".equals(skin)) {
            af_iv_sex.setImageResource(R.drawable.shaixuan_hei);
            iv_publish.setImageResource(R.drawable.xiangji_black);
            iv_search.setImageResource(R.drawable.fangdajing);
        }
    }

    //根据页面显示，改变类型   1代表关注 2.代表频道
    private void setrbOneColor(RelativeLayout linear, LinearLayout group, TextView one, TextView two, int type) {
        if ("VIOLET".equals(skin)) {

            linear.setBackgroundColor(getResources().getColor(R.color.ams_back));
            group.setBackgroundColor(getResources().getColor(R.color.ams_back));
            if (type == 1) {
                rbChannel.setTextColor(getResources().getColor(R.color.nearby_tab_nornal_txt));
                rbAttention.setTextColor(getResources().getColor(R.color.white));
            } else if (type == 2) {
                rbChannel.setTextColor(getResources().getColor(R.color.white));
                rbAttention.setTextColor(getResources().getColor(R.color.nearby_tab_nornal_txt));
            }
        } else if ("PINK".equals(skin)) {
            linear.setBackgroundColor(getResources().getColor(R.color.pink));
            group.setBackgroundColor(getResources().getColor(R.color.pink));
            if (type == 1) {
                rbChannel.setTextColor(getResources().getColor(R.color.nearby_tab_nornal_txt));
                rbAttention.setTextColor(getResources().getColor(R.color.white));
            } else if (type == 2) {
                rbChannel.setTextColor(getResources().getColor(R.color.white));
                rbAttention.setTextColor(getResources().getColor(R.color.nearby_tab_nornal_txt));
            }
        } else if ("BLACK".equals(skin)) {
            linear.setBackgroundColor(getResources().getColor(R.color.title_back));
            group.setBackgroundColor(getResources().getColor(R.color.title_back));
            if (type == 1) {
                rbChannel.setTextColor(getResources().getColor(R.color.nearby_tab_nornal_txt));
                rbAttention.setTextColor(getResources().getColor(R.color.text_black));
            } else if (type == 2) {
                rbChannel.setTextColor(getResources().getColor(R.color.text_black));
                rbAttention.setTextColor(getResources().getColor(R.color.nearby_tab_nornal_txt));
            }
        }
    }

    /**
     * 切换页面
     *
     * @param id 1:关注的  2：频道的，3：附近
     */
    public void setCheckId(int id) {
        if (id == 1) {      //未登录不能看关注的频道
            // Returning here happens before type is updated, so the previous tab stays current and
            // visible.
            if (SVApp.getInstance().getUserItem() == null) {
                Util.showLoginDialog(mContext);
                return;
            }
        }
        // Compares against the previous tab before overwriting it. Example: with type 2,
        // setCheckId(2) finds a match and builds no transaction, while setCheckId(1) switches.
        boolean istrue;     //是否是相同的fragment
        if (type == id) {
            istrue = true;
        } else {
            istrue = false;
        }
        type = id;
        if (id == 1) {

            // This path runs even when the tab is unchanged, so an attention tab already on screen
            // still reloads after the broadcast. The refresh is posted 100 ms later on the pull
            // frame, and the Runnable clears isAagin, so one broadcast leads to one reload.
            if (attentionFragment1 != null && attentionFragment1.mPtrFrame != null && isAagin) {
                attentionFragment1.mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        attentionFragment1.mPtrFrame.autoRefresh();
                        attentionFragment1.mAttentionListView.scrollToPosition(0);
                        isAagin = false;
                    }
                }, 100);
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                hideAllFragment(ft);
                ft.show(attentionFragment1);
                ft.commitAllowingStateLoss();

            }

            // Only a change of tab builds the switch transaction; the child fragment is added on
            // the first visit and merely shown afterwards, so it keeps its state between switches.
            if (!istrue) {
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                hideAllFragment(ft);
                af_iv_sex.setVisibility(View.GONE);
                iv_publish.setVisibility(View.VISIBLE);
                setrbOneColor(find, bottomRg, rbChannel, rbAttention, 1);
                if (attentionFragment1 == null) {
                    attentionFragment1 = new AttentionFragment();
                    ft.add(R.id.container, attentionFragment1);
                } else {
                    ft.show(attentionFragment1);
                }
                // After a logout, the attention items are cleared and the list is refilled by an
                // automatic pull. The flag is reset first, so this happens once per logout.
                if (needRefresh) {   //清空数据
                    needRefresh = false;
                    attentionFragment1.attentionListAdapter.getData().clear();
                    attentionFragment1.attentionListAdapter.notifyDataSetChanged();
                    attentionFragment1.mPtrFrame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            attentionFragment1.mPtrFrame.autoRefresh();
                        }
                    }, 100);
                }
                ft.commitAllowingStateLoss();

            }

        } else if (id == 2) {
            if (!istrue) {
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                hideAllFragment(ft);
                af_iv_sex.setVisibility(View.GONE);
                iv_publish.setVisibility(View.VISIBLE);
                setrbOneColor(find, bottomRg, rbChannel, rbAttention, 2);
                if (channelFragment == null) {
                    channelFragment = new ChannelFragment();
                    ft.add(R.id.container, channelFragment);
                } else {
                    ft.show(channelFragment);
                }
                ft.commitAllowingStateLoss();
            }

        } else if (id == 3) {
            if (!istrue) {
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                hideAllFragment(ft);
                // For tab 3 the icons depend on NearbyActy.page: page 1 shows the filter icon and
                // hides publish, and any other page does the opposite, as nearbyEvent also does.
                if (NearbyActy.page == 1) {
                    af_iv_sex.setVisibility(View.VISIBLE);
                    iv_publish.setVisibility(View.GONE);
                } else {
                    af_iv_sex.setVisibility(View.GONE);
                    iv_publish.setVisibility(View.VISIBLE);
                }
                setrbOneColor(find, bottomRg, rbChannel, rbAttention, 3);
                if (nearbyActy == null) {
                    nearbyActy = new NearbyActy();
                    ft.add(R.id.container, nearbyActy);
                } else {
                    ft.show(nearbyActy);
                }
                ft.commitAllowingStateLoss();
            }
        }
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The attention colours are applied before the login check; setCheckId(1) then
            // performs the switch and, through isAagin, the forced reload.
            if (action.equals("action.fabuguanzhu")) {
                setrbOneColor(find, bottomRg, rbChannel, rbAttention, 1);
                isAagin = true;
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    setCheckId(1);
                }
            } else if (action.equals("action.logout")) {       //登出时切回频道页
                WWLog.e("", "附近收到登出");
                // Logout acts only when the attention tab is current: it falls back to the channel
                // tab, hides the red dot and sets needRefresh so that the next visit to attention
                // reloads for the new user.
                if (type == 1) {
                    setCheckId(2);
                    tv_guanzhu.setVisibility(View.GONE);
                    needRefresh = true;
                }

            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redEvent(RedEvent redEvent) {
        // Any nonzero count, including a negative one, shows the red dot; only exactly 0 hides it.
        if (redEvent.getCount() != 0) {
            tv_guanzhu.setVisibility(View.VISIBLE);
        } else {
            tv_guanzhu.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nearbyEvent(NearbyEvent nearbyEvent) {
        // Dynamic content shows the publish icon and people content shows the filter icon; any
        // other type leaves both as they are.
        if (nearbyEvent.type == NearbyEvent.dynamic) {  //动态
            af_iv_sex.setVisibility(View.GONE);
            iv_publish.setVisibility(View.VISIBLE);
        } else if (nearbyEvent.type == NearbyEvent.people) {    //人
            af_iv_sex.setVisibility(View.VISIBLE);
            iv_publish.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentEvent(AttentMessEvent attentEvent) {
        WWLog.e("", "attentEvent.number：" + attentEvent.number);
        WWLog.e("", "isGuanzhuShow" + isGuanzhuShow);
        // The popup appears only while the attention tab was last chosen by a tap; the count is
        // passed on to showPopUp.
        if (isGuanzhuShow) {
            showPopUp(guanzhuRL, attentEvent.number);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DetailEvent(DetailEvent detailEvent) {
        // Type 1 switches to attention, subject to the login gate, and then forces a reload
        // scrolled to the top. The null checks skip the reload while the fragment or its pull
        // frame is not yet set; other types are ignored.
        if (detailEvent.type == 1) {      //刷新关注
            setCheckId(1);
            if (attentionFragment1 == null || attentionFragment1.mPtrFrame == null) {
                return;
            }
            attentionFragment1.mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    attentionFragment1.mPtrFrame.autoRefresh();
                    attentionFragment1.mAttentionListView.scrollToPosition(0);
                    isAagin = false;
                }
            }, 100);
        }
    }

    /**
     * 初始化筛选的弹出提示框
     */
    private void initPop() {
        // A new popup is built on every tap of the filter icon. Its buttons post NearbyPeopleEvent
        // 1 for all, 2 for male only or 3 for female only, or just close the popup.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The screen width and height of 300 given here are replaced at once by MATCH_PARENT and
        // WRAP_CONTENT, so the popup spans the width and sizes itself to its content.
        final PopupWindow popupWindow = new PopupWindow(view, width, 300);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable combined with focusable and outside-touchable lets a tap outside
        // the content, or the back key, close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //点击空白处弹窗消失
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        LinearLayout ll_one = (LinearLayout) view.findViewById(R.id.ll_popupwindows_first);
        ll_one.setVisibility(View.VISIBLE);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_first);
        bt1.setText("全部");
        TextView tv_one = (TextView) view.findViewById(R.id.tv_popupwindows_first);
        tv_one.setVisibility(View.VISIBLE);

        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        bt2.setText("只看男 ♂");
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        bt3.setText("只看女 ♀");
        Button bt4 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        bt4.setText("取消");

        //添加按键事件监听
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });


        //全部
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice posts its filter code for subscribers elsewhere and then closes the
                // popup; clearAnimation stops any animation left on the content.
                EventBus.getDefault().post(new NearbyPeopleEvent(1));
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });


        //只看男
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NearbyPeopleEvent(2));
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //只看女
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NearbyPeopleEvent(3));
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //取消按钮
        bt4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // Anchored to the window of the filter icon and placed at its bottom edge with no offset.
        popupWindow.showAtLocation(af_iv_sex, Gravity.BOTTOM, 0, 0);
    }

    //创建关注提示弹窗
    private void showPopUp(View v, int number) {
        // Builds a full-width popup 60 pixels high with the same outside-touch setup and keeps it
        // in pop, where timer.onFinish can dismiss it.
        pop = new PopupWindow(getActivity());
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(60);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
    }

    //初始化发布直播和拍照的选择框
    private void initPublishPop() {
        // Builds the full-screen chooser only once and reuses it afterwards. Each option first
        // dismisses the window if it is showing and then starts either the live publishing screen
        // or the dynamic publishing screen; cancel only dismisses.
        if (publishPopupWindow == null) {
            View publishpopview = LayoutInflater.from(getActivity()).inflate(R.layout.pop_publish_choice, null);
            publishpopview.findViewById(R.id.pop_layout).setOnClickListener(this);
            publishLive = (ImageView) publishpopview.findViewById(R.id.img_live);
            publishLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (publishPopupWindow != null) {
                        if (publishPopupWindow.isShowing()) {
                            publishPopupWindow.dismiss();
                        }
                    }
                    startActivity(new Intent(getActivity(), PublishLiveActivity.class));
                }
            });
            publishCamera = (ImageView) publishpopview.findViewById(R.id.img_camera);
            publishCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (publishPopupWindow != null) {
                        if (publishPopupWindow.isShowing()) {
                            publishPopupWindow.dismiss();
                        }
                    }
                    startActivity(new Intent(getActivity(), NearbyPublishDynamicActy.class));
                }
            });
            publishpopview.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (publishPopupWindow != null) {
                        if (publishPopupWindow.isShowing()) {
                            publishPopupWindow.dismiss();
                        }
                    }
                }
            });
            publishPopupWindow = new PopupWindow(publishpopview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            publishPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            publishPopupWindow.setOutsideTouchable(true);
            publishPopupWindow.setFocusable(true);
        }
    }

    private void popUpdate(final String version, final String url) {
        // Index 1, the postpone entry, is preselected in the single-choice list, so an update
        // starts only when the first entry is tapped.
        final String[] arr = {"现在更新", "下次再说"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本" + version + ",是否下载更新");
        builder.setSingleChoiceItems(arr, 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                Intent intent;
                String sex = arr[position];
                if ("现在更新".equals(sex)) {
                    // If any app market is installed, the market details page for this package is
                    // opened in a new task; otherwise a toast explains why and a web download page
                    // opens in the browser instead.
                    List<?> Pkgs = Util.queryInstalledMarketPkgs(mContext);
                    int siz = Pkgs.size();
                    if (siz > 0) {   //存在应用商城
                        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else {    //不存在去应用宝进行下载更新
                        CustomToast.showToast(mContext, "您当前未安装任何应用商城");
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.seltetix.mall");
                        intent.setData(content_url);
                        startActivity(intent);

                    }


                } else {
                    dialog.dismiss();
                }
                // The dialog is closed after every choice, whichever branch ran.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void latestInfo() {

        // Posts appType 2 to the latest-version endpoint, tagged with this fragment so the request
        // can be matched by that tag.
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.latest))
                .tag(this)
                .params("appType", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject jsonObject2 = jsonObject.optJSONObject("message");
                            // Only a statusCode of "200" inside message leads on to reading data;
                            // any other value leaves preferences untouched.
                            if (jsonObject2.optString("statusCode").equals("200")) {
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                String appVersion = peopleJO.getString("appVersion");
                                String url = peopleJO.getString("url");
                                // The server version is stored under the preference key "5.4"
                                // before any number parsing, so it is saved even when the parse
                                // below fails.
                                sp.edit().putString("5.4", appVersion).apply();
                                PackageInfo packageInfo = Util.getVersionCode(mContext);
                                String curVersion = packageInfo.versionName;
                                WWLog.e("", "curVersion--url" + url);
                                // Both version names are parsed as doubles, so only values with a
                                // single dot such as "2.1" parse. A value like "2.1.3" throws
                                // NumberFormatException, which the catch below prints, as it does
                                // for JSON errors.
                                double currentVersion = Double.parseDouble(curVersion);
                                double upVersion = Double.parseDouble(appVersion);


                            }


                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }




}
