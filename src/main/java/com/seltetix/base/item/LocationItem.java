package com.seltetix.base.item;

import com.seltetix.mall.R;

/**
 * A place of a post: its name and its address, shown by LocationItemview (item_location).
 */
public class LocationItem extends Item {

    private String comtyAddressName;
    private String comtyAddress;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_location;
    }

    public String getComtyAddressName() {
        return comtyAddressName;
    }

    public void setComtyAddressName(String comtyAddressName) {
        this.comtyAddressName = comtyAddressName;
    }

    public String getComtyAddress() {
        return comtyAddress;
    }

    public void setComtyAddress(String comtyAddress) {
        this.comtyAddress = comtyAddress;
    }
}
