/*
 * Shows a location row's name and address from a LocationItem, with the views looked up in
 * findViewsByIds and filled in setObject.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.LocationItem;
import com.seltetix.mall.R;

public class LocationItemview extends AbsLinearLayout {

    private TextView comtyAddressNameTV;
    private TextView comtyAddressTV;
    private LocationItem locationItem;

    public LocationItemview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationItemview(Context context) {
        super(context);
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        super.findViewsByIds(bundle);

        comtyAddressNameTV = (TextView) findViewById(R.id.il_tv_comtyaddressname);
        comtyAddressTV = (TextView) findViewById(R.id.il_tv_comtyaddress);
    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);

        // The cast is unchecked, so the adapter must bind only LocationItem objects here. Any
        // other Item type throws ClassCastException.
        locationItem = (LocationItem) item;
        comtyAddressNameTV.setText(locationItem.getComtyAddressName());
        comtyAddressTV.setText(locationItem.getComtyAddress());
    }
}
