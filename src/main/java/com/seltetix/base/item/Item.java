package com.seltetix.base.item;

import java.io.Serializable;

/**
 * Base of the list items: each one names the layout of its item view. Items travel in intent
 * extras, so they are Serializable.
 */
public abstract class Item implements Cloneable, Serializable {

    public abstract int getItemLayoutId();

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
