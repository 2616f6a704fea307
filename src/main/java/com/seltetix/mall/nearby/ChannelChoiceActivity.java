/*
 * Lets the user reorder and move channels between two grids that share two lists, selectList and
 * moreList, read from preferences in onCreate. Drags reorder selectList, taps move items between
 * the lists or pick a channel, and every change ends in save, which rewrites both the preferences
 * and the whole channel table and marks the session as changed. The editing flag, toggled from the
 * title bar's right button, decides what a tap on one of my channels does. finish reports result
 * 101 unless a pick has already set result 102.
 */
package com.seltetix.mall.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.entity.ChannelListBean;
import com.seltetix.base.topnewgrid.bean.ChannelItem;
import com.seltetix.base.topnewgrid.db.DBHelper;
import com.seltetix.base.topnewgrid.db.SqliteUtils;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses and orders the community channels. The lists are the ones ChannelFragment keeps in
 * "baseData" as JSON ("SelectChannel", "UnSelectChannel"); every change is saved there and in the
 * channel table of DBHelper. Tapping one of my channels returns result 102 with its "chanId";
 * leaving otherwise returns 101 with "change" telling whether the selection changed.
 */
public class ChannelChoiceActivity extends BaseActy {
    private static final int MIN_SELECTED = 2;   // ChannelFragment then selects the second tab
    /**
     * These are the same list instances the two adapters hold, so every change to them must be
     * followed by the matching notify call on its adapter.
     */
    private List<ChannelListBean.DataBean.ListBean> selectList;
    private List<ChannelListBean.DataBean.ListBean> moreList;
    private ChannelAdapter selectAdapter;
    private ChannelAdapter moreAdapter;
    /**
     * Changes what a tap on my channels does: remove when true, pick when false. It also adds the
     * "×" mark to their labels.
     */
    private boolean editing;
    /**
     * Set by every save and never cleared; finish reports it as "change".
     */
    private boolean changed;
    /**
     * Set just before finish on a pick, so that finish does not replace result 102 with 101.
     */
    private boolean picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_channel_choice);
        initTitleBar(R.id.acc_tb_titlebar, "频道管理", null, "编辑");
        skinChange(null, titleBar);
        selectList = readList("SelectChannel");
        moreList = readList("UnSelectChannel");

        RecyclerView selectRV = (RecyclerView) findViewById(R.id.acc_rv_select);
        // Both grids use four columns.
        selectRV.setLayoutManager(new GridLayoutManager(this, 4));
        selectAdapter = new ChannelAdapter(selectList, true);
        selectRV.setAdapter(selectAdapter);
        // Drags are allowed in all four directions and swipes are disabled (swipe flags 0), so
        // onSwiped never does anything.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPos = from.getAdapterPosition();
                int toPos = to.getAdapterPosition();
                // Removing and then inserting shifts the item. For example, [A,B,C,D] moved from 0
                // to 2 gives remove A → [B,C,D], then insert at 2 → [B,C,A,D].
                selectList.add(toPos, selectList.remove(fromPos));
                selectAdapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Saving when the drag ends writes once per gesture rather than once for every
                // step of onMove.
                save();
            }
        }).attachToRecyclerView(selectRV);

        RecyclerView moreRV = (RecyclerView) findViewById(R.id.acc_rv_more);
        moreRV.setLayoutManager(new GridLayoutManager(this, 4));
        moreAdapter = new ChannelAdapter(moreList, false);
        moreRV.setAdapter(moreAdapter);
    }

    private List<ChannelListBean.DataBean.ListBean> readList(String key) {
        // A missing key gives "", which becomes an empty list below.
        String json = baseDataSpf.getString(key, "");
        Type type = new TypeToken<List<ChannelListBean.DataBean.ListBean>>() {
        }.getType();
        // Both an empty string and JSON that Gson turns into null (such as "null") end up as a new
        // empty list.
        List<ChannelListBean.DataBean.ListBean> list = TextUtils.isEmpty(json) ? null
                : new Gson().<List<ChannelListBean.DataBean.ListBean>>fromJson(json, type);
        // The result is never null, so the adapters and save can use it without checks.
        return list == null ? new ArrayList<ChannelListBean.DataBean.ListBean>() : list;
    }

    /** Saves both lists to the preferences and to the channel table (selected 1, others 0). */
    private void save() {
        changed = true;
        Gson gson = new Gson();
        // apply writes asynchronously; the database rewrite below does not wait for it.
        baseDataSpf.edit().putString("SelectChannel", gson.toJson(selectList))
                .putString("UnSelectChannel", gson.toJson(moreList)).apply();
        DBHelper dbHelper = DBHelper.getInstance(this);
        // The table is cleared and both lists are written again, so the rows always match the
        // current lists and their order.
        dbHelper.deleteAllchannel();
        saveToDb(dbHelper, selectList, 1);
        saveToDb(dbHelper, moreList, 0);
    }

    private void saveToDb(DBHelper dbHelper, List<ChannelListBean.DataBean.ListBean> list, int selected) {
        for (int i = 0; i < list.size(); i++) {
            ChannelItem item = new ChannelItem();
            item.setId(list.get(i).getChanId());
            item.setName(list.get(i).getChanName());
            // The order id is the index within its own list, so each list's ids start at 0 and the
            // selected flag tells the two lists apart.
            item.setOrderId(i);
            item.setSelected(selected);
            item.setEditFlag(true);
            SqliteUtils.channel2channelDBsave(item, dbHelper);
        }
    }

    private void onChannelClick(boolean mine, int position) {
        // A tap on an unselected channel adds it whether or not editing is on.
        if (!mine) {
            selectList.add(moreList.remove(position));
            moreAdapter.notifyItemRemoved(position);
            // The added channel goes to the end of my channels, so it is inserted at the last
            // index.
            selectAdapter.notifyItemInserted(selectList.size() - 1);
            save();
        } else if (editing) {
            // With 2 channels selected the removal is refused; with 3 it goes ahead and leaves 2.
            if (selectList.size() <= MIN_SELECTED) {
                CustomToast.showToast(mContext, "至少保留" + MIN_SELECTED + "个频道");
                return;
            }
            // A removed channel goes to the front of the other list, which is why the insert is at
            // index 0.
            moreList.add(0, selectList.remove(position));
            selectAdapter.notifyItemRemoved(position);
            moreAdapter.notifyItemInserted(0);
            save();
        } else {
            picked = true;
            // The chanId returned is the one at the tapped position of selectList.
            setResult(102, new Intent().putExtra("chanId", selectList.get(position).getChanId()));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // This is the title bar's right button, whose text flips between "编辑" and "完成" below.
        if (view.getId() == R.id.it_btn_right) {
            editing = !editing;
            titleBar.rightBN.setText(editing ? "完成" : "编辑");
            // Only my channels are rebound, because only their labels depend on editing.
            selectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish(boolean hasAnim) {
        // Every exit that did not pick a channel returns 101, including back.
        if (!picked) setResult(101, new Intent().putExtra("change", changed));
        super.finish(hasAnim);
    }

    /**
     * One adapter type serves both grids. mine selects the label style and is passed to
     * onChannelClick to choose the action.
     */
    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ChannelListBean.DataBean.ListBean> list;
        private final boolean mine;

        ChannelAdapter(List<ChannelListBean.DataBean.ListBean> list, boolean mine) {
            this.list = list;
            this.mine = mine;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            float density = getResources().getDisplayMetrics().density;
            // The size is computed in code from the display density: 36dp high with 4dp margins,
            // which at density 2 is 72 px high and 8 px margins.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density));
            int margin = (int) (4 * density);
            lp.setMargins(margin, margin, margin, margin);
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setSingleLine(true);
            tv.setBackgroundColor(0xfff2f2f2);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tv) {
            };
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because items shift as channels move;
                    // NO_POSITION, given while a layout is still pending, is ignored.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) onChannelClick(mine, position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String name = list.get(position).getChanName();
            ((TextView) holder.itemView).setText(mine && editing ? name + " ×" : mine ? name : "+ " + name);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
