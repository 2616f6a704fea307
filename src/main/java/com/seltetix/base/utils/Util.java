package com.seltetix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.adapter.CommonListAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.dialog.MyDialog;
import com.seltetix.base.dialog.SelectDialog;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.mall.R;
import com.seltetix.mall.my.login.LoginActy;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Static helpers shared by the screens: dialogs, screen sizes, keyboard, input checks, list and
 * pull-to-refresh setup, and the skin of the bottom tabs.
 */
public class Util {
    /** Index (0-4) of the bottom tab MainActy has selected; checkChangeSkinButton colours it. */
    public static int select = 0;
    private static final String SERVICE_PHONE = "400-0000-000";
    private static long lastClickTime;

    // ---------- dialogs ----------

    /** A confirm dialog with R.id.ok and R.id.cancel buttons (a null cancelText hides cancel). */
    public static MyDialog getDialog(Context context, String title, String msg, String okText, String cancelText) {
        return new MyDialog(context, title, msg, okText, cancelText);
    }

    /** The bottom choice dialog: R.id.dst_tv_msg1, R.id.dst_tv_msg2 (hidden when msg2 is null) and the cancel button. */
    public static SelectDialog getstDialog(Context context, String msg1, String msg2, String cancelText) {
        return new SelectDialog(context, msg1, msg2, cancelText);
    }

    /** Tells a guest that this needs an account and opens the login screen on confirm. */
    public static void showLoginDialog(final Context context) {
        final MyDialog dialog = getDialog(context, "提示", "您还没有登录，是否立即登录？", "去登录", "取消");
        dialog.setOnClickListener(R.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActy.class);
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Offers to call customer service; confirm opens the dialer with the number. */
    public static void showPhoneDialog(final Context context) {
        final MyDialog dialog = getDialog(context, "联系客服", "是否拨打客服电话 " + SERVICE_PHONE + "？", "拨打", "取消");
        dialog.setOnClickListener(R.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE.replace("-", "")));
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** A notice with one button: withdrawing from the earnings page is not open. */
    public static void showSingleDialog(Context context) {
        final MyDialog dialog = getDialog(context, "提示", "提现功能暂未开放，敬请期待", "确定", null);
        dialog.setOnClickListener(R.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // ---------- skin of the bottom tabs ----------

    /** Applies the stored skin to the tab buttons. */
    public static void checkSkin(RadioButton[] radioButtons) {
        checkChangeSkinButton(radioButtons);
    }

    /**
     * Colours the tab at index select in the skin's colour (pref "VIOLET" in "baseData": VIOLET,
     * PINK, else BLACK) and the other tabs grey.
     */
    public static void checkChangeSkinButton(RadioButton[] radioButtons) {
        SharedPreferences sp = ConfigSPF.getInstance().getConfigSPF("baseData");
        String skin = sp.getString("VIOLET", "BLACK");
        int colorRes = "VIOLET".equals(skin) ? R.color.ams_back : "PINK".equals(skin) ? R.color.pink : R.color.text_black;
        for (int i = 0; i < radioButtons.length; i++) {
            if (radioButtons[i] == null) continue;
            int color = radioButtons[i].getResources().getColor(i == select ? colorRes : R.color.text_huise);
            radioButtons[i].setTextColor(color);
        }
    }

    // ---------- lists ----------

    /** A vertical list showing adapter. */
    public static void setCommonRecycler(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /** Pull down to refresh and pull up to load more, with the app's usual feel. */
    public static void setPtrRefresh(PtrClassicFrameLayout ptrFrameLayout) {
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        ptrFrameLayout.setResistance(1.7f);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        ptrFrameLayout.setPullToRefresh(false);
    }

    /** Sets the like state of the post at event.position (an index into the adapter's data) and its like count. */
    public static void changePraise(DetailEvent detailEvent, CommonListAdapter adapter) {
        ComtyListBean bean = adapter.getData().get(detailEvent.position);
        if (bean.isPraise != detailEvent.isPraise) {
            bean.isPraise = detailEvent.isPraise;
            bean.comtyPraiseCount += detailEvent.isPraise ? 1 : -1;
        }
        adapter.notifyItemChanged(detailEvent.position + adapter.getHeaderLayoutCount());
    }

    /** Sets the comment count of the post at event.position to the one the detail page sent. */
    public static void changeComment(DetailEvent detailEvent, CommonListAdapter adapter) {
        adapter.getData().get(detailEvent.position).comtyCommentCount = detailEvent.comtyCommentCount;
        adapter.notifyItemChanged(detailEvent.position + adapter.getHeaderLayoutCount());
    }

    // ---------- screen and keyboard ----------

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen width in px; a null context (an adapter before it is attached) reads the system's. */
    public static int getScreenWidth(Context context) {
        return (context == null ? android.content.res.Resources.getSystem() : context.getResources()).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Height of the status bar in pixels. */
    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** True when v is an EditText and the touch falls outside it, so the keyboard should close. */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) return false;
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return !(event.getX() > left && event.getX() < left + v.getWidth()
                && event.getY() > top && event.getY() < top + v.getHeight());
    }

    /** Shows the level badge when level > 0, hides it otherwise. */
    public static void changeVip(int vipLevel, ImageView imageView) {
        if (vipLevel > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.tao_yanzhi);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /** The code button of the sign-up screens: enabled or not, its text, highlighted or grey. */
    public static void setMessage(TextView textView, boolean enabled, String text, boolean highlight) {
        textView.setEnabled(enabled);
        textView.setText(text);
        textView.setTextColor(textView.getResources().getColor(highlight ? R.color.red : R.color.text_huise));
    }

    // ---------- network and device ----------

    /** True when a network is connected; otherwise, when showToast, tells the user. */
    public static boolean hasNet(Context context, boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) CustomToast.showToast(context, "请检查网络");
        return connected;
    }

    /** True when any of the device's networks is connected. */
    public static boolean hasNetByQuery(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (android.net.Network network : cm.getAllNetworks()) {
            NetworkInfo info = cm.getNetworkInfo(network);
            if (info != null && info.isConnected()) return true;
        }
        return false;
    }

    /** The device's IPv4 address on Wi-Fi, else that of another interface (getHostIp). */
    public static String getLocalIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) return getHostIp();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /** The first IPv4 address of a network interface that is not loopback, or "" when there is none. */
    public static String getHostIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            WWLog.e("Util", "getHostIp: " + e);
        }
        return "";
    }

