/*
 * Keeps one inflated view per fragment instance, so repeated onCreateView calls after fragment
 * switches return the same root and initView and initData run only on the first. Subclasses supply
 * the layout id and both setup steps.
 */
package com.seltetix.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 保存Fragment的状态: Fragment切换频繁的时候，解决内存数据和UI的重复加载问题
 */
public abstract class BaseHomeFragment extends BaseFragment {
    protected View      mViewRoot;
    protected boolean   isInit = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mViewRoot==null){
            // Inflated without a parent, so the root's layout_ attributes are not applied.
            mViewRoot = inflater.inflate(getLayoutId(),null,false);
            initView();
            initData();
        }
        return mViewRoot;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
