package com.seltetix.base.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.item.Item;

/**
 * Base of the RelativeLayout item views. It keeps the bound item, its position and the adapter's
 * listener; child views that get this view as their click listener report to that listener.
 */
public abstract class AbsRelativeLayout extends RelativeLayout implements ItemView, View.OnClickListener {

    protected Context ctx;
    protected Item item;
    protected int position;
    protected ItemAdapter.OnViewClickListener listener;

    public AbsRelativeLayout(Context context) {
        super(context);
        ctx = context;
    }

    public AbsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
    }

    public AbsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
    }

    @Override
    public void findViewsByIds(Bundle savedInstanceState) {
    }

    @Override
    public void setObject(Item t, int pos, ItemAdapter.OnViewClickListener listener) {
        this.item = t;
        this.position = pos;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onViewClick(v, item, position);
        }
    }
}
