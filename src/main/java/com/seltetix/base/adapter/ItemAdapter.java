package com.seltetix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltetix.base.item.Item;
import com.seltetix.base.itemview.ItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over Item objects of any kind. Each row is inflated from the layout its item names
 * (getItemLayoutId); the root of that layout is an ItemView, which finds its child views once and
 * is then filled with setObject. A recycled row is reused only when it came from the same layout.
 */
public class ItemAdapter extends BaseAdapter {

    /**
     * Click callback of the item views.
     */
    public interface OnViewClickListener {
        void onViewClick(View view, Item item, int position);
    }

    private Context context;
    private List<Item> items = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so later changes to it show after notifyDataSetChanged.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void addItems(List<? extends Item> newItems) {
        items.addAll(newItems);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        int layoutId = item.getItemLayoutId();
        if (convertView == null || !Integer.valueOf(layoutId).equals(convertView.getTag())) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(layoutId);
            ((ItemView) convertView).findViewsByIds(null);
        }
        ((ItemView) convertView).setObject(item, position, null);
        return convertView;
    }
}
