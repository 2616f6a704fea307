/*
 * Pages a horizontal GridLayoutManager: it fills columns top to bottom, while PageAdapter maps
 * each adapter position to a data index read row by row, leaving padding cells invisible. The page
 * width is taken in onMeasure, onScrolled keeps a running scrollX, and fling and
 * onScrollStateChanged both snap scrollX to a whole multiple of pageStep(). The indicator learns
 * the page count in setAdapter and the page each time scrolling stops exactly on a page.
 * setPageSize and setIndicator must come before setAdapter, because pageCount and the dots are
 * worked out there.
 */
package com.seltetix.base.pagescroll;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView that shows its items in pages of rows x columns, filled row by row, and swipes a
 * whole page at a time. Positions given to the CallBack and taken by
 * findViewHolderForAdapterPosition are indexes into the data list.
 */
public class PageRecyclerView extends RecyclerView {

    /**
     * The grid's span count; spanColumn exists only in this class's index and width arithmetic.
     */
    private int spanRow = 1;
    private int spanColumn = 1;
    private int pageMargin = 0;
    private int pageWidth = 0;
    /**
     * Summed from onScrolled deltas rather than read from the layout, and reset to 0 in
     * setAdapter.
     */
    private int scrollX = 0;
    private int pageCount = 0;
    private PageIndicatorView indicator;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPageSize(1, 1);
    }

    public void setPageSize(int spanRow, int spanColumn) {
        this.spanRow = spanRow;
        this.spanColumn = spanColumn;
        setLayoutManager(new GridLayoutManager(getContext(), spanRow, GridLayoutManager.HORIZONTAL, false));
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setIndicator(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        scrollX = 0;
        if (adapter instanceof PageAdapter) {
            // The item count is already rounded up to whole pages, so this division is exact. For
            // example, 7 items in 2 by 3 pages gives 12 cells and 2 pages.
            pageCount = ((PageAdapter) adapter).getItemCount() / (spanRow * spanColumn);
        }
        if (indicator != null) {
            indicator.initIndicator(pageCount);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Taken before super.onMeasure so that itemWidth() uses the new width when items are
        // bound.
        pageWidth = MeasureSpec.getSize(widthSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    private int itemWidth() {
        // Integer division. For example, width 1081, margin 20 and 4 columns give items of 260 px,
        // and pageStep is 4*260 + 40 = 1080, the width the laid-out page really takes.
        return (pageWidth - 2 * pageMargin) / spanColumn;
    }

    private int pageStep() {
        return itemWidth() * spanColumn + 2 * pageMargin;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrollX += dx;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int step = pageStep();
        if (step <= 0) {
            return super.fling(velocityX, velocityY);
        }
        // The page the left edge is in, plus one when flinging forward. For example, with step
        // 1080, scrollX 1500 and 3 pages, a forward fling goes to page 2 (dx 660) and a backward
        // one to page 1 (dx -420).
        int page = scrollX / step + (velocityX > 0 ? 1 : 0);
        // Clamps into 0..pageCount-1; with no pages, the min gives -1 and the max turns it into 0.
        page = Math.max(0, Math.min(page, pageCount - 1));
        int dx = page * step - scrollX;
        if (dx == 0) {
            // Already on the target page; returning false lets the view handle the fling as not
            // consumed.
            return false;
        }
        smoothScrollBy(dx, 0);
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int step = pageStep();
        if (state != SCROLL_STATE_IDLE || step <= 0) {
            return;
        }
        // Rounds to the nearest page, e.g. scrollX 1500 and step 1080 give (1500+540)/1080 = 1, so
        // it snaps by -420.
        int page = (scrollX + step / 2) / step;
        if (scrollX != page * step) {
            // The snap scroll itself ends in another idle state, where scrollX is exact and the
            // indicator is updated.
            smoothScrollBy(page * step - scrollX, 0);
        } else if (indicator != null) {
            indicator.setSelectedPage(page);
        }
    }

    /** Data index for an adapter position, or -1 for an empty cell of the last page. */
    private int toDataIndex(int adapterPosition, int size) {
        int pageSize = spanRow * spanColumn;
        int inPage = adapterPosition % pageSize;
        // The grid fills columns, so inPage % spanRow is the row and inPage / spanRow the column.
        // With 2 rows and 3 columns, position 7 is row 1, column 0 of page 1, giving 6 + 3 + 0 =
        // 9.
        int index = adapterPosition / pageSize * pageSize + inPage % spanRow * spanColumn + inPage / spanRow;
        return index < size ? index : -1;
    }

    @Override
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        int pageSize = spanRow * spanColumn;
        int inPage = position % pageSize;
        // The inverse of toDataIndex: data index 9 with 2 rows and 3 columns gives inPage 3,
        // column 0, row 1, so adapter position 6 + 0 + 1 = 7.
        return super.findViewHolderForAdapterPosition(position / pageSize * pageSize + inPage % spanColumn * spanRow + inPage / spanColumn);
    }

    public interface CallBack {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<?> dataList;
        private CallBack callBack;

        public PageAdapter(List<?> dataList, CallBack callBack) {
            this.dataList = dataList;
            this.callBack = callBack;
        }

        @Override
        public int getItemCount() {
            int pageSize = spanRow * spanColumn;
            // Pads the count up to whole pages, e.g. 7 items at 6 per page gives 12; an empty list
            // gives 0.
            return (dataList.size() + pageSize - 1) / pageSize * pageSize;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = callBack.onCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when clicked, not when created, because recycled
                    // holders move between positions.
                    int index = toDataIndex(holder.getAdapterPosition(), dataList.size());
                    if (index >= 0) {
                        callBack.onItemClickListener(v, index);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int index = toDataIndex(holder.getAdapterPosition(), dataList.size());
                    if (index >= 0) {
                        callBack.onItemLongClickListener(v, index);
                    }
                    // The long click is consumed even on an empty padding cell, so no click
                    // follows it.
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = itemWidth();
            if (lp instanceof MarginLayoutParams) {
                // The position over spanRow is the grid column; modulo spanColumn gives the column
                // within the page, and only the outer columns carry the page margin.
                int column = position / spanRow % spanColumn;
                ((MarginLayoutParams) lp).leftMargin = column == 0 ? pageMargin : 0;
                ((MarginLayoutParams) lp).rightMargin = column == spanColumn - 1 ? pageMargin : 0;
            }
            holder.itemView.setLayoutParams(lp);
            int index = toDataIndex(position, dataList.size());
            if (index < 0) {
                // Padding cells keep their layout space so the page stays aligned, but they are
                // hidden and never passed to the CallBack.
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                callBack.onBindViewHolder(holder, index);
            }
        }
    }
}
