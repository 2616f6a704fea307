package com.seltetix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for the gift count of the live gift animation: its text carries a dark outline-like
 * shadow so it reads over any picture.
 */
public class MagicTextView extends TextView {

    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShadowLayer(3 * getResources().getDisplayMetrics().density, 0, 0, 0xFF8B4513);
    }
}
