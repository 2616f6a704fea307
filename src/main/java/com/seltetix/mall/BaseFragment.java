package com.seltetix.mall;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.seltetix.base.utils.PermsCallbacks;

/**
 * Base of the fragments that build their own views in onCreateView: keeps the host as mContext and
 * mActivity, and asks the host BaseActy for runtime permissions.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    public void hasLocationPerms(PermsCallbacks callbacks) {
        ((BaseActy) getActivity()).hasLocationPerms(callbacks);
    }
}
