package com.chad.library.adapter.base.entity;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity).

/** An item of a BaseMultiItemQuickAdapter: its type picks the layout added by addItemType. */
public interface MultiItemEntity {
    int getItemType();
}
