package com.seltetix.base.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;

/**
 * NineGridView for the post feed: four images are laid out two by two.
 */
public class NineGridView2<T> extends NineGridView<T> {

    public NineGridView2(Context context) {
        super(context);
    }

    public NineGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGridView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int columnsFor(int count) {
        return count == 4 ? 2 : 3;
    }
}
