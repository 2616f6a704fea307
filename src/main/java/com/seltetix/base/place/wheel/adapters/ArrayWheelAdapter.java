package com.seltetix.base.place.wheel.adapters;

import android.content.Context;

/**
 * The items of a WheelView, from an array: each item shows as its toString(). The WheelView
 * draws the texts itself, so the context is not kept.
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return items[index] == null ? "" : items[index].toString();
    }
}
