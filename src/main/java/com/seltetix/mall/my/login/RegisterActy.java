/*
 * Registers a new account by phone number, then moves into the app once login work has finished. A
 * tap on the code button checks the number, starts a 60-second countdown on that button and asks
 * the server for an SMS code; if that request fails, the countdown stops and the button resets. A
 * tap on register checks every field and posts them, and on status "200" hands phone and password
 * to LoginActy. The login callbacks for the live SDK (LoginView) and the Hyphenate chat client
 * share the static LoginActy.loginType, so whichever finishes second calls bothSuccess.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.AttentionBean;
import com.seltetix.base.entity.UserInfoBean;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.MD5;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.live.presenters.LoginHelper;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.db.DemoDBManager;
import com.seltetix.mall.message.chat.tools.db.DemoHelper;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LoginView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

// 注册页面，注册成功返回登录页面
public class RegisterActy extends BaseActy implements LoginView {
    /**
     * Values stored in the shared LoginActy.loginType; HUANXIN_SUCCESS and TENCENT_SUCCESS each
     * mark that one side has reported back, and BOTH_SUCCESS is written by bothSuccess.
     */
    private static final int BOTH_FAIL = 0;
    private static final int HUANXIN_SUCCESS = 1;
    private static final int TENCENT_SUCCESS = 2;
    private static final int BOTH_SUCCESS = 3;
    private TimeCount time;// 60s倒计时
    private ImageButton backBN;
    private TextView registerBN;// 注册
    private TextView messageBN;// 验证码
    private ImageView passBN;
    private EditText phonenumberET;
    private EditText messageET;
    private EditText ninameET;
    private EditText nipassET;
    /**
     * Toggled by the eye button; a true value means the next tap reveals the password, a false
     * value means the next tap masks it.
     */
    private Boolean isSee = false;
    EaseUser easeUser;
    private LoginHelper mLoginHeloper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper receives this activity as its LoginView, so its results come back through
        // loginSucc and loginFail.
        mLoginHeloper = new LoginHelper(RegisterActy.this, this);
        setContentView(R.layout.acty_register);
        findViews();
        setOnclicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating messageBN after the activity is gone.
        if (time != null) {
            time.cancel();
        }
    }

    private void findViews() {
        // 60000 ms in 1000 ms steps gives the one-minute resend lock driven by TimeCount.
        time = new TimeCount(60000, 1000);
        phonenumberET = (EditText) findViewById(R.id.ar_et_phonenumber);
        messageET = (EditText) findViewById(R.id.ar_et_message);
        ninameET = (EditText) findViewById(R.id.ar_et_niname);
        nipassET = (EditText) findViewById(R.id.ar_et_nipass);
        messageBN = (TextView) findViewById(R.id.ar_bn_message);
        passBN = (ImageView) findViewById(R.id.ar_bn_pass);
        registerBN = (TextView) findViewById(R.id.ar_bn_register);
        backBN = (ImageButton) findViewById(R.id.ar_ib_back);
    }

    private void setOnclicks() {
        // The activity is the single listener for all four views; onClick tells them apart by view
        // id.
        messageBN.setOnClickListener(this);
        passBN.setOnClickListener(this);
        registerBN.setOnClickListener(this);
        backBN.setOnClickListener(this);
    }

    @Override
    public void loginSucc() {//腾讯直播登录回调
        // With a null userItem, MySelfInfo is left unchanged and easeUser stays unset, so
        // bothSuccess later passes whatever easeUser holds to saveContact.
        if (userItem != null) {
            MySelfInfo.getInstance().setUserSig(userItem.getUserSig());
            MySelfInfo.getInstance().setNickName(userItem.getUserNickname());
            MySelfInfo.getInstance().setId(userItem.getUserPhone());
            MySelfInfo.getInstance().setSign(userItem.getUserSign());
            MySelfInfo.getInstance().setAvatar(userItem.getHeadPic());
            MySelfInfo.getInstance().writeToCache(getApplicationContext());
            // The chat contact is keyed by the numeric user id turned into a string, not by the
            // phone number that MySelfInfo uses as its id.
            easeUser = new EaseUser(userItem.getUserId() + "");
            easeUser.setNick(userItem.getUserNickname());
            easeUser.setAvatar(userItem.getHeadPic());
        }
        // Locking the LoginActy class makes the check of loginType and its update one step, so two
        // callbacks finishing together cannot both miss each other's flag.
        synchronized (LoginActy.class) {
            if (LoginActy.loginType == HUANXIN_SUCCESS) {
                bothSuccess();//当环信登录成功才会跳转
            } else {
                LoginActy.loginType = TENCENT_SUCCESS;
            }
        }
    }

    @Override
    public void loginFail() {//腾讯直播登录回调
        WWLog.e("BaseActivity", "直播登录失败");
        // A failed live login is recorded as TENCENT_SUCCESS too, so a later chat callback still
        // reaches bothSuccess and the user is not left waiting.
        synchronized (LoginActy.class) {
            if (LoginActy.loginType == HUANXIN_SUCCESS) {
                bothSuccess();
            } else {
                LoginActy.loginType = TENCENT_SUCCESS;
            }
        }
    }

    public void bothSuccess() {
        LoginActy.loginType = BOTH_SUCCESS;
        // The user must be stored in SVApp before getAttentionContent runs, because that request
        // reads the user id back from SVApp.
        SVApp.getInstance().setUserItem(userItem);
        DemoHelper.getInstance().saveContact(easeUser);//存放好友信息，登陆腾讯成功后才能存，否则userItem为null
        // Started before the activity finishes; the request is tagged with this activity, and its
        // response only writes preferences.
        getAttentionContent();
        if (mContext != null) {
            Intent intent = new Intent(mContext, MainActy.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ar_ib_back:
                finish();
                break;
            // 点获取短信时开始60s倒计时，获取失败则停止倒计时，可以重新发送短信

            case R.id.ar_bn_message: {
                // Each failed check returns from onClick, so super.onClick below runs only for
                // taps that pass every check or need none.
                if (TextUtils.isEmpty(phonenumberET.getText().toString().trim())) {
                    CustomToast.showToast(mContext, "请输入手机号码");
                    return;
                }
                if (!Util.checkPhoneNum(phonenumberET.getText().toString().trim())) {
                    CustomToast.showToast(mContext, "请输入正确的手机号码格式");
                    return;
                }
                // The countdown starts before the request, which disables the button at once;
                // getSMSCodeFailed cancels it and resets the button if the server refuses or the
                // call fails.
                if (Util.hasNet(mContext, false)) {
                    time.start();
                    pdShow("...");
                    getSMSCodeInfo(phonenumberET.getText().toString().trim());
                } else {
                    CustomToast.showToast(mContext, "请检查网络");
                    return;
                }
            }
            break;
            case R.id.ar_bn_pass:
                // The first tap finds false and switches to masked entry with the closed-eye icon;
                // the next tap shows plain text again.
                if (isSee) {
                    nipassET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isSee = false;
                    passBN.setBackgroundResource(R.drawable.passsee);
                } else {
                    nipassET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isSee = true;
                    passBN.setBackgroundResource(R.drawable.passsee_close);
                }
                break;
            case R.id.ar_bn_register: {
                if (TextUtils.isEmpty(phonenumberET.getText().toString().trim())) {
                    CustomToast.showToast(mContext, "请输入手机号码");
                    return;
                }
                if (!Util.checkPhoneNum(phonenumberET.getText().toString().trim())) {
                    CustomToast.showToast(mContext, "请输入正确的手机号码格式");
                    return;
                }
                // The code, nickname and password are trimmed before the empty check, so input of
                // spaces alone counts as missing, and the trimmed password is what gets sent.
                if ("".equals(messageET.getText().toString().trim())) {
                    CustomToast.showToast(mContext, "请输入短信验证码");
                    return;
                }
                if ("".equals(ninameET.getText().toString().trim())) {
                    CustomToast.showToast(mContext, "请输入昵称");
                    return;
                }
                if ("".equals(nipassET.getText().toString().trim())) {
                    CustomToast.showToast(mContext, "请输入密码");
                    return;
                }
                if (Util.hasNet(mContext, false)) {
                    pdShow("...");
                    // The progress dialog shown here is shown again by onBefore and closed by
                    // onAfter once the request ends.
                    registerInfo(phonenumberET.getText().toString().trim(),
                            messageET.getText().toString().trim(),
                            ninameET.getText().toString().trim(),
                            nipassET.getText().toString().trim());
                } else {
                    CustomToast.showToast(mContext, "请检查网络");
                    return;
                }
            }
            break;
        }
        // Reached after the back, code, eye and register cases alike, unless a check above has
        // already returned.
        super.onClick(v);
    }

    // 获取验证码
    public void getSMSCodeInfo(String phone) {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.getSMSCode))
                .params("phone", phone)
                .params("type", "register")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONObject message = json.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // Any status other than the string "200" counts as failure, and the
                            // server's statusMsg is shown to the user.
                            if (!statusCode.equals("200")) {
                                // 短信验证码失败
                                getSMSCodeFailed(statusMsg);
                            } else {
                                // 短信验证码成功
                                CustomToast.showToast(mContext, "验证码马上发送，请耐心等待~");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        getSMSCodeFailed("请求失败，请稍微重试");
                    }
                });
        // Called as soon as execute returns, not in a callback, so the dialog shown in onClick
        // closes whatever the outcome of the request.
        dismiss();
    }

    private void registerInfo(final String phone, final String code, final String nickname, final String password) {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_register)).tag(this)
                .params("phone", phone)
                .params("code", code)
                .params("nickname", nickname)
                .params("password", password)
                .execute(new JsonCallback<UserInfoBean>(this, UserInfoBean.class, false) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Blocks dismissal by the back key while registration is in progress.
                        progressDialog.setCancelable(false);
                        pdShow("...");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable UserInfoBean userInfoBean, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, userInfoBean, call, response, e);
                        // Runs after success and error alike, so the dialog always closes.
                        dismiss();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, final UserInfoBean userInfoBean, Request request, @Nullable Response response) {
                        // The app status "200" inside the body, not the HTTP status, decides
                        // success; for any other status statusMsg is shown and the page stays
                        // open.
                        if (!"200".equals(userInfoBean.message.statusCode)) {
                            CustomToast.showToast(mContext, userInfoBean.message.statusMsg);
                        } else {
                            // The plain phone and password from the form go on to LoginActy, and
                            // this page closes.
                            LoginActy.enterActivity(mContext, phone, password);
                            finish();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (e != null && e.getMessage() != null) {
                            // The error text is split on JsonCallback.DIVIDE; for example, "x" +
                            // DIVIDE + "bad code" gives two parts and "bad code" is shown, while
                            // any other part count shows the fixed failure text.
                            String[] strings = e.getMessage().split(JsonCallback.DIVIDE);
                            if (strings.length == 2)
                                CustomToast.showToast(SVApp.applicationContext, strings[1]);
                            else
                                CustomToast.showToast(SVApp.applicationContext, "注册失败");
                        }
                    }
                });
    }

    // 获取验证码失败后的操作
    private void getSMSCodeFailed(String message) {
        CustomToast.showToast(mContext, message);
        // Stopping the timer skips its onFinish, so the button is reset here by the same call
        // onFinish would make.
        time.cancel();
        Util.setMessage(messageBN, true, "申请验证码", true);
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            Util.setMessage(messageBN, true, "申请验证码", true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Whole seconds by integer division, for example 42700 ms left shows "42s"; the false
            // arguments hold the button in its waiting state.
            Util.setMessage(messageBN, false, millisUntilFinished / 1000 + "s", false);
        }
    }

    private String mima;
    /**
     * Source of the nickname, avatar, signature and ids copied into MySelfInfo, EaseUser, SVApp
     * and the shared preferences.
     */
    private UserItem userItem;

    /**
     * 登录环信
     *
     * @param userId
     */
    private void huanxinLogin(final String userId, Boolean isZhi) {
        // The chat database is closed and the current user name reset before login, so the chat
        // data opened next belongs to this user.
        DemoDBManager.getInstance().closeDB();
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(userId);

        try {
            // The chat password is the MD5 of the user id's bytes; if hashing throws, mima keeps
            // its earlier value.
            mima = MD5.toMD5(userId.getBytes());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        EMClient.getInstance().login(userId, mima, new EMCallBack() {

            @Override
            public void onSuccess() {
                WWLog.e("BaseActivity", "环信登录成功");
                // loginSuccess runs on a new thread because it loads conversations and fetches
                // contacts from the server.
                new Thread() {
                    public void run() {
                        loginSuccess(userId);
                    }
                }.start();
                // The nickname and 40-pixel avatar are kept in sp for later screens; this reads
                // userItem without a null check.
                sp.edit().putString("nickname", userItem.getUserNickname())
                        .putString("headpic40", userItem.getHeadPic())
                        .apply();
                // The same handshake as in loginSucc: the callback that arrives second sees the
                // other's flag and calls bothSuccess.
                synchronized (LoginActy.class) {
                    if (LoginActy.loginType == TENCENT_SUCCESS) {
                        bothSuccess();
                    } else {
                        LoginActy.loginType = HUANXIN_SUCCESS;
                    }
                }
            }
            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                WWLog.e("BaseActivity", "环信登录失败" + code);
                WWLog.e("BaseActivity", message);
                dismiss();
                // A failed chat login is flagged as HUANXIN_SUCCESS, so the live callback can
                // still finish the flow through bothSuccess.
                synchronized (LoginActy.class) {
                    if (LoginActy.loginType == TENCENT_SUCCESS) {
                        bothSuccess();
                    } else {
                        LoginActy.loginType = HUANXIN_SUCCESS;
                    }
                }

            }
        });
    }


    /**
     * Runs on the background thread started by huanxinLogin, so each step here runs off the main
     * thread.
     */
    public void loginSuccess(final String userId) {
        DemoHelper.getInstance().init(mContext);
        DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();// 获取头像，userNick
        // Key "7" set to "loginagain" marks that this device has registered and logged in; the log
        // line reads it back with "loginno" as the fallback.
        baseDataSpf.edit().putString("7", "loginagain").apply();//标识已注册登录过
        WWLog.e("", "login-page" + baseDataSpf.getString("7", "loginno"));
        EMClient.getInstance().chatManager().loadAllConversations();
        try {
            // The call sits in a try because it can throw; the log line makes the same server
            // request a second time.
            EMClient.getInstance().contactManager().getAllContactsFromServer();
            WWLog.e("Register", "getAllContactsFromServer()" + EMClient.getInstance().contactManager().getAllContactsFromServer());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // update current user's display name
        boolean updatenick = EMClient.getInstance().updateCurrentUserNick(SVApp.currentUserNick
                .trim());
        if (!updatenick) {
            WWLog.e("Register", "update current user nick fail");
        }
        // 定位调用更新用户数据
        if (SVApp.getInstance().getUserItem() != null) {
            // Sent only when SVApp already has a user; stored longitude, latitude and address fall
            // back to empty strings when absent.
            locationInfo(SVApp.getInstance().getUserItem().getUserId() + "", baseDataSpf.getString("long", ""), baseDataSpf.getString("lat", ""), baseDataSpf.getString("addressname", ""));
        }
        // The chat profile takes its nickname and avatar from userItem, and the user name is set
        // again after init.
        DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(userItem.getUserNickname());
        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(userItem.getHeadPic());
        DemoHelper.getInstance().setCurrentUserName(userId);
        //登录成功后跳转到MainActivity界面
        if (mContext != null) {
            Intent intent = new Intent(mContext, MainActy.class);
            startActivity(intent);
        }
        // Runs even when mContext is null, so the page closes whether or not MainActy was started.
        finish();

    }

    /**
     * Posts the user's stored location to the nearby-user endpoint; only a non-"200" status is
     * shown, and other errors are ignored.
     */
    private void locationInfo(String userId, String long1, String lat, String location) {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.nearby_updateUser)).tag(this)
                .params("userId", userId)
                .params("lng", long1)
                .params("lat", lat)
                .params("address", location)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            JSONObject message = json.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            if (!statusCode.equals("200")) {
                                Toast.makeText(mContext, "" + statusMsg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取关注列表，保存其最大id
     */
    private void getAttentionContent() {
        // Requests page 1 of 10 followed items with maxId "0", so the reply carries the current
        // highest id.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_list2)).tag(this)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("type", "1")
                .params("channelId", "0")
                .params("pageNum", "1")
                .params("pageSize", "10")
                .params("orderBy", "1")
                .params("orderDesc", "0")
                .params("maxId", "0")
                .execute(new JsonCallback<AttentionBean>(this,
                        AttentionBean.class, false) {
                    @Override
                    public void onResponse(boolean isFromCache, final AttentionBean attentionBean, Request request, @Nullable Response response) {
                        // The highest id is stored as a string under key "9"; commit writes it
                        // before returning.
                        int maxId = attentionBean.getData().getMaxId();
                        baseDataSpf.edit().putString("9", maxId + "").commit();
                    }
                });
    }
}
