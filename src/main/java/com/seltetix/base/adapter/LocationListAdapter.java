/*
 * Shows each POI search result as a row from item_location. The result's title goes in the first
 * text view and its address in the second.
 */
package com.seltetix.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.entity.PoiSearchResult;
import com.seltetix.mall.R;

import java.util.List;

public class LocationListAdapter extends BaseQuickAdapter<PoiSearchResult.SearchResultItem, BaseViewHolder> {
    public LocationListAdapter(List<PoiSearchResult.SearchResultItem> data) {
        super(R.layout.item_location, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PoiSearchResult.SearchResultItem searchResultItem) {
        baseViewHolder.setText(R.id.il_tv_comtyaddress, searchResultItem.title);
        baseViewHolder.setText(R.id.il_tv_comtyaddressname, searchResultItem.address);

    }
}
