/*
 * Lets the logged-in user move their account to a new phone number through two POST calls. The
 * send-code button checks the entered number, starts a shared 60-second TimeCount that relabels
 * messageBN each second, and asks the server for an SMS code. Every failure on that path goes
 * through getSMSCodeFailed, which stops the countdown and restores the button. The submit button
 * sends the user id, the number and the code. A "200" statusCode writes the new number into the
 * app's user record and closes the screen. onDestroy cancels the countdown.
 */
package com.seltetix.mall.my.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.StringUtil;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能实现:更换手机号
 */
public class ModifyPhoneActy extends BaseActy {

    private EditText phonenumberET,    //手机号码
            messageET;//短信验证码

    private TextView messageBN;

    private TextView modifypassTV;

    private Interpolator interpolator;

    private Animation anim;

    /**
     * One timer instance is shared by the send-code click, both failure paths and onDestroy, so
     * cancelling it anywhere stops the same countdown.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_changephone);

        findViews();
    }

    private void findViews() {
        // 60000 ms in total with a 1000 ms interval, so onTick fires about once a second for about
        // a minute before onFinish.
        time = new TimeCount(60000, 1000);

        phonenumberET = (EditText) findViewById(R.id.acp_et_phonenumber);
        messageET = (EditText) findViewById(R.id.acp_et_message);

        messageBN = (TextView) findViewById(R.id.acp_bn_message);
        modifypassTV = (TextView) findViewById(R.id.acp_bn_modifypass);

        anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        // OvershootInterpolator makes the slide-in run past its end position and then settle back.
        interpolator = new OvershootInterpolator();
        anim.setInterpolator(interpolator);

        // Both buttons share this activity as listener, and onClick below tells them apart by view
        // id.
        messageBN.setOnClickListener(this);
        modifypassTV.setOnClickListener(this);

        initTitleBar(R.id.acp_tb_titlebar, "更换绑定", null, " ");
        skinChange(null, this.titleBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        skinChange(null, this.titleBar);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before destruction keeps onTick and onFinish from updating messageBN after
        // the activity is gone.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.it_btn_left:
                finish();
                break;
            case R.id.acp_bn_message:
                // A number that fails checkPhoneNum or is empty only gets a toast, and the
                // countdown never starts.
                if (Util.checkPhoneNum(phonenumberET.getText().toString()) && !phonenumberET.getText().toString().isEmpty()) {
                    // The entered number is compared, ignoring case, with the phone stored on the
                    // current user. Asking to rebind to the same number stops here, before the
                    // countdown starts.
                    if (StringUtil.equalsIgnoreCase(SVApp.getApp().getUserItem().getUserPhone(), phonenumberET.getText().toString())) {
                        CustomToast.showToast(mContext, "和当前手机号相同，请重新输入手机号~");
                        return;
                    }
                    // The countdown starts before the network check and the request, so the button
                    // changes at once; getSMSCodeFailed cancels it when there is no network, the
                    // server rejects the request or the call errors.
                    time.start();

                    if (Util.hasNet(mContext, false)) {
                        getSMSCodeInfo(phonenumberET.getText().toString());
                    } else {
                        getSMSCodeFailed("请检查网络");
                        // Returning instead of breaking skips the super.onClick call at the end of
                        // the method.
                        return;
                    }
                } else {
                    CustomToast.showToast(mContext, "请输入正确11位号码");
                    return;
                }
                break;
            case R.id.acp_bn_modifypass:
                // The checks run in order: network, number format, then a non-empty code. The
                // first one that fails shows its toast and returns before any progress dialog
                // opens.
                if (!Util.hasNet(mContext, false)) {
                    CustomToast.showToast(mContext, "请检查网络···");
                    return;
                }
                if (!Util.checkPhoneNum(phonenumberET.getText().toString())) {
                    CustomToast.showToast(mContext, "请输入正确11位号码");
                    return;
                }
                if (messageET.getText().toString().isEmpty()) {
                    CustomToast.showToast(mContext, "请输入验证码");
                    return;
                }
                // Each response path in changePhone calls dismiss() to close this progress dialog.
                pdShow("更换手机号码...");
                changePhone(phonenumberET.getText().toString(), messageET.getText().toString());

                break;
            default:
                break;
        }
        // Only clicks that reach a break get here, so BaseActy's handler also sees them.
        super.onClick(v);
    }

    /**
     * The reply is parsed as JSON, with the result under "message" as "statusCode" and
     * "statusMsg". statusCode is read as a string and compared with "200".
     */
    private void changePhone(final String phone, final String code) {
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_changePhone))
                .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                .params("phone", phone)
                .params("code", code);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject message = object.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    String statusMsg = message.optString("statusMsg");
                    // The number is written onto the user record from SVApp and stored back. A
                    // later send-code check then compares against the new number.
                    if (statusCode.equals("200")) {

                        dismiss();
                        CustomToast.showToast(mContext, "手机更换绑定成功~");
                        UserItem userItem = new UserItem();
                        userItem = SVApp.getApp().getUserItem();
                        userItem.setUserPhone(phone);
                        SVApp.getApp().setUserItem(userItem);
                        finish();


                    } else {
                        // On a rejected code the countdown stops and the button is reset, so the
                        // user can ask for a new code. The server's statusMsg is shown as the
                        // toast text.
                        dismiss();
                        time.cancel();
                        Util.setMessage(messageBN, true, "申请验证码", true);
                        CustomToast.showToast(mContext, "" + statusMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismiss();
                    // An unparsable reply closes the dialog and shows the same retry toast as a
                    // network error.
                    CustomToast.showToast(mContext, "请稍微重试");
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                dismiss();
                CustomToast.showToast(mContext, "请稍微重试");
            }
        });
    }

    /**
     * The SMS request carries type "changePhone" along with the number. A "200" reply needs no
     * action because the countdown is already running. Only other codes or a call error reset the
     * button.
     */
    public void getSMSCodeInfo(String phonenum) {
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.getSMSCode))
                .params("phone", phonenum)
                .params("type", "changePhone");
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject message = object.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    String statusMsg = message.optString("statusMsg");
                    if (!statusCode.equals("200")) {
                        getSMSCodeFailed(statusMsg);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                getSMSCodeFailed("请稍微重试");
            }
        });
    }


    /**
     * Shared by three cases: no network at click time, a non-200 reply and a failed call. It shows
     * msg, then stops the countdown and resets the button.
     */
    private void getSMSCodeFailed(String msg) {
        CustomToast.showToast(mContext, msg);
        time.cancel();
        Util.setMessage(messageBN, true, "申请验证码", true);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the minute runs out, the button gets the same reset as in getSMSCodeFailed, so
            // a new code can be requested.
            Util.setMessage(messageBN, true, "申请验证码", true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the remainder, so 42980 ms left shows as "42s".
            Util.setMessage(messageBN, false, millisUntilFinished / 1000 + "s", false);
        }
    }
}
