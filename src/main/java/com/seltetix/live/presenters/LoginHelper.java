package com.seltetix.live.presenters;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.seltetix.base.SVApp;
import com.seltetix.base.utils.AppSpUtil;
import com.seltetix.mall.message.chat.tools.db.DemoHelper;
import com.tencent.qcloud.suixinbo.LiveServiceStandIn;
import com.tencent.qcloud.suixinbo.presenters.Presenter;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LoginView;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LogoutView;

/**
 * Signs in to and out of the live service's IM, and reports the service's answer to the LoginView
 * or LogoutView it was made with. Once signed in, it hears when the account signs in on another
 * device: the session then ends as Settings' log out ends it, and "bd_sxb_exit" tells the open
 * screens.
 */
public class LoginHelper extends Presenter {
    private Context mContext;
    private LoginView mLoginView;
    private LogoutView mLogoutView;

    public LoginHelper(Context context, LoginView loginView) {
        mContext = context.getApplicationContext();
        mLoginView = loginView;
    }

    public LoginHelper(Context context, LogoutView logoutView) {
        mContext = context.getApplicationContext();
        mLogoutView = logoutView;
    }

    /** Signs in with the user's id and the signature the app's server issued for it. */
    public void imLogin(String identifier, String userSig) {
        final Context context = mContext;
        LiveServiceStandIn.setForceOfflineListener(new LiveServiceStandIn.ForceOfflineListener() {
            @Override
            public void onForceOffline() {
                endSession(context);
            }
        });
        LiveServiceStandIn.login(identifier, userSig, new LiveServiceStandIn.Callback() {
            @Override
            public void onSuccess() {
                if (mLoginView != null) mLoginView.loginSucc();
            }

            @Override
            public void onError(int code, String message) {
                if (mLoginView != null) mLoginView.loginFail();
            }
        });
    }

    public void imLogout() {
        LiveServiceStandIn.logout(new LiveServiceStandIn.Callback() {
            @Override
            public void onSuccess() {
                if (mLogoutView != null) mLogoutView.logoutSucc();
            }

            @Override
            public void onError(int code, String message) {
                if (mLogoutView != null) mLogoutView.logoutFail();
            }
        });
    }

    /** The account signed in elsewhere: the kept login is cleared, the IM signed out, the screens told. */
    private static void endSession(Context context) {
        SVApp.getInstance().setUserItem(null);
        SVApp.getInstance().baseDataSpf.edit()
                .putString("1", "0").putString("2", "0")
                .putString("9", "0").putString("3", "0")
                .apply();
        DemoHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                AppSpUtil.clean();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        context.sendBroadcast(new Intent("action.logout"));
        context.sendBroadcast(new Intent("bd_sxb_exit"));
    }

    @Override
    public void onDestory() {
        mLoginView = null;
        mLogoutView = null;
        mContext = null;
    }
}
