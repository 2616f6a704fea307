// Stand-in for the live-streaming demo library (com.tencent.qcloud.suixinbo.presenters.viewinface.LogoutView):
// hears how the sign-out from the live service ended.
package com.tencent.qcloud.suixinbo.presenters.viewinface;

public interface LogoutView extends MvpView {
    void logoutSucc();

    void logoutFail();
}
