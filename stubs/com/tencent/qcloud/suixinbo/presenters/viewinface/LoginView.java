// Stand-in for the live-streaming demo library (com.tencent.qcloud.suixinbo.presenters.viewinface.LoginView):
// hears how the sign-in to the live service ended.
package com.tencent.qcloud.suixinbo.presenters.viewinface;

public interface LoginView extends MvpView {
    void loginSucc();

    void loginFail();
}
