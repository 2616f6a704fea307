/*
 * ListView adapter that puts a fixed "全部" row before a list of names, so adapter positions are one
 * ahead of list indexes. It colours the row at checkItemPosition red and every other row black.
 */
package com.seltetix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "全部" drop-down of the category goods page: "全部" first, then the names set with setList.
 * The checked row is shown in red.
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list = new ArrayList<>();
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        // A null list keeps the empty one, so getCount is at least 1.
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * list must not be null here, because getCount reads its size.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for "全部": three names give four rows.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 1 is the first name in list.
        return position == 0 ? "全部" : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_down_text, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_drop_down_text);
        text.setText((String) getItem(position));
        // The colour is set on every bind, so a reused view does not keep the red of a row that
        // was checked before.
        text.setTextColor(context.getResources().getColor(position == checkItemPosition ? R.color.red : R.color.text_black));
        return convertView;
    }
}
