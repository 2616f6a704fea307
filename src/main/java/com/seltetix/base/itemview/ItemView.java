/*
 * Contract for list item views: find the child views first, then fill them from an item, its
 * position and a click listener.
 */
package com.seltetix.base.itemview;

import android.os.Bundle;

import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.item.Item;

/**
 * ItemView.java
 * <p/>
 * ItemView必备的功能：获取子控件，填充数据
 */
public interface ItemView {

    void findViewsByIds(Bundle savedInstanceState);

    void setObject(Item t, int pos, ItemAdapter.OnViewClickListener listener);
}
