package com.seltetix.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.entity.AdverticementIndexBean;

import java.util.List;

/**
 * Adapter of the mall home list. The home page puts all its blocks in as header views, so the
 * adapter is made without rows and has nothing to bind.
 */
public class AdvertisementAdapter extends BaseQuickAdapter<AdverticementIndexBean.DataBeanX.ListBean, BaseViewHolder> {

    public AdvertisementAdapter(List<AdverticementIndexBean.DataBeanX.ListBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdverticementIndexBean.DataBeanX.ListBean item) {
    }
}
