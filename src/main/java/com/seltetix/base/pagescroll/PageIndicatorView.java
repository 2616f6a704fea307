/*
 * Draws one 6 dp grey dot per page in a centred horizontal row and colours the selected one
 * darker. initIndicator rebuilds the dots for a page count and selects page 0. setSelectedPage
 * recolours every dot.
 */
package com.seltetix.base.pagescroll;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots under a PageRecyclerView, one per page, with the current page's dot dark.
 */
public class PageIndicatorView extends LinearLayout {

    private int selected = -1;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int count) {
        removeAllViews();
        // 6 dp converted to pixels; each dot also gets half that as a margin on all four sides.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, params);
        }
        // Cleared before the rebuild; setSelectedPage(0) then selects the first page and colours
        // every new dot.
        selected = -1;
        setSelectedPage(0);
    }

    public void setSelectedPage(int page) {
        selected = page;
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own new oval drawable, and all dots are recoloured on each call
            // rather than only the old and new ones.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? 0xFF666666 : 0xFFCCCCCC);
            getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
