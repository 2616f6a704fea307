/*
 * Shows a list of strings, one text row each from a single layout, and colors the row at
 * checkItemPosition red and all others black; setCheckItem moves that mark and redraws.
 */
package com.seltetix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltetix.mall.R;

import java.util.List;

/**
 * A drop-down list of fixed choices (sort order, price order). The checked row is shown in red.
 */
public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first choice shows as checked before any call; a position outside the
     * list leaves every row black.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Rebinds the visible rows so the old checked row turns black at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        text.setText(list.get(position));
        // Both branches set a color, so a recycled row that was red is reset.
        text.setTextColor(context.getResources().getColor(position == checkItemPosition ? R.color.red : R.color.text_black));
        return convertView;
    }
}
