package com.seltetix.base.widget;

import android.content.Context;

/**
 * The list divider of com.seltetix.base.recyclerviewUtils.RecycleViewDivider, under the name some
 * screens import.
 */
public class RecycleViewDivider extends com.seltetix.base.recyclerviewUtils.RecycleViewDivider {

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
