/*
 * Measures every visible child as a square of the same size and places them left to right. Each
 * child starts two thirds of a size after the previous one, so neighbours overlap by a third.
 * onMeasure sets size and onLayout reuses it, so layout relies on a measure pass having run first.
 */
package com.seltetix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row of thumbnails that overlap like a pile, each as tall as the layout (30dp when the
 * height is not fixed) and each later child lying over the one before. Gone children take no
 * room.
 */
public class PileLayout extends ViewGroup {

    private int size;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int step() {
        // This is the offset between children: with size 90 px the step is 60 px, so the next
        // child covers 30 px of each one.
        return size * 2 / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height minus the vertical padding gives the square size. Otherwise the 30dp
        // default is used, and padding is added around it.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        } else {
            size = (int) (30 * getResources().getDisplayMetrics().density);
        }
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(spec, spec);
                visible++;
            }
        }
        // The width is one full child plus a step for each further one: three 90 px children give
        // 90 + 2 * 60 = 210 px, before padding.
        int width = visible == 0 ? 0 : size + (visible - 1) * step();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, getPaddingTop(), left + size, getPaddingTop() + size);
                left += step();
            }
        }
    }
}
