/*
 * Contract through which a presenter delivers the first page of live-list entries to a view.
 */
package com.seltetix.live.presenters.viewinface;

import com.seltetix.base.entity.LiveNewListBean;
import com.tencent.qcloud.suixinbo.presenters.viewinface.MvpView;

import java.util.List;

public interface LiveListView extends MvpView {
    void showFirstPage(List<LiveNewListBean.DataBean.LiveListBean> data);
}
