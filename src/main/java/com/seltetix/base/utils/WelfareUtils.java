/*
 * Manages the shop client's search history and the user's order actions, and draws small view
 * helpers. `record` keeps up to 20 search keys in SharedPreferences as one comma-joined string,
 * newest first. `cancelOrder`, `removeOrder` and `confirmReceipt` each show a confirm dialog. On
 * OK each posts the current user's id and the order id, checks the reply's status code, shows a
 * toast and calls `CallBack.success` only on status 200. `showPoint` rebuilds a row of indicator
 * dots. `convertViewToBitmap` renders a view that has not been laid out into a bitmap.
 */
package com.seltetix.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.util.DensityUtil;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.OrderBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.mall.R;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WelfareUtils {
    /**
     * 商品搜索记录
     *
     * @param key
     * @param preferences
     */
    public static void record(String key, SharedPreferences preferences) {
        int preferencesLength;
        // An empty stored string means no history yet, so the key is saved alone and none of the
        // merge logic below runs.
        String savedWords = preferences.getString("commodity_record", "");
        // Scratch array capped at 20 entries; slot 0 is kept for the new key, and unused slots
        // stay null and are skipped when joining.
        String[] strings1 = new String[20];
        if ("".equals(savedWords)) {
            preferences.edit().putString("commodity_record", key).apply();
        } else {
            String[] strings = savedWords.split(",");
            // Finds where the key already sits; if it appears more than once the last match wins,
            // and -1 means it is new.
            int repeat = -1;
            for (int i = 0; i < strings.length; i++) {
                if (key.equals(strings[i])) {
                    repeat = i;
                }
            }
            preferencesLength = 20;
            if (repeat == -1) {
                // New key with a full list of 20: the first 19 shift right one slot and the oldest
                // last entry is dropped, so a..t with key z gives z,a..s.
                if (strings.length == preferencesLength) {
                    for (int i = 0; i < strings.length - 1; i++) {
                        strings1[i + 1] = strings[i];
                    }
                } else {
                    // Shorter list: every entry shifts right by one, e.g. saved "a,b" with key "c"
                    // becomes c,a,b.
                    for (int i = 0; i < strings.length; i++) {
                        strings1[i + 1] = strings[i];
                    }
                }
                strings1[0] = key;
            } else {
                // Key already present: entries before it move right one slot and entries after it
                // keep their index, closing its old gap, so a,b,c with key b gives b,a,c.
                for (int i = 0; i < repeat; i++) {
                    strings1[i + 1] = strings[i];
                }
                for (int i = repeat + 1; i < strings.length; i++) {
                    strings1[i] = strings[i];
                }
                strings1[0] = key;
            }
            // Slot 0 always holds the key, so the builder is never empty and deleting its last
            // character removes only the trailing comma.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < strings1.length; i++) {
                if (strings1[i] != null)
                    builder.append(strings1[i]).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            preferences.edit().putString("commodity_record", builder.toString()).apply();
        }
    }

    /**
     * Confirms with the user, then posts a cancel for orderId with orderType 1. The dialog's
     * cancel button just dismisses it without sending a request.
     */
    public static void cancelOrder(final int orderId, final Context mContext, @NonNull final CallBack callBack) {
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage(R.string.Whether_to_cancel_order).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The user id is read from the app's current user when OK is tapped, not when the
                // dialog was built.
                PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_order_cancel)).tag(this)
                        .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                        .params("orderId", orderId + "")
                        .params("orderType", "1");
                request.execute(new JsonCallback<StarResponse<OrderBean.OrderListBean>>(mContext, new TypeToken<StarResponse<OrderBean.OrderListBean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<OrderBean.OrderListBean> starResponse, Request request, @Nullable okhttp3.Response response) {
                        // Status is compared as a string. Code 40207 gets its own toast saying the
                        // current state forbids cancelling, and any other code is logged before
                        // the generic failure toast.
                        if ("200".equals(starResponse.getMessageBean().getStatusCode())) {
                            CustomToast.showToast(SVApp.applicationContext, "取消成功");
                            callBack.success();
                        } else if ("40207".equals(starResponse.getMessageBean().getStatusCode())) {
                            CustomToast.showToast(SVApp.applicationContext, "当前状态不允许取消订单");
                        } else {
                            WWLog.e(EventBus.TAG, "statusCode: " + starResponse.getMessageBean().getStatusCode());
                            CustomToast.showToast(SVApp.applicationContext, "取消失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
                        // Network or parse failure: only a toast, and callBack is never called, so
                        // the caller is not notified.
                        CustomToast.showToast(SVApp.applicationContext, "取消失败，请稍后再试");
                    }
                });
            }
        }).setNegativeButton(R.string.cancel, null).setCancelable(true).show();
    }

    /**
     * Same confirm-then-post flow as cancelOrder, but for removal, sending only userId and orderId
     * with no orderType.
     */
    public static void removeOrder(final int orderId, final Context mContext, @NonNull final CallBack callBack) {
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage(R.string.Whether_to_delete_order).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PostRequest request = OkHttpUtils.post("http://api.shop.example:80/clientapi/user/order/remove").tag(this)
                        .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                        .params("orderId", orderId + "");
                request.execute(new JsonCallback<StarResponse<OrderBean.OrderListBean>>(mContext, new TypeToken<StarResponse<OrderBean.OrderListBean>>() {
                }.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<OrderBean.OrderListBean> starResponse, Request request, @Nullable okhttp3.Response response) {
                        // Mirrors cancelOrder: 200 notifies callBack, 40207 means deletion isn't
                        // allowed in the order's current state, and anything else is logged.
                        if ("200".equals(starResponse.getMessageBean().getStatusCode())) {
                            CustomToast.showToast(SVApp.applicationContext, "删除成功");
                            callBack.success();
                        } else if ("40207".equals(starResponse.getMessageBean().getStatusCode())) {
                            CustomToast.showToast(SVApp.applicationContext, "当前状态不允许删除订单");
                        } else {
                            WWLog.e(EventBus.TAG, "statusCode: " + starResponse.getMessageBean().getStatusCode());
                            CustomToast.showToast(SVApp.applicationContext, "删除失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
                        CustomToast.showToast(SVApp.applicationContext, "删除失败，请稍后再试");
                    }
                });
            }
        }).setNegativeButton(R.string.cancel, null).setCancelable(true).show();
    }

    /**
     * Confirms receipt of goods after a dialog. Unlike the other two, the reply is taken as a raw
     * string and parsed here rather than through JsonCallback, and code 40207 has no special case.
     */
    public static void confirmReceipt(final int orderId, final Context mContext, @NonNull final CallBack callBack) {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(R.string.Whether_to_confirm_goods)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PostRequest request = OkHttpUtils.post("http://api.shop.example:80/clientapi/user/order/confirmReceipt")
                                .tag(this)
                                .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                                .params("orderId", orderId + "");
                        request.execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable okhttp3.Response response) {
                                try {
                                    // Success requires message.statusCode equal to "200" in the
                                    // JSON body. Any other value, or a body that is not valid JSON
                                    // (JSONException), shows the same failure toast without
                                    // calling callBack.
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.optJSONObject("message").optString("statusCode").equals("200")) {//确认收货成功
                                        WWLog.e(EventBus.TAG, "确认收货成功 orderId: " + orderId);
                                        CustomToast.showToast(SVApp.applicationContext, "确认收货完成");
                                        callBack.success();
                                    } else {
                                        CustomToast.showToast(SVApp.applicationContext, "确认收货失败，请稍后重试");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    CustomToast.showToast(SVApp.applicationContext, "确认收货失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
                                // Runs StringCallback's own error handling first, then shows the
                                // failure toast.
                                super.onError(isFromCache, call, response, e);
                                CustomToast.showToast(SVApp.applicationContext, "确认收货失败，请稍后重试");
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }


    /**
     * Clears ll_point_tip and adds size dots, all disabled, then enables the one at prePosition so
     * the selector drawable can mark it as current.
     */
    public static void showPoint(int size, int prePosition, LinearLayout ll_point_tip, Context  mContext) {
        //清理之前的移除所有点
        ll_point_tip.removeAllViews();
        // Dots are 7dp square with a 10dp gap, converted to pixels with the application context.
        int point_size = DensityUtil.dip2px(SVApp.applicationContext, 7);
        int point_margin = DensityUtil.dip2px(SVApp.applicationContext, 10);
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(mContext);
            iv.setImageResource(R.drawable.selector_point_red);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(point_size,point_size);
            // Only dots after the first get a left margin, so the row has no leading gap.
            if (i != 0) {
                params.leftMargin = point_margin;
            }
            iv.setLayoutParams(params);
            iv.setEnabled(false);
            ll_point_tip.addView(iv);
        }
        // getChildAt returns null for an index outside 0..size-1, so an out-of-range prePosition
        // leaves every dot disabled. For example, size 3 with prePosition 1 enables the middle
        // dot.
        View selectedPoint = ll_point_tip.getChildAt(prePosition);
        if (selectedPoint != null) {
            selectedPoint.setEnabled(true);
        }
    }

    /**
     * Measures with UNSPECIFIED specs so the view takes its own desired size, lays it out at the
     * origin with that size, then renders it into the drawing cache. The result is the view's own
     * cache bitmap, not a separate copy.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must come after measure, since it reads the measured size; without it the view
        // would have no bounds to draw into.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    /**
     * Called by the order methods only when the server reports status 200.
     */
    public interface CallBack {
        void success();
    }
}
