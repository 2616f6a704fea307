// Stand-in for the live-streaming demo library (com.tencent.qcloud.suixinbo.presenters.viewinface.MvpView):
// base of the views a presenter reports to.
package com.tencent.qcloud.suixinbo.presenters.viewinface;

public interface MvpView {
}
