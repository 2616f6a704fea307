/*
 * Signs a user in, either with phone and password or through a QQ, WEIXIN or SINA authorization
 * from UMShareAPI, and turns the app server's reply into a UserItem stored in SVApp. A phone
 * sign-in then starts two more sign-ins at once: EMClient.login in huanxinLogin, and
 * LoginHelper.imLogin, whose result comes back through MyLoginView as a LoginEvent on EventBus and
 * reaches onEvent. The static loginType records which of the two answered first. Whichever answers
 * second calls bothSuccess, which saves the chat contact, stores the latest attention id and opens
 * MainActy. The three social callbacks open MainActy themselves right after the server reply and
 * start only the EMClient sign-in.
 */
package com.seltetix.mall.my.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.LoginEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.AttentionBean;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.MD5;
import com.seltetix.base.utils.ToastUtil;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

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
 * mContext, sp, baseDataSpf, progressDialog, pdShow and dismiss are inherited from BaseActy.
 * onClick passes each click on to BaseActy's own onClick after handling it here.
 */
public class LoginActy extends BaseActy {

    //状态标识
    private static final int BOTH_FAIL = 0;
    /**
     * HUANXIN_SUCCESS and TENCENT_SUCCESS record which single sign-in finished first. BOTH_SUCCESS
     * is written only inside bothSuccess, and BOTH_FAIL is the value huanxinLogin resets to.
     */
    private static final int HUANXIN_SUCCESS = 1;
    private static final int TENCENT_SUCCESS = 2;
    private static final int BOTH_SUCCESS = 3;

    /**
     * Static and public, so it outlives any one instance. Every check-and-set of it in loginSucc
     * and in the EMClient success callback runs inside synchronized (LoginActy.class), because the
     * two answers may come from different threads. Example: huanxinLogin resets it to 0. If
     * EMClient answers first it writes 1, and loginSucc then sees 1 and calls bothSuccess, which
     * writes 3. In the other order, loginSucc writes 2 and the EMClient success sees 2 and calls
     * bothSuccess.
     */
    public static int loginType = BOTH_FAIL;

    private static final String tag = "LoginActy";


    /**
     * Holds QQ, but no method reads it: the click handler passes SHARE_MEDIA constants directly,
     * and the listeners' parameter of the same name hides this field.
     */
    SHARE_MEDIA platform = SHARE_MEDIA.QQ;
    private EditText phonenumberET, passWordET;
    private ImageButton backBN;
    private TextView loginBN;
    private TextView regisBN;
    private TextView findBN;
    /**
     * True while the password is masked. The passsee button flips it on every tap.
     */
    private Boolean isSee = true;
    private ImageView passseeBN;
    private ImageButton qqlogin, wxlogin, wblogin;
    /**
     * Taken from SVApp when the instance is built. It is used for toasts and as the tag of the
     * requests sent after sign-in, so those calls are not bound to this activity.
     */
    private Context appContext = SVApp.applicationContext;
    /**
     * Built in onCreate on the application context. Only the WEIXIN listener touches it, closing
     * it through SocializeUtils.safeCloseDialog.
     */
    private ProgressDialog dialog;
    /**
     * Static so that enterActivity can pass credentials to an instance that does not exist yet.
     * onResume reads them once and sets both to null, so a later resume does not sign in again.
     */
    private static String phoneExtra,passwordExtra;
    private int state;
    /**
     * The EMClient password: the MD5 of the user id, computed in huanxinLogin. If MD5.toMD5
     * throws, it keeps whatever value it held before, which is null on first use.
     */
    private String  mima;
    /**
     * Set true only by the login button. It is cleared by a non-200 reply, a JSON error, a request
     * error, an EMClient error, loginFail, and any edit of the phone field. It stays true after a
     * successful sign-in.
     */
    private boolean isLogining = false;


    UMShareAPI mShareAPI;
    /**
     * Built only in loginSucc, from the user item. bothSuccess hands it to DemoHelper.saveContact.
     */
    EaseUser easeUser;
    /**
     * Static and replaced by every successful server reply from any of the four login paths. The
     * response callbacks, loginSucc, the EMClient success callback and loginSuccess all read this
     * one shared value.
     */
    private static UserItem userItem;

    /**
     * Created with a MyLoginView, so LoginHelper's results reach this activity through EventBus
     * rather than through a direct reference.
     */
    private LoginHelper mLoginHeloper;

    /**
     * Only stores the two values in the static fields and starts the activity without extras. The
     * actual request is sent later from onResume.
     */
    public static void enterActivity(Context ctx,String phoneNumber,String password){
        Intent intent=new Intent(ctx,LoginActy.class);
        phoneExtra=phoneNumber;
        passwordExtra=password;
        ctx.startActivity(intent);
    }

