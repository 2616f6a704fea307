package com.seltetix.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.MessageEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.message.chat.ui.ConversationListFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of MainActy: the five tab buttons and their badges, the pages of the main pager, the
 * publish popup (its clicks go to onClick), the screen size that the list adapters read, the
 * message badge and the "account used elsewhere" dialog.
 */
public class BaseMainActy extends BaseActy {
    private static final String TAG = "BaseMainActy";
    /** Screen size in pixels, set when the main screen is created. */
    public static int screenWidth;
    public static int screenHeight;

    /** Tab buttons in pager order: 0 read, 1 shopping, 2 nearby, 3 message, 4 mine. */
    protected RadioButton[] radioButtons = new RadioButton[5];
    /** Badges over the nearby and message tabs. */
    protected TextView rb_nearby_tip;
    protected TextView rb_message_tip;
    /** Pages of the main pager, in the order of radioButtons. */
    protected List<Fragment> mFragments = new ArrayList<>();
    protected PopupWindow publishPopupWindow;

    // "action.delete": MessageFragment or settings changed the stored notice counts.
    // "action.guanzhucount": the attention list reports how many new posts it has ("count").
    private BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.delete".equals(intent.getAction())) {
                showMessage();
            } else if ("action.guanzhucount".equals(intent.getAction()) && rb_nearby_tip != null) {
                int count = intent.getIntExtra("count", 0);
                rb_nearby_tip.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                rb_nearby_tip.setText(String.valueOf(count));
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        initPublishPopupWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.delete");
        filter.addAction("action.guanzhucount");
        registerReceiver(tipReceiver, filter);
    }

    private void initPublishPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_main_publish, null);
        view.findViewById(R.id.img_live).setOnClickListener(this);
        view.findViewById(R.id.img_camera).setOnClickListener(this);
        view.findViewById(R.id.img_cancel).setOnClickListener(this);
        view.findViewById(R.id.pop_layout).setOnClickListener(this);
        publishPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        publishPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        publishPopupWindow.setOutsideTouchable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessage();
    }

    @Override
    protected void onDestroy() {
        if (publishPopupWindow != null && publishPopupWindow.isShowing()) publishPopupWindow.dismiss();
        try {
            unregisterReceiver(tipReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /** Fetches the unread system and comment notice counts into "baseData" ("2", "1"), then shows them. */
    public void getMessage() {
        if (SVApp.getInstance().getUserItem() == null) {
            showMessageTip(0);
            return;
        }
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.message_index))
                .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject data = new JSONObject(s).getJSONObject("data");
                            baseDataSpf.edit().putString("2", "" + data.getInt("noticeCount"))
                                    .putString("1", "" + data.getInt("commentCount")).commit();
                        } catch (JSONException e) {
                            WWLog.e(TAG, "message_index: " + e);
                        }
                        showMessage();
                    }
                });
    }

    /**
     * Unread counts for the message badge: the system ("2") and comment ("1") notice counts kept in
     * "baseData", whose sum is stored as the total "3", plus the unread chat messages. MessageFragment
     * redraws its own badges on the MessageEvent.
     */
    private void showMessage() {
        if (SVApp.getInstance().getUserItem() == null) {
            showMessageTip(0);
            return;
        }
        int notices = count(baseDataSpf.getString("2", "0")) + count(baseDataSpf.getString("1", "0"));
        baseDataSpf.edit().putString("3", String.valueOf(notices)).commit();
        EventBus.getDefault().post(new MessageEvent(notices + conversionList()));
    }

    /**
     * Reloads the conversation list of the message tab, counts the unread chat messages over all IM
     * conversations and shows them with the stored notice total "3" on the message badge; returns
     * the chat count.
     */
    public int conversionList() {
        Fragment list = getSupportFragmentManager().findFragmentByTag("ConversationListFragment");
        if (list != null && list.getView() != null) ((ConversationListFragment) list).refresh();
        int unread = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            unread += conversation.getUnreadMsgCount();
        }
        WWLog.e(TAG, "未读聊天消息:" + unread);
        showMessageTip(SVApp.getInstance().getUserItem() == null ? 0 : count(baseDataSpf.getString("3", "0")) + unread);
        return unread;
    }

    private static int count(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showMessageTip(int total) {
        if (rb_message_tip == null) return;
        rb_message_tip.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        rb_message_tip.setText(total > 99 ? "99+" : String.valueOf(total));
    }

    /** Tells the user that the account was logged in on another device. */
    public void showExitDialog() {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle("下线通知")
                .setMessage("您的帐号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .show();
    }

    /** Pager adapter over mFragments. */
    public class MainFragmentAdapter extends FragmentPagerAdapter {
        public MainFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