    /** The device's maker, model and Android version. */
    public static String getInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** This app's package info (versionName, versionCode), or null. */
    public static PackageInfo getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The string meta-data named key of the application (e.g. UMENG_CHANNEL), or "" when absent. */
    public static String getChannelNo(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            WWLog.e("Util", "getChannelNo: " + e);
        }
        return "";
    }

    /** Package names of the installed app markets (apps that open market:// links). */
    public static List<String> queryInstalledMarketPkgs(Context context) {
        List<String> pkgs = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (info.activityInfo != null && !pkgs.contains(info.activityInfo.packageName)) pkgs.add(info.activityInfo.packageName);
        }
        return pkgs;
    }

    // ---------- input checks ----------

    /** An 11-digit mainland mobile number (1, then 3-9, then 9 digits). */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** Any 11 digits starting with 1. */
    public static boolean checkPhoneNums(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /** True when s holds no Chinese character. */
    public static boolean noChinese(String s) {
        return !s.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /** True when s holds no English letter. */
    public static boolean noEnglish(String s) {
        return !s.matches(".*[a-zA-Z].*");
    }

    /** True when s holds a Chinese character. */
    public static boolean isChineseChar(String s) {
        return !noChinese(s);
    }

    /** A money amount: digits with at most two decimals. */
    public static boolean isNumber(String s) {
        return s != null && s.matches("^\\d+(\\.\\d{1,2})?$");
    }

    /** True when s is a web address. */
    public static boolean isWangzhi(String s) {
        return s != null && Patterns.WEB_URL.matcher(s).matches();
    }

    /** The number in s, or 0 when s is not a whole number. */
    public static int getInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** True for a second click within one second of the last. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    // ---------- numbers, texts and dates ----------

    /** "第一位数大！", "第二位数大！" or "两位数一样大！". */
    public static String compare(BigDecimal first, BigDecimal second) {
        int c = first.compareTo(second);
        return c > 0 ? "第一位数大！" : c < 0 ? "第二位数大！" : "两位数一样大！";
    }

    /** A distance in metres as text: "800m" or "1.2km". */
    public static String distanceFormat(int meters) {
        if (meters < 1000) return meters + "m";
        return new BigDecimal(meters).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP) + "km";
    }

    /** A random whole number from 0 to n - 1. */
    public static int testRandom(int n) {
        return new Random().nextInt(n);
    }

    /** The text of s without HTML tags. */
    public static String delHTMLTag(String s) {
        if (s == null) return "";
        return s.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]+>", "").trim();
    }

    /** Full years from birthday to today. */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** The sign of the zodiac of a birthday, e.g. "白羊座". */
    public static String date2Constellation(Calendar calendar) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int month = calendar.get(Calendar.MONTH);
        return calendar.get(Calendar.DAY_OF_MONTH) < firstDays[month] ? names[month] : names[month + 1];
    }

    /** The name (type 0) or unit (other types) of a gift. */
    public static String giftNameUtil(int type, int giftId) {
        String[] names = {"礼物", "鲜花", "棒棒糖", "香吻", "钻戒", "跑车", "游艇"};
        String[] units = {"个", "朵", "根", "个", "枚", "辆", "艘"};
        int i = giftId > 0 && giftId < names.length ? giftId : 0;
        return type == 0 ? names[i] : units[i];
    }

    /**
     * Keeps the amount typed into editText to accuracy decimals and at most max. min is not
     * checked while typing (the submit checks it); showToast tells the user when max cuts in.
     */
    public static void setEditTextAccuracy(final Context context, final EditText editText, final int accuracy,
                                           final String max, String min, final boolean showToast) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int dot = text.indexOf('.');
                if (dot >= 0 && text.length() - dot - 1 > accuracy) {
                    s.delete(dot + accuracy + 1, s.length());
                    return;
                }
                if (max == null || text.isEmpty() || ".".equals(text)) return;
                try {
                    if (new BigDecimal(text).compareTo(new BigDecimal(max)) > 0) {
                        s.replace(0, s.length(), max);
                        if (showToast) CustomToast.showToast(context, "不能超过" + max);
                    }
                } catch (NumberFormatException e) {
                    WWLog.e("Util", "setEditTextAccuracy: " + text);
                }
            }
        });
    }

    /**
     * Shows under the amount field the wallet balance (userMoney in fen) and the fee for the amount
     * typed (feeScale percent, cut to fen).
     */
    public static void setTextViewAccuracy(Context context, EditText editText, final TextView textView,
                                           final int feeScale, int userMoney) {
        final String balance = "钱包余额：￥" + new BigDecimal(userMoney).divide(new BigDecimal(100)) + ", ";
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isNumber(s.toString())) {
                    textView.setText(balance);
                    return;
                }
                BigDecimal fee = new BigDecimal(s.toString()).multiply(new BigDecimal(feeScale))
                        .divide(new BigDecimal(100), 2, BigDecimal.ROUND_DOWN);
                textView.setText(balance + "手续费：￥" + fee);
            }
        });
    }
}
