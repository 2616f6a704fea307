package com.seltetix.live.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seltetix.base.entity.LiveNewListBean;
import com.seltetix.live.adapters.LiveShowAdapter;
import com.seltetix.live.presenters.LiveListViewHelper;
import com.seltetix.live.presenters.viewinface.LiveListView;
import com.seltetix.mall.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of live shows, 10 a page: pull down for the first page again, pull up for the next. Its
 * activity must be a BaseActy, as LiveListViewHelper requires.
 */
public class FragmentLiveList extends Fragment implements LiveListView {
    /** The tab this list stands for; 1 is the hot tab. */
    public int type;
    private final List<LiveNewListBean.DataBean.LiveListBean> liveList = new ArrayList<>();
    private PtrClassicFrameLayout mPtrFrame;
    private LiveShowAdapter mAdapter;
    private LiveListViewHelper mHelper;
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_list_fragment, container, false);
        mPtrFrame = (PtrClassicFrameLayout) root.findViewById(R.id.live_list_ptr);
        ListView listView = (ListView) root.findViewById(R.id.live_list_view);
        mAdapter = new LiveShowAdapter(getActivity(), liveList);
        listView.setAdapter(mAdapter);
        mHelper = new LiveListViewHelper(this, getActivity());
        mHelper.setPtr(mPtrFrame);
        mPtrFrame.setMode(PtrFrameLayout.Mode.BOTH);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageNum++;
                mHelper.getMoreData(pageNum);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                mHelper.getPageData(pageNum);
            }
        });
        mHelper.getPageData(pageNum);
        return root;
    }

    /** Gets every page: the first replaces the list, a later one is added to it. */
    @Override
    public void showFirstPage(List<LiveNewListBean.DataBean.LiveListBean> data) {
        if (pageNum == 1) liveList.clear();
        if (data != null) liveList.addAll(data);
        mAdapter.notifyDataSetChanged();
        mPtrFrame.refreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHelper.onDestory();
    }
}
