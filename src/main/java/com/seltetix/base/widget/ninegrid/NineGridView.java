/*
 * Lays out up to maxSize image views from a NineGridViewAdapter on a grid of square cells, or as
 * one sized cell in single mode. setAdapter fixes the children, columns and rows. onMeasure
 * derives the cell size from the given width, and onLayout puts child i at column i % columns and
 * row i / columns. maxSize is read only in setAdapter, so it must be set before that call.
 * singleMode is read both there and in onMeasure.
 */
package com.seltetix.base.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of a post's images, three a row and at most maxSize of them. In single mode one image is
 * shown alone, at most singleImageSize wide and high, with the width/height ratio given by
 * setSingleImageRatio.
 */
public class NineGridView<T> extends ViewGroup {

    private final int gap;
    private int maxSize = 9;
    private boolean singleMode = true;
    private int singleImageSize;
    private float singleImageRatio = 1.0f;
    private int columns = 3;
    private int rows = 0;
    private int gridWidth = 0;
    private int gridHeight = 0;
    private NineGridViewAdapter<T> adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        gap = (int) (3 * density);
        singleImageSize = (int) (250 * density);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
    }

    public void setSingleImageRatio(float singleImageRatio) {
        this.singleImageRatio = singleImageRatio;
    }

    /** Images per row for the given number of images. */
    protected int columnsFor(int count) {
        return 3;
    }

    public void setAdapter(NineGridViewAdapter<T> adapter) {
        this.adapter = adapter;
        final List<T> list = adapter.getImageInfo();
        removeAllViews();
        // A null or empty list hides the whole view and leaves it with no children.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(list.size(), maxSize);
        // One image in single mode gets one column; otherwise columnsFor decides. rows rounds up:
        // 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        columns = count == 1 && singleMode ? 1 : columnsFor(count);
        rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            // The click handler captures this copy of i and passes the adapter's whole list, not
            // just the shown part.
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index, list);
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
            if (columns == 1 && singleMode) {
                gridWidth = Math.min(singleImageSize, total);
                // The height follows the width/height ratio. If that is taller than
                // singleImageSize, both sides shrink: a width of 250 with ratio 0.5 gives a height
                // of 500, so the width becomes 250 * 250 / 500 = 125 and the height 250.
                gridHeight = (int) (gridWidth / singleImageRatio);
                if (gridHeight > singleImageSize) {
                    gridWidth = (int) (gridWidth * (singleImageSize * 1.0f / gridHeight));
                    gridHeight = singleImageSize;
                }
            } else {
                // Square cells share the width left after the gaps: 330 px over 3 columns with 3
                // px gaps gives (330 - 6) / 3 = 108 px.
                gridWidth = gridHeight = (total - gap * (columns - 1)) / columns;
            }
            measureChildren(MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY));
            height = gridHeight * rows + gap * (rows - 1);
        }
        // The view takes the full given width in every mode. With no children, its height is only
        // the padding.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + i % columns * (gridWidth + gap);
            int top = getPaddingTop() + i / columns * (gridHeight + gap);
            getChildAt(i).layout(left, top, left + gridWidth, top + gridHeight);
        }
    }
}
