package com.seltetix.mall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.utils.PermsCallbacks;

/**
 * Base of the main tab fragments. The layout from getLayoutId() is inflated once per instance and
 * kept in mViewRoot; initView, initListener and initData run once, right after it is inflated. A
 * pager that destroys and re-creates the view gets the same mViewRoot back.
 */
public abstract class BaseMainFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    protected Activity mActivity;
    protected View mViewRoot;
    /** The "baseData" preferences, as BaseActy.sp. */
    protected SharedPreferences sp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        sp = ConfigSPF.getInstance().getConfigSPF("baseData");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mViewRoot == null) {
            mViewRoot = inflater.inflate(getLayoutId(), container, false);
            initView();
            initListener();
            initData();
        }
        return mViewRoot;
    }

    public void hasLocationPerms(PermsCallbacks callbacks) {
        ((BaseActy) getActivity()).hasLocationPerms(callbacks);
    }

    public void hasContactsPerms(PermsCallbacks callbacks) {
        ((BaseActy) getActivity()).hasContactsPerms(callbacks);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
