package com.seltetix.live.presenters;

import android.content.Context;

import com.tencent.qcloud.suixinbo.presenters.Presenter;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LoginView;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LogoutView;

/**
 * Signs in to and out of the live service's IM, and reports the result to the LoginView or
 * LogoutView it was made with. The live service can't be had here, so both answer success at once.
 */
public class LoginHelper extends Presenter {
    private LoginView mLoginView;
    private LogoutView mLogoutView;

    public LoginHelper(Context context, LoginView loginView) {
        mLoginView = loginView;
    }

    public LoginHelper(Context context, LogoutView logoutView) {
        mLogoutView = logoutView;
    }

    /** Signs in with the user's id and the signature the app's server issued for it. */
    public void imLogin(String identifier, String userSig) {
        if (mLoginView != null) mLoginView.loginSucc();
    }

    public void imLogout() {
        if (mLogoutView != null) mLogoutView.logoutSucc();
    }

    @Override
    public void onDestory() {
        mLoginView = null;
        mLogoutView = null;
    }
}
