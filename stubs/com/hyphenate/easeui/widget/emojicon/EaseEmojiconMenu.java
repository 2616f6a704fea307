// Stand-in for the EaseUI library (com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu): a grid
// of the emoji of the given groups, with a delete key as its last cell.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    public EaseEmojiconMenu(Context context) {
        super(context);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All groups are merged into one scrolling grid of seven columns with a single delete cell
     * after the last emoji, unlike EaseUI, whose menu shows a tab per group and pages each group's
     * emoji with a delete key on each page.
     */
    public void init(List<EaseEmojiconGroupEntity> groups) {
        final List<EaseEmojicon> emojicons = new ArrayList<>();
        for (EaseEmojiconGroupEntity group : groups) {
            emojicons.addAll(group.getEmojiconList());
        }
        final int cellSize = (int) (40 * getResources().getDisplayMetrics().density);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojicons.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < emojicons.size() ? emojicons.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = (ImageView) convertView;
                if (cell == null) {
                    cell = new ImageView(getContext());
                    cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
                    cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                cell.setImageResource(position < emojicons.size() ? emojicons.get(position).getIcon()
                        : android.R.drawable.ic_input_delete);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) return;
                if (position < emojicons.size()) {
                    listener.onExpressionClicked(emojicons.get(position));
                } else {
                    listener.onDeleteImageClicked();
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
