package com.seltetix.base.item;

/**
 * Base of the list items: each one names the layout of its item view.
 */
public abstract class Item implements Cloneable {

    public abstract int getItemLayoutId();

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
