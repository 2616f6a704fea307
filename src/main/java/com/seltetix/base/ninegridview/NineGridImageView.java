/*
 * Lays out its image children in a fixed grid. setImagesData rebuilds the children through the
 * adapter and sets the row and column counts. onMeasure then derives the square cell size from the
 * width and stores it in gridSize, and onLayout places each child by its index using that size.
 * The adapter must be set before any non-empty data.
 */
package com.seltetix.base.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of up to nine images: one image shows large, four show two by two, others three a row.
 * With no images the view is gone.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private final int gap;
    private int columns = 3;
    private int rows = 0;
    private int gridSize = 0;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> imagesData;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The gap between cells is 3 dp converted to pixels; at density 3 it is 9 px.
        gap = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> list) {
        imagesData = list;
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Items past the ninth get no view.
        int count = Math.min(list.size(), MAX_SIZE);
        // Picks the column count: one image gets a single column, four images get two columns, and
        // every other count gets three.
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        // Rounds the row count up; for example, 5 images in 3 columns give (5+2)/3 = 2 rows.
        rows = (count + columns - 1) / columns;
        // Rebinding replaces the old children instead of adding to them.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final int index = i;
            final ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler gets the whole data list, including any items beyond the
                    // nine shown.
                    adapter.onItemImageClick(imageView, getContext(), index, imagesData);
                }
            });
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, list.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int total = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (getChildCount() > 0) {
            // For example, a 300 px content width with a 9 px gap and 3 columns gives (300-18)/3 =
            // 94 px cells; a single image instead takes 2/3 of the width, 200 px.
            gridSize = columns == 1 ? total * 2 / 3 : (total - gap * (columns - 1)) / columns;
            int spec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            measureChildren(spec, spec);
            // For example, 2 rows of 94 px cells with one 9 px gap give a height of 197 px.
            height = gridSize * rows + gap * (rows - 1);
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // For example, child 4 with 3 columns lands in column 1 and row 1, offset 103 px from
            // the padding when the cell is 94 px and the gap 9 px.
            int left = getPaddingLeft() + i % columns * (gridSize + gap);
            int top = getPaddingTop() + i / columns * (gridSize + gap);
            getChildAt(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
