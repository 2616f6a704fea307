/*
 * Resets an account password with an SMS code. The code button checks the phone number and
 * network, starts a 60 second countdown on itself and requests a code of type "resetPassowrd". If
 * that request fails, the countdown stops and the button is restored. The submit button checks
 * network, password length and match, and phone format, then shows a progress dialog and posts
 * phone, code and new password. Success finishes the page, sometimes returning the phone under
 * CODE_OK, while a server error also resets the code button so a new code can be requested.
 */
package com.seltetix.mall.my.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPassActy extends BaseActy {
    private EditText phonenumberET, messageET, setpassET, passwordET;
    private Boolean isSee = true;
    private ImageView amp_new_passsee, amp_again_passsee;
    private TextView messageBN, modifypassBN;
    /**
     * Drives the code button: 60000 ms in total with a tick every 1000 ms. It is created once in
     * findViews and reused by start and cancel.
     */
    private TimeCount time;
    /**
     * Slide-in animation with an overshoot interpolator, played on both password fields when
     * validation fails.
     */
    private Animation anim;
    private Interpolator interpolator;
    private String newpassword, renewpassword;
    /**
     * Result code set together with the phone number when the reset succeeds and the baseData
     * check allows it.
     */
    public static final int CODE_OK = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_modifypass);
        // baseDataSpf must be loaded here because the reset callback reads it.
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        findViews();
        setOnclicks();
    }

    private void findViews() {
        time = new TimeCount(60000, 1000);
        phonenumberET = (EditText) findViewById(R.id.amp_et_phonenumber);
        messageET = (EditText) findViewById(R.id.amp_et_message);
        setpassET = (EditText) findViewById(R.id.amp_et_setpass);
        passwordET = (EditText) findViewById(R.id.amp_et_password);
        modifypassBN = (TextView) findViewById(R.id.amp_bn_modifypass);
        messageBN = (TextView) findViewById(R.id.amp_bn_message);
        amp_new_passsee = (ImageView) findViewById(R.id.amp_new_passsee);
        amp_again_passsee = (ImageView) findViewById(R.id.amp_again_passsee);
        anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        interpolator = new OvershootInterpolator();
        anim.setInterpolator(interpolator);
        // The title bar is set up by hand here, and its left button closes the page.
        titleBar = (TitleBar) findViewById(R.id.amps_tb_titlebar);
        titleBar.titleTV.setTextColor(getResources().getColor(R.color.black));
        titleBar.titleTV.setText("修改密码");
        titleBar.setLeftSrc(R.drawable.exit);
        titleBar.leftIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        skinChange(null, titleBar);
    }

    private void setOnclicks() {
        // The activity itself is the listener for all four views, and onClick dispatches on their
        // ids.
        messageBN.setOnClickListener(this);
        modifypassBN.setOnClickListener(this);
        amp_new_passsee.setOnClickListener(this);
        amp_again_passsee.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        skinChange(null, titleBar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amp_bn_message:
                if (TextUtils.isEmpty(phonenumberET.getText().toString())) {
                    CustomToast.showToast(mContext, "请输入手机号码");
                    return;
                }
                // The code button validates with checkPhoneNums, while the submit path below uses
                // checkPhoneNum.
                if (!Util.checkPhoneNums(phonenumberET.getText().toString())) {
                    CustomToast.showToast(mContext, "请输入正确的手机号码格式");
                    return;
                }
                if (Util.hasNet(mContext, false)) {
                    // The countdown starts before the request is sent, so the button is locked at
                    // once; getSMSCodeFailed undoes this if the request fails.
                    time.start();
                    // 获取验证码
                    getSMSCodeInfo(phonenumberET.getText().toString());
                } else {
                    CustomToast.showToast(mContext, "请检查网络");
                    return;
                }
                break;
            case R.id.amp_new_passsee:
                changeEyes(setpassET, amp_new_passsee);
                break;
            case R.id.amp_again_passsee:
                changeEyes(passwordET, amp_again_passsee);
                break;
            case R.id.amp_bn_modifypass:

                if (!Util.hasNet(mContext, false)) {
                    CustomToast.showToast(mContext, "请检查网络···");
                    return;
                }
                newpassword = setpassET.getText().toString();
                renewpassword = passwordET.getText().toString();
                // A password that is too short, e.g. "12345", keeps the typed text and only
                // animates. A mismatch such as "123456" against "123457" also clears both fields
                // so they are typed again together.
                if (newpassword.length() < 6) {
                    CustomToast.showToast(mContext, "密码长度不能小于6位");
                    setpassET.startAnimation(anim);
                    passwordET.startAnimation(anim);
                    return;
                } else if (!newpassword.equals(renewpassword)) {
                    CustomToast.showToast(mContext, "两次输入的密码不一致");
                    setpassET.startAnimation(anim);
                    passwordET.startAnimation(anim);
                    setpassET.setText("");
                    passwordET.setText("");
                    return;
                }
                if (!Util.checkPhoneNum(phonenumberET.getText().toString())) {
                    CustomToast.showToast(mContext, "请输入正确的手机号码格式");
                    return;
                }
                // The progress dialog shown here is dismissed in every server outcome, including a
                // JSON parse failure.
                pdShow("修改密码中...");
                // Sends the fields as typed. The SMS code is not checked here, so an empty code is
                // left to the server.
                modifyPassWord(phonenumberET.getText().toString(), messageET.getText().toString(), setpassET.getText().toString());
                break;
            case R.id.it_ibn_left:
                finish();
                break;
        }
        // Every click, handled above or not, is passed on to BaseActy.onClick.
        super.onClick(v);
    }

    /**
     * 点击眼睛切换密码显示
     */
    private void changeEyes(EditText editText, ImageView imageView) {
        // Any transformation other than HideReturnsTransformationMethod, including the default
        // password mask, counts as hidden. So the first tap shows the text with the open-eye icon,
        // and a second tap masks it again.
        if (!(editText.getTransformationMethod() instanceof HideReturnsTransformationMethod)) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isSee = false;
            imageView.setImageResource(R.drawable.passsee);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isSee = true;
            imageView.setImageResource(R.drawable.passsee_close);
        }
    }

    /**
     * 修改密码的方法
     */
    private void modifyPassWord(final String phone, String code, String password) {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_resetPassowrd))
                .params("phone", phone)
                .params("code", code)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            if (statusCode.equals("200")) {
                                dismiss();
                                // The phone is returned to the caller only when the "true" key in
                                // baseData does not hold "true"; the page finishes either way.
                                if (!"true".equals(baseDataSpf.getString("true", ""))) {
                                    Intent intent = new Intent();
                                    intent.putExtra("phone", phone);
                                    setResult(CODE_OK, intent);
                                }
                                finish();
                            } else {
                                // A rejection stops the countdown and restores the code button, so
                                // a fresh code can be requested at once.
                                dismiss();
                                time.cancel();
                                Util.setMessage(messageBN, true, "申请验证码", true);
                                CustomToast.showToast(mContext, "请求失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply dismisses the dialog but leaves the countdown
                            // running.
                            dismiss();
                            CustomToast.showToast(mContext, "请求失败");
                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A network failure is handled like a server rejection.
                        dismiss();
                        time.cancel();
                        Util.setMessage(messageBN, true, "申请验证码", true);
                        CustomToast.showToast(mContext, "请求失败");
                    }
                });

    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            Util.setMessage(messageBN, true, "申请验证码", true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Seconds come from integer division, e.g. 45300 ms left shows "45s". The false flags
            // set the locked look that onFinish undoes with true.
            Util.setMessage(messageBN, false, millisUntilFinished / 1000 + "s", false);
        }
    }

    // 获取忘记密码短信验证码
    public void getSMSCodeInfo(String phoneNumber) {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.getSMSCode))
                .params("phone", phoneNumber)
                .params("type", "resetPassowrd")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // A "200" reply needs no action; the countdown simply runs on until
                            // onFinish restores the button.
                            if (!statusCode.equals("200")) {
                                getSMSCodeFailed(statusMsg);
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
     * Shared failure path for the code request: shows the message, stops the timer and sets the
     * button back the same way onFinish does.
     */
    private void getSMSCodeFailed(String msg) {
        CustomToast.showToast(mContext, msg);
        time.cancel();
        Util.setMessage(messageBN, true, "申请验证码", true);

    }
}
