// Stand-in for the live-streaming demo library (com.tencent.qcloud.suixinbo.presenters.Presenter):
// base of the presenters that drive a view.
package com.tencent.qcloud.suixinbo.presenters;

public abstract class Presenter {
    /** Lets go of the view and anything else the presenter holds. */
    public abstract void onDestory();
}
