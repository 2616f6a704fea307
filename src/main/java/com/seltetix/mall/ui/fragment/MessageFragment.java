package com.seltetix.mall.ui.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.base.EventBus.MessageEvent;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.SysmessageActy;
import com.seltetix.mall.message.chat.ui.ConversationListFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message tab with badges for system and comment counts, a conversation list, and pull-to-refresh
 * that reloads the counts.
 */
public class MessageFragment extends BaseMainFragment {
    private TitleBar titleBar;
    private RelativeLayout am_rl_system;//跳转系统消息页面
    private RelativeLayout am_rl_comment;//跳转评论页面
    private FrameLayout fl_content;
    private PtrClassicFrameLayout ptrFrameLayout;
    private UserItem userItem;
    private TextView systemnumberTV;
    private TextView commentnumberTV;
    private Fragment[] fragments;
    private static final String TAG = "MessageFragment";
    private Handler handler = new Handler();
    private Intent intent;
    private View line;

    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (ptrFrameLayout != null)
                ptrFrameLayout.refreshComplete();
        }
    };

    // 退出登录时隐藏消息数
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            // Logging out hides both badges, whatever counts are still stored.
            if (intent.getAction().equals("action.logout")) {
                commentnumberTV.setVisibility(View.GONE);
                systemnumberTV.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.logout");
        // The receiver and the EventBus registration are both undone in onDestroy.
        getActivity().registerReceiver(mRefreshReceiver, intentFilter);
        EventBus.getDefault().register(this);
        findView();
        bindView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mRefreshReceiver);
        EventBus.getDefault().unregister(this);
    }


    private void findView() {
        titleBar = (TitleBar) mViewRoot.findViewById(R.id.am_tb_titlebar);
        // Only the title text stays visible in the title bar.
        titleBar.rightIBN.setVisibility(View.GONE);
        titleBar.rightBN.setVisibility(View.GONE);
        titleBar.leftIBN.setVisibility(View.GONE);
        titleBar.leftBN.setVisibility(View.GONE);
        titleBar.it_view.setVisibility(View.GONE);
        titleBar.titleTV.setText("消息");
        // skinChange colours this line, so it must be found before the next call.
        line = mViewRoot.findViewById(R.id.it_view);
        skinChange(titleBar);
        systemnumberTV = (TextView) mViewRoot.findViewById(R.id.am_tv_systemnumber);
        commentnumberTV = (TextView) mViewRoot.findViewById(R.id.am_tv_commentumber);
        am_rl_system = (RelativeLayout) mViewRoot.findViewById(R.id.am_rl_system);
        am_rl_comment = (RelativeLayout) mViewRoot.findViewById(R.id.am_rl_comment);


        am_rl_system.setOnClickListener(this);
        am_rl_comment.setOnClickListener(this);
        fl_content = (FrameLayout) mViewRoot.findViewById(R.id.fl_content);
        // The conversation list fills fl_content under the tag "ConversationListFragment".
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.fl_content, new ConversationListFragment(), "ConversationListFragment");
        ft.commit();
        ptrFrameLayout = (PtrClassicFrameLayout) mViewRoot.findViewById(R.id.ptr_welfare);
        // Horizontal drags do not start a refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        Util.setPtrRefresh(ptrFrameLayout);
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When logged out, the refresh ends at once. When logged in, MainActy fetches
                // messages and the stored counts are rebound.
                if (SVApp.getInstance().getUserItem() == null) {
                    ptrFrameLayout.refreshComplete();
                } else {
                    ((MainActy) getActivity()).getMessage();
                    bindView();
                    ptrFrameLayout.refreshComplete();
                }
            }
        });

        // Posted so the automatic refresh starts only after the layout has been attached.
        ptrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh();
            }
        });

    }

    public void skinChange(TitleBar titlebar) {
        // The default "" falls into the last branch, so a missing skin gives the black colours.
        String skin = sp.getString("VIOLET", "");
        if ("VIOLET".equals(skin)) {
            titlebar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titlebar.setBackround(getResources().getColor(R.color.ams_back));
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else if ("PINK".equals(skin)) {
            titlebar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titlebar.setBackround(getResources().getColor(R.color.pink));
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            titlebar.titleTV.setTextColor(getResources().getColor(R.color.text_black));
            titlebar.setBackround(getResources().getColor(R.color.title_back));
            line.setBackgroundColor(getResources().getColor(R.color.dynamic_txt));
        }
    }

    /**
     * 数量绑定显示隐藏
     */
    public void bindView() {
        // sp is reassigned to "baseData" here, so every later read of sp in this class goes to
        // that file, including skinChange on a skin event.
        sp = ConfigSPF.getInstance().getConfigSPF("baseData");
        // Key "2" holds the system count, "1" the comment count and "3" the total. The string
        // "null" means no value was stored, and the badge is hidden.
        String systemnumber = sp.getString("2", "null");
        WWLog.e("HHHMessage", "systemnumber" + systemnumber);
        String commentnumber = sp.getString("1", "null");
        WWLog.e("HHHMessage", "commentnumber" + commentnumber);
        number(systemnumber, systemnumberTV);
        number(commentnumber, commentnumberTV);
    }

    /**
     * 判断数量多少来显示隐藏
     *
     * @param number
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void number(String number, TextView systemnumber) {
        // The badge is hidden when logged out, when the value is "null", or when the count is 0 or
        // less. A value of "5" shows "5" on the red badge. A non-numeric value makes parseInt
        // throw.
        WWLog.e(TAG, "number:" + number);
        if (SVApp.getInstance().getUserItem() == null) {
            systemnumber.setVisibility(View.GONE);
        } else {
            if ("null".equals(number)) {
                systemnumber.setVisibility(View.GONE);
            } else {
                int numbers = Integer.parseInt(number);
                if (numbers > 0) {
                    WWLog.e("HHHMessage", "VISIBLE-numbers" + numbers);
                    systemnumber.setVisibility(View.VISIBLE);
                    systemnumber.setText(number);
                    systemnumber.setBackground(getResources().getDrawable(R.drawable.red_system));
                } else {
                    WWLog.e("HHHMessage", "GONE=numbers" + numbers);
                    systemnumber.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click while logged out opens the login dialog instead.
        userItem = SVApp.getInstance().getUserItem();
        if (userItem == null) {
            Util.showLoginDialog(getActivity());
        } else {
            switch (v.getId()) {
                case R.id.am_rl_system:
                    // Clears the system count and sets the total to the remaining comment count.
                    // With system 4 and comment 3, the result is "2"="0" and "3"="3".
                    sp.edit().putString("2", "0").commit();
                    sp.edit().putString("3", sp.getString("1", "0")).commit();
                    number("0", systemnumberTV);
                    WWLog.e("HHHMessage", "MESSAGENEWNUMBER" + sp.getString("2", "0"));
                    WWLog.e("HHHMessage", "TOTALCOUNT" + sp.getString("3", "0"));
                    Intent intentbro = new Intent();
                    // commit() writes synchronously, so listeners to this broadcast read the
                    // updated counts.
                    intentbro.setAction("action.delete");
                    getActivity().sendBroadcast(intentbro);
                    intent = new Intent(mContext, SysmessageActy.class);
                    // type 0 opens system messages and type 1 opens comments in the same activity.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
                case R.id.am_rl_comment:
                    // Mirror of the system case: comments are cleared and the total keeps only the
                    // system count.
                    sp.edit().putString("1", "0").commit();
                    sp.edit().putString("3", sp.getString("2", "0")).commit();
                    number("0", commentnumberTV);
                    WWLog.e("HHHMessage", "COMMENTNEWNUMBER" + sp.getString("1", "0"));
                    WWLog.e("HHHMessage", "TOTALCOUNT" + sp.getString("3", "0"));
                    Intent intentbrom = new Intent();
                    intentbrom.setAction("action.delete");
                    getActivity().sendBroadcast(intentbrom);
                    intent = new Intent(mContext, SysmessageActy.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 皮肤改变
     *
     * @param skinEvent 绑定 切换皮肤广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        // Type 0 is ignored, as in LiveFragment.
        if (skinEvent.type != 0) {
            skinChange(titleBar);
        }
    }


    /**
     * 消息数改变
     *
     * @param messageEvent 消息数事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        WWLog.e(TAG, "消息数" + " event：" + messageEvent.getTotalCount());
        // The event's total is only logged. Badges are redrawn from the stored counts, and a
        // missing value defaults to "0", which is hidden.
        String systemnumber = sp.getString("2", "0");
        String commentnumber = sp.getString("1", "0");
        number(commentnumber, commentnumberTV);
        number(systemnumber, systemnumberTV);
    }

    @Override
    public void onResume() {
        super.onResume();
        WWLog.e(TAG, "messageFragment_onResume()");
    }
}