    /**
     * Views must be found before setOnclicks registers this activity on them. Registering with
     * EventBus here pairs with unregistering in onDestroy, so LoginEvents reach onEvent only while
     * this instance is alive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_login);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLoginHeloper= new LoginHelper(appContext,new MyLoginView());


        // Opened here, before any click or callback writes its keys "true", "7" and "9".
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");

        mShareAPI = UMShareAPI.get(this);
        findViews();
        setOnclicks();
        EventBus.getDefault().register(this);

        dialog = new ProgressDialog(getApplicationContext());
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {

        // Both credentials from enterActivity must be non-empty. They are cleared right after the
        // request starts, so each enterActivity call triggers one sign-in. This path calls login
        // without setting isLogining.
        WWLog.e(tag,"onResume");
        if (!TextUtils.isEmpty(phoneExtra)&&!TextUtils.isEmpty(passwordExtra)){
            login(phoneExtra,passwordExtra);
            phoneExtra=null;
            passwordExtra=null;
        }
        super.onResume();
    }

    private void findViews() {
        phonenumberET = (EditText) findViewById(R.id.al_et_phonenumber);  //登录账号
        passWordET = (EditText) findViewById(R.id.al_et_password);  //登录密码
        loginBN = (TextView) findViewById(R.id.al_bn_login);  //登录
        regisBN = (TextView) findViewById(R.id.al_bn_register); //注册
        findBN = (TextView) findViewById(R.id.al_bn_find);
        passseeBN = (ImageView) findViewById(R.id.al_bn_passsee);
        qqlogin = (ImageButton) findViewById(R.id.qq_login);
        wxlogin = (ImageButton) findViewById(R.id.wx_login);
        wblogin = (ImageButton) findViewById(R.id.wb_login);
        backBN = (ImageButton) findViewById(R.id.al_ib_back);

        // Fires on every change to the phone field, including setText from onActivityResult. The
        // password is emptied, so a different account always needs its password typed again.
        // isLogining is reset, so the new account can be submitted even while an earlier request
        // is still marked as running.
        phonenumberET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passWordET.setText(null);
                isLogining = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Routes all eight views to this activity's onClick, which dispatches by view id. Setting
     * backBN again at the end replaces the same listener with itself.
     */
    private void setOnclicks() {
        loginBN.setOnClickListener(this);
        backBN.setOnClickListener(this);
        regisBN.setOnClickListener(this);
        findBN.setOnClickListener(this);
        passseeBN.setOnClickListener(this);
        qqlogin.setOnClickListener(this);
        wxlogin.setOnClickListener(this);
        wblogin.setOnClickListener(this);

        backBN.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every branch ends with super.onClick, except the two empty-field checks in the login
        // branch, which return early and skip it.
        switch (v.getId()) {
            case R.id.al_ib_back:
                // With a network connection the back button opens MainActy first. Without one it
                // only shows a toast. The activity finishes in both cases.
                if (Util.hasNet(mContext, false)) {
                    if (mContext != null) {
                        Intent intent = new Intent(mContext, MainActy.class);
                        startActivity(intent);
                    }
                } else {
                    CustomToast.showToast(mContext, "请检查网络");
                }
                finish();
                break;
            case R.id.al_bn_passsee:  //替换密码可见与否

                // The first tap (isSee true) shows the password as plain text with the passsee
                // icon. The next tap masks it again and shows passsee_close.
                if (isSee) {
                    passWordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isSee = false;
                    passseeBN.setImageResource(R.drawable.passsee);
                } else {
                    passWordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isSee = true;
                    passseeBN.setImageResource(R.drawable.passsee_close);
                }
                break;
            case R.id.al_bn_login:  //登录按钮
                // Both fields are checked after trim, and the trimmed values are what login
                // receives, so a field of only spaces counts as empty.
                if (TextUtils.isEmpty(phonenumberET.getText().toString().trim())) {
                    CustomToast.showToast(appContext, "请输入登录名");
                    return;
                }
                if (TextUtils.isEmpty(passWordET.getText().toString().trim())) {
                    CustomToast.showToast(appContext, "请输入密码");
                    return;
                }

                // A second tap while isLogining is true does nothing, so only one request runs per
                // attempt.
                if (!isLogining){
                    isLogining=true;
                    login(phonenumberET.getText().toString().trim(),passWordET.getText().toString().trim());
                }


                break;
            case R.id.al_bn_register:  //注册
                startActivity(new Intent(mContext, RegisterActy.class));
                break;
            case R.id.al_bn_find:

                // Writes the string "false" under the key "true" before opening ModifyPassActy for
                // a result with request code 0. The reply returns to onActivityResult.
                baseDataSpf.edit().putString("true","false").commit();
                Intent intent2 = new Intent(mContext, ModifyPassActy.class);
                startActivityForResult(intent2,0);
                break;

            case  R.id.qq_login:  //QQ
                WWLog.e("TAG","qq登录被点击了");
                // Each social button asks UMShareAPI for the user's platform info. The answer
                // arrives at the matching listener field, whose onComplete continues with the app
                // server.
                mShareAPI.getPlatformInfo(LoginActy.this, SHARE_MEDIA.QQ, umQQAuthListener);
                break;
            case R.id.wx_login:   //WX
                WWLog.e("TAG","wx登录被点击了");
                mShareAPI.getPlatformInfo(LoginActy.this, SHARE_MEDIA.WEIXIN, umWXAuthListener);
                break;
            case  R.id.wb_login:  //WB
                WWLog.e("TAG","wb登录被点击了");
                mShareAPI.getPlatformInfo(LoginActy.this, SHARE_MEDIA.SINA, umWBAuthListener);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to UMShareAPI first, which needs this call to finish the social
        // authorizations started from onClick. Then, when ModifyPassActy returns CODE_OK, its
        // "phone" extra fills the phone field, which through the watcher also empties the password
        // field.
        mShareAPI.onActivityResult(requestCode, resultCode, data);

      if (resultCode == ModifyPassActy.CODE_OK){
          String  temp = (String) data.getSerializableExtra("phone");
          if (temp != null){
              phonenumberET.setText(""+temp );
          }
      }
    }

    @Override
    public void onBackPressed() {
        // Only finishes. Unlike the back button, it does not open MainActy.
        finish();
    }

    /**
     * 登录网络
     *
     * @param phone
     * @param password
     */
    private void login(String phone, String password) {
        // Posts phone and password to user_login, tagged with this activity. A reply whose
        // message.statusCode is "200" becomes a UserItem and starts both follow-up sign-ins. A
        // non-200 status shows statusMsg, and a JSON error or request error ends the attempt; each
        // of these failure paths closes the progress display and clears isLogining.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_login)).tag(this)
                .params("phone", phone)
                .params("password", password)
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        WWLog.e("tag", "onBefore");
                        // The progress display is made non-cancelable, so it stays until dismiss()
                        // runs on a failure path or the activity finishes.
                        pdShow("...");
                        progressDialog.setCancelable(false);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        WWLog.e("tag", "onResponse:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject msgJson = jsonObject.optJSONObject("message");
                            String statusCode = msgJson.optString("statusCode");
                            String statusMsg = msgJson.optString("statusMsg");
                            // The status is compared as a string. A reply without statusCode gives
                            // "" from optString and takes the else branch.
                            if (statusCode.equals("200")) {

                                // getString, getInt, getBoolean and getJSONArray throw
                                // JSONException for a missing or mistyped key. A reply lacking any
                                // of these fields therefore ends in the catch below and is not
                                // stored.
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                userItem = new UserItem();
                                userItem.setUserNickname(jsonData.getString("userNickname"));
                                userItem.setUserBirthday(jsonData.getString("userBirthday"));
                                userItem.setUserPhone(jsonData.getString("userPhone"));
                                userItem.setUserId(jsonData.getInt("userId"));
                                userItem.setHeadPic(jsonData.getString("headPic"));
                                userItem.setUserSign(jsonData.getString("userSign"));
                                userItem.setUserSex(jsonData.getInt("userSex"));
                                userItem.setLoginTime(jsonData.getInt("loginTime"));
                                userItem.setIsYan(jsonData.getBoolean("isYan"));
                                userItem.setUserSig(jsonData.getString("userSig"));
                                userItem.setVipLevel(jsonData.getInt("vipLevel"));
                                userItem.setUserCoin(jsonData.getInt("userCoin"));
                                userItem.setUserRelationshipStatus(jsonData.getString("userRelationshipStatus"));
                                userItem.setUserTruename(jsonData.getString("userTruename"));
                                userItem.setUserIdentity(jsonData.getString("userIdentity"));
                                userItem.setUserHobby(jsonData.getString("userHobby"));
                                userItem.setUserOftenShowup(jsonData.getString("userOftenShowup"));
                                userItem.setUserIntroduction(jsonData.getString("userIntroduction"));
                                userItem.setUserAddress(jsonData.getString("userAddress"));
                                JSONArray userAuthlist = jsonData.getJSONArray("authList");
                                // Only the first authList entry is read. Example:
                                // [{"status":1,"unpassReason":""}] gives renzhen "1", status 1 and
                                // the reason "no reason". An empty array gives renzhen "0" with
                                // status 3.
                                if (userAuthlist != null && userAuthlist.length() != 0) {
                                    userItem.setRenzhen("1");
                                    userItem.setRenzhenStatus(userAuthlist.getJSONObject(0).getInt("status"));
                                    if (userAuthlist.getJSONObject(0).getString("unpassReason").isEmpty()) {
                                        userItem.setIsRenzhenReason("no reason");
                                    } else {
                                        userItem.setIsRenzhenReason(userAuthlist.getJSONObject(0).getString("unpassReason"));
                                    }
                                } else {
                                    userItem.setRenzhen("0");
                                    userItem.setRenzhenStatus(3);
                                }
                                // SVApp gets the user item before either sign-in starts, so
                                // loginSuccess and getAttentionContent, which run later, find it
                                // there.
                                SVApp.getInstance().setUserItem(userItem);
                                // huanxinLogin runs first because it resets loginType to
                                // BOTH_FAIL. Starting imLogin only afterwards keeps that reset
                                // from erasing a result imLogin has already reported. EMClient
                                // uses the numeric user id as text, while imLogin uses the phone
                                // number and the server's userSig.
                                huanxinLogin(userItem.getUserId() + "", false);
                                  mLoginHeloper.imLogin(userItem.getUserPhone(),userItem.getUserSig());
                            } else {
                                CustomToast.showToast(appContext, statusMsg + "");
                                dismiss();
                                isLogining=false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismiss();
                            isLogining=false;
                        }


                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Any transport failure shows the same retry toast, whatever its cause,
                        // and ends the attempt.
                        super.onError(isFromCache, call, response, e);
                        ToastUtil.show(appContext, "连接超时 请重试");
                        isLogining=false;
                        dismiss();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        WWLog.e(tag,"onDestroy");
        // Pairs with the register call in onCreate. Without it, EventBus would keep this destroyed
        // instance as a subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void  onEvent(LoginEvent event){
        WWLog.e(tag,"onEvent()执行了");
        if (event.type ==  LoginEvent.LoginSucc){
            loginSucc();
        }else if (event.type == LoginEvent.LoginFail){
            loginFail();
        }
    }


    /**
     * 直播登录成功
     */
    public void loginSucc(){
        WWLog.e("BaseActivity", "直播登录成功");

        // Copies the signature, nickname, phone (as id), sign and avatar into MySelfInfo and
        // caches it, then builds easeUser from the numeric user id. When no user item exists, all
        // of this is skipped, but the loginType check below still runs.
        if (userItem != null) {
            MySelfInfo.getInstance().setUserSig(userItem.getUserSig());
            MySelfInfo.getInstance().setNickName(userItem.getUserNickname());
            MySelfInfo.getInstance().setId(userItem.getUserPhone());
            MySelfInfo.getInstance().setSign(userItem.getUserSign());
            MySelfInfo.getInstance().setAvatar(userItem.getHeadPic());
            MySelfInfo.getInstance().writeToCache(appContext);

            easeUser = new EaseUser(userItem.getUserId() + "");
            easeUser.setNick(userItem.getUserNickname());
            easeUser.setAvatar(userItem.getHeadPic());
        }

        synchronized (LoginActy.class) {
            // If EMClient has already succeeded, this is the second answer and it completes the
            // sign-in. Otherwise it records TENCENT_SUCCESS for the EMClient callback to find.
            if (loginType == HUANXIN_SUCCESS){
                bothSuccess();
            }else {
                loginType = TENCENT_SUCCESS;
            }
        }

    }


    public void loginFail(){
        // A LoginHelper failure closes the progress display, clears isLogining and ends the whole
        // activity.
        dismiss();
        isLogining = false;
        finish();
    }

    /**
     * 环信登录
     *
     * @param userId
     * @param isZhi
     */
    private void huanxinLogin(final String userId, Boolean isZhi) {
        loginType = BOTH_FAIL; // a new login: neither sign-in has answered yet
        // Before switching accounts, the local chat database is closed and DemoHelper gets the new
        // user name. The EMClient password is derived from the user id alone, so the id from the
        // server reply is enough to sign in.
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(userId);
        try {
            mima = MD5.toMD5(userId.getBytes());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The three callbacks of this login are independent of loginType except onSuccess, which
        // joins the handshake with loginSucc.
        EMClient.getInstance().login(userId, mima, new EMCallBack() {

            @Override
            public void onSuccess() {
                WWLog.e("BaseActivity", "环信登录成功");

                // loginSuccess runs on its own thread so that its EMClient calls, such as
                // getAllContactsFromServer, do not hold up this callback. The steps after it run
                // without waiting for it.
                new Thread() {
                    @Override
                    public void run() {
                        loginSuccess(userId);
                    }
                }.start();
                // Saves the nickname and head picture from the static userItem into sp. apply
                // writes them in the background.
                sp.edit().putString("nickname", userItem.getUserNickname())
                        .putString("headpic40", userItem.getHeadPic()).apply();

                synchronized (LoginActy.class) {
                    if (loginType == TENCENT_SUCCESS){
                        WWLog.e(tag,"bothSuccess执行了???");
                        bothSuccess();
                    }else {
                        loginType = HUANXIN_SUCCESS;
                    }
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                WWLog.e("BaseActivity", "环信登录失败" + code);
                WWLog.e("BaseActivity", message);
                // Only closes the progress display and clears isLogining. loginType keeps its
                // value, and the activity stays open for another try.
                dismiss();
                isLogining = false;
            }
        });

    }

    /**
     * 双方登录成功
     */
    public void bothSuccess() {
        // Records BOTH_SUCCESS, saves easeUser as a contact and starts the attention request. It
        // opens MainActy and finishes only while mContext is set. The attention request is tagged
        // with appContext rather than this activity.
        WWLog.e(tag, "bothSuccess执行了");
        loginType = BOTH_SUCCESS;
        DemoHelper.getInstance().saveContact(easeUser);

        getAttentionContent();

        if (mContext != null) {
            Intent intent = new Intent(mContext, MainActy.class);
            startActivity(intent);
            finish();
        }
    }

    private UMAuthListener umQQAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Logs every returned field except the one skipped below. It then posts openid,
            // screen_name and profile_image_url to user_qqlogin, with an empty sex and deviceId
            // and iCode both "1".
            WWLog.e("BaseActivity", "获取用户access_token");
            String msg = "";
            for (String key : data.keySet()) {
                // 令牌不写入日志
                if ("access_token".equals(key)) {
                    continue;
                }
                msg += key + " : " + data.get(key) +"\n";
            }
            WWLog.e("BaseActivity", "获取用户信息:" + msg);

            String openId = data.get("openid");
            String nickname = data.get("screen_name");
            WWLog.e("BaseActivity", "获取用户nickname:" + nickname);
            String headPicture = data.get("profile_image_url");
            WWLog.e("BaseActivity", "获取用户headPicture:" + headPicture);
            String sex = "";
            WWLog.e("BaseActivity", "获取用户sex:" + sex);
            WWLog.e("BaseActivity", "openId:" + openId);

            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_qqlogin))
                    .params("openId",openId)
                    .params("nickname",nickname)
                    .params("headpicurl",headPicture)
                    .params("sex","")
                    .params("deviceId", "1")
                    .params("iCode", "1")
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s,
                                               Request request, @Nullable Response response) {
                            WWLog.e("BaseActivity", "请求登录成功回调:");
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject msgJson = jsonObject.optJSONObject("message");
                                String statusCode = msgJson.optString("statusCode");
                                WWLog.e("BaseActivity", "请求登录成功状态码:" + statusCode);
                                String statusMsg = msgJson.optString("statusMsg");

                                // Parsed the same way as in login. On "200" it stores the user
                                // item, opens MainActy and finishes, and only then starts
                                // huanxinLogin, whose callbacks run after finish. imLogin is not
                                // called on this path. Failures only show a toast, and isLogining
                                // is not touched.
                                if (statusCode.equals("200")) {

                                    JSONObject jsonData = jsonObject.getJSONObject("data");
                                    userItem = new UserItem();
                                    userItem.setUserNickname(jsonData.getString("userNickname"));
                                    userItem.setUserBirthday(jsonData.getString("userBirthday"));
                                    userItem.setUserPhone(jsonData.getString("userPhone"));
                                    userItem.setUserId(jsonData.getInt("userId"));
                                    userItem.setHeadPic(jsonData.getString("headPic"));
                                    userItem.setUserSign(jsonData.getString("userSign"));
                                    userItem.setUserSex(jsonData.getInt("userSex"));
                                    userItem.setLoginTime(jsonData.getInt("loginTime"));
                                    userItem.setIsYan(jsonData.getBoolean("isYan"));
                                    userItem.setUserSig(jsonData.getString("userSig"));
                                    userItem.setVipLevel(jsonData.getInt("vipLevel"));
                                    userItem.setUserCoin(jsonData.getInt("userCoin"));
                                    userItem.setUserRelationshipStatus(jsonData.getString("userRelationshipStatus"));
                                    userItem.setUserTruename(jsonData.getString("userTruename"));
                                    userItem.setUserIdentity(jsonData.getString("userIdentity"));
                                    userItem.setUserHobby(jsonData.getString("userHobby"));
                                    userItem.setUserOftenShowup(jsonData.getString("userOftenShowup"));
                                    userItem.setUserIntroduction(jsonData.getString("userIntroduction"));
                                    userItem.setUserAddress(jsonData.getString("userAddress"));
                                    JSONArray userAuthlist = jsonData.getJSONArray("authList");
                                    if (userAuthlist != null && userAuthlist.length() != 0) {
                                        userItem.setRenzhen("1");
                                        userItem.setRenzhenStatus(userAuthlist.getJSONObject(0).getInt("status"));
                                        if (userAuthlist.getJSONObject(0).getString("unpassReason").isEmpty()) {
                                            userItem.setIsRenzhenReason("no reason");
                                        } else {
                                            userItem.setIsRenzhenReason(userAuthlist.getJSONObject(0).getString("unpassReason"));
                                        }
                                    } else {
                                        userItem.setRenzhen("0");
                                        userItem.setRenzhenStatus(3);
                                    }

                                    SVApp.getInstance().setUserItem(userItem);

                                    Intent intent = new Intent(mContext, MainActy.class);
                                    startActivity(intent);
                                    finish();
                                    huanxinLogin(userItem.getUserId() + "", false);
                                } else {


                                    Toast.makeText(appContext, statusMsg + "", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(appContext, "登录失败", Toast.LENGTH_SHORT).show();
                            }


                        }


                    });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A failed or cancelled authorization only shows a toast. No server request is made.
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
        }
    };
    private UMAuthListener umWXAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Closes the dialog built in onCreate, then sends the platform's "unionid" value as
            // openId, with the fixed value "1" for sex, region, language, deviceId and iCode.
            SocializeUtils.safeCloseDialog(dialog);

            String openId = data.get("unionid");
            String nickname = data.get("screen_name");
            String headpicurl = data.get("profile_image_url");
            String sex = "1";
            String province = "1";
            String city = "1";
            String country = "1";
            String language = "1";
            String deviceId = "1";
            String iCode = "1";
            WWLog.e("BaseActivity", "openId:" + openId);
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_wclogin))
                    .params("openId", openId)
                    .params("nickname", nickname)
                    .params("headpicurl", headpicurl)
                    .params("sex", sex)
                    .params("province", province)
                    .params("city", city)
                    .params("country", country)
                    .params("language", language)
                    .params("deviceId", deviceId)
                    .params("iCode", iCode)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s,
                                               Request request, @Nullable Response response) {
                            WWLog.e("BaseActivity", "请求登录成功回调:");
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject msgJson = jsonObject.optJSONObject("message");
                                String statusCode = msgJson.optString("statusCode");
                                WWLog.e("BaseActivity", "请求登录成功状态码:" + statusCode);
                                String statusMsg = msgJson.optString("statusMsg");

                                // Handles the reply exactly like the QQ path: stores the user
                                // item, opens MainActy and finishes, then starts only the EMClient
                                // sign-in.
                                if (statusCode.equals("200")) {

                                    JSONObject jsonData = jsonObject.getJSONObject("data");
                                    userItem = new UserItem();
                                    userItem.setUserNickname(jsonData.getString("userNickname"));
                                    userItem.setUserBirthday(jsonData.getString("userBirthday"));
                                    userItem.setUserPhone(jsonData.getString("userPhone"));
                                    userItem.setUserId(jsonData.getInt("userId"));
                                    userItem.setHeadPic(jsonData.getString("headPic"));
                                    userItem.setUserSign(jsonData.getString("userSign"));
                                    userItem.setUserSex(jsonData.getInt("userSex"));
                                    userItem.setLoginTime(jsonData.getInt("loginTime"));
                                    userItem.setIsYan(jsonData.getBoolean("isYan"));
                                    userItem.setUserSig(jsonData.getString("userSig"));
                                    userItem.setVipLevel(jsonData.getInt("vipLevel"));
                                    userItem.setUserCoin(jsonData.getInt("userCoin"));
                                    userItem.setUserRelationshipStatus(jsonData.getString("userRelationshipStatus"));
                                    userItem.setUserTruename(jsonData.getString("userTruename"));
                                    userItem.setUserIdentity(jsonData.getString("userIdentity"));
                                    userItem.setUserHobby(jsonData.getString("userHobby"));
                                    userItem.setUserOftenShowup(jsonData.getString("userOftenShowup"));
                                    userItem.setUserIntroduction(jsonData.getString("userIntroduction"));
                                    userItem.setUserAddress(jsonData.getString("userAddress"));
                                    JSONArray userAuthlist = jsonData.getJSONArray("authList");
                                    if (userAuthlist != null && userAuthlist.length() != 0) {
                                        userItem.setRenzhen("1");
                                        userItem.setRenzhenStatus(userAuthlist.getJSONObject(0).getInt("status"));
                                        if (userAuthlist.getJSONObject(0).getString("unpassReason").isEmpty()) {
                                            userItem.setIsRenzhenReason("no reason");
                                        } else {
                                            userItem.setIsRenzhenReason(userAuthlist.getJSONObject(0).getString("unpassReason"));
                                        }
                                    } else {
                                        userItem.setRenzhen("0");
                                        userItem.setRenzhenStatus(3);
                                    }
                                    SVApp.getInstance().setUserItem(userItem);

                                    Intent intent = new Intent(mContext, MainActy.class);
                                    startActivity(intent);
                                    finish();
                                    huanxinLogin(userItem.getUserId() + "", false);
                                } else {
                                    Toast.makeText(appContext, statusMsg + "", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(appContext, "登录失败", Toast.LENGTH_SHORT).show();
                            }


                        }


                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancel differ from the QQ listener only in their toast text.
            Toast.makeText(getApplicationContext(), "登录失败,请重新登录", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "您已取消登录", Toast.LENGTH_SHORT).show();
        }
    };
    private UMAuthListener umWBAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            WWLog.e("BaseActivity", "获取用户access_token");
            // Sends the platform's "id" as wbUId and profile_image_url as headpicurlhd. Every
            // other descriptive field, deviceId and iCode are sent as empty strings.
            String wbUId = data.get("id");
            WWLog.e("BaseActivity", "wbUId:" + wbUId);
            String nickname = data.get("screen_name");
            WWLog.e("BaseActivity", "screen_name:" + nickname);
            String verified = "";
            String headpicurl = "";
            String headpicurllarge = "";
            String headpicurlhd = data.get("profile_image_url");
            WWLog.e("BaseActivity", "profile_image_url:" + headpicurlhd);
            String sex = "";
            String province = "";
            String city = "";
            String location = "";
            String deviceId = "";
            String iCode = "";
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_wblogin))
                    .params("wbUId", wbUId)
                    .params("nickname", nickname)
                    .params("verified", verified)
                    .params("headpicurl", headpicurl)
                    .params("headpicurllarge", headpicurllarge)
                    .params("headpicurlhd", headpicurlhd)
                    .params("sex", sex)
                    .params("province", province)
                    .params("city", city)
                    .params("location", location)
                    .params("deviceId", deviceId)
                    .params("iCode", iCode)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s,
                                               Request request, @Nullable Response response) {
                            WWLog.e("BaseActivity", "请求登录成功回调:");
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject msgJson = jsonObject.optJSONObject("message");
                                String statusCode = msgJson.optString("statusCode");
                                WWLog.e("BaseActivity", "请求登录成功状态码:" + statusCode);
                                String statusMsg = msgJson.optString("statusMsg");

                                // Same handling as the QQ and WEIXIN replies: on "200", MainActy
                                // opens before huanxinLogin starts. Other statuses and JSON errors
                                // only show a toast.
                                if (statusCode.equals("200")) {

                                    JSONObject jsonData = jsonObject.getJSONObject("data");
                                    userItem = new UserItem();
                                    userItem.setUserNickname(jsonData.getString("userNickname"));
                                    userItem.setUserBirthday(jsonData.getString("userBirthday"));
                                    userItem.setUserPhone(jsonData.getString("userPhone"));
                                    userItem.setUserId(jsonData.getInt("userId"));
                                    userItem.setHeadPic(jsonData.getString("headPic"));
                                    userItem.setUserSign(jsonData.getString("userSign"));
                                    userItem.setUserSex(jsonData.getInt("userSex"));
                                    userItem.setLoginTime(jsonData.getInt("loginTime"));
                                    userItem.setIsYan(jsonData.getBoolean("isYan"));
                                    userItem.setUserSig(jsonData.getString("userSig"));
                                    userItem.setVipLevel(jsonData.getInt("vipLevel"));
                                    userItem.setUserCoin(jsonData.getInt("userCoin"));
                                    userItem.setUserRelationshipStatus(jsonData.getString("userRelationshipStatus"));
                                    userItem.setUserTruename(jsonData.getString("userTruename"));
                                    userItem.setUserIdentity(jsonData.getString("userIdentity"));
                                    userItem.setUserHobby(jsonData.getString("userHobby"));
                                    userItem.setUserOftenShowup(jsonData.getString("userOftenShowup"));
                                    userItem.setUserIntroduction(jsonData.getString("userIntroduction"));
                                    userItem.setUserAddress(jsonData.getString("userAddress"));
                                    JSONArray userAuthlist = jsonData.getJSONArray("authList");
                                    if (userAuthlist != null && userAuthlist.length() != 0) {
                                        userItem.setRenzhen("1");
                                        userItem.setRenzhenStatus(userAuthlist.getJSONObject(0).getInt("status"));
                                        if (userAuthlist.getJSONObject(0).getString("unpassReason").isEmpty()) {
                                            userItem.setIsRenzhenReason("no reason");
                                        } else {
                                            userItem.setIsRenzhenReason(userAuthlist.getJSONObject(0).getString("unpassReason"));
                                        }
                                    } else {
                                        userItem.setRenzhen("0");
                                        userItem.setRenzhenStatus(3);
                                    }
                                    SVApp.getInstance().setUserItem(userItem);

                                    Intent intent = new Intent(mContext, MainActy.class);
                                    startActivity(intent);
                                    finish();
                                    huanxinLogin(userItem.getUserId() + "", false);
                                } else {
                                    Toast.makeText(appContext, statusMsg + "", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(appContext, "登录失败", Toast.LENGTH_SHORT).show();
                            }


                        }

                    });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization failure or cancel shows a toast and nothing else.
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
        }
    };

    public void loginSuccess(String userId) {
        // Runs on the thread started from the EMClient success callback. It initializes DemoHelper
        // and requests the current profile asynchronously, then writes "loginagain" under key "7"
        // and loads all stored conversations.
        DemoHelper.getInstance().init(SVApp.applicationContext);
        DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

        baseDataSpf.edit().putString("7","loginagain").apply();
        WWLog.e("","login-page"+ baseDataSpf.getString("7","loginno"));
        EMClient.getInstance().chatManager().loadAllConversations();
        try {
            // The contact list is fetched only to be logged. Any exception is caught and printed,
            // so the steps after it still run.
            WWLog.e("LoginActivity", "getAllContactsFromServer()" + EMClient.getInstance().contactManager().getAllContactsFromServer());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 更新当前用户的nickname
        boolean updatenick = EMClient.getInstance().updateCurrentUserNick(SVApp.currentUserNick.trim());
        // A false result from the nickname update is only logged. The nickname comes from
        // SVApp.currentUserNick, trimmed.
        if (!updatenick) {
            WWLog.e("LoginActivity", "update current user nick fail");
        }

        //发送位置信息
        if (SVApp.getInstance().getUserItem() != null){
            // Sends the stored "long", "lat" and "addressname" values (empty strings when absent)
            // with the SVApp user's id.
            locationInfo(SVApp.getInstance().getUserItem().getUserId()+"",
                    baseDataSpf.getString("long",""),baseDataSpf.getString("lat",""),
                    baseDataSpf.getString("addressname",""));
        }
        // Nickname and avatar come from the static userItem, while the location used SVApp's item.
        // Both were set from the same server reply.
        DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(userItem.getUserNickname());
        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(userItem.getHeadPic());
        DemoHelper.getInstance().setCurrentUserName(userId);
    }

    /**
     * 获取最新发布的一条关注的消息id
     */
    private void getAttentionContent() {

        // Requests the first page of ten community_list2 entries with the fixed filter values
        // below. Only the success callback is handled: it saves data.maxId as a string under key
        // "9". commit writes it synchronously.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_list2))
                .tag(appContext)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("type", "1")
                .params("channelId", "0")
                .params("pageNum", "1")
                .params("pageSize", "10")
                .params("orderBy", "1")
                .params("orderDesc", "0")
                .params("maxId", "0")
                .execute(new JsonCallback<AttentionBean>(appContext, AttentionBean.class, false) {
                    @Override
                    public void onResponse(boolean isFromCache, AttentionBean attentionBean, Request request, @Nullable Response response) {
                        int maxId = attentionBean.getData().getMaxId();
                        //保存关注的最新的MaxId
                        baseDataSpf.edit().putString("9", maxId + "").commit();
                    }
                });

    }


    /**
     * 发送位置信息给服务器
     *
     * @param userId
     * @param lnt
     * @param lat
     */
    private void locationInfo(String userId, String lnt, String lat,String address) {
        // Reports the location to nearby_updateUser. A non-200 reply shows statusMsg, and a JSON
        // error is only printed.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.nearby_updateUser)).tag(appContext)
                .params("userId", userId)
                .params("lng", lnt)
                .params("lat", lat)
                .params("address",address)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject msgJson = jsonObject.optJSONObject("message");
                            String statusCode = msgJson.optString("statusCode");
                            String statusMsg = msgJson.optString("statusMsg");
                            if (!statusCode.equals("200")) {
                                Toast.makeText(appContext, statusMsg + "", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    @Override
    protected void onRestart() {
        // Finds the views again before super.onRestart. Each restart adds one more watcher to the
        // phone field, and every watcher does the same clearing.
        findViews();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Static, so it keeps no reference to an activity. It turns LoginHelper's results into
     * LoginEvents, which the LoginActy currently registered with EventBus receives in onEvent.
     */
    static class  MyLoginView implements LoginView{

        @Override
        public void loginSucc() {
            EventBus.getDefault().post(new LoginEvent(LoginEvent.LoginSucc));
        }

        @Override
        public void loginFail() {
            EventBus.getDefault().post(new LoginEvent(LoginEvent.LoginFail));
        }
    }
}
