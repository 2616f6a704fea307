/*
 * Shows each saved search record string as the text of one row; the base adapter calls convert
 * once for each visible item.
 */
package com.seltetix.base.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.mall.R;

import java.util.List;

public class CommoditySearchRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommoditySearchRecordAdapter(List<String> data) {
        super(R.layout.item_commodity_search_record, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String record) {
        TextView tv_record = (TextView) baseViewHolder.getView(R.id.tv_record);
        tv_record.setText(record);
    }
}
