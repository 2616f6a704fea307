/*
 * Draws 27 labels evenly down the view's height and maps a touch's y position to one of them. The
 * field touched holds the current label's index: onDraw uses it to colour that label, and
 * onTouchEvent uses it to report each change only once. Lifting or cancelling the touch resets it
 * to -1, so no label stays highlighted.
 */
package com.seltetix.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical strip of the letters # and A to Z beside the contacts list. Touching or dragging over
 * a letter reports it to the OnTouchBarListener and shows it in the notice TextView until the
 * finger is lifted.
 */
public class AlphabetScrollBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchBarListener onTouchBarListener;
    private TextView textView;
    /**
     * -1 means no label is pressed; any other value is an index into LETTERS.
     */
    private int touched = -1;

    public AlphabetScrollBar(Context context) {
        this(context, null);
    }

    public AlphabetScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphabetScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchBarListener(OnTouchBarListener onTouchBarListener) {
        this.onTouchBarListener = onTouchBarListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice of the height: in a 540 px view each slice is 20 px.
        float cell = getHeight() * 1f / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? 0xFFE03A5C : 0xFF666666);
            // Adding a third of the text size to the slice's middle moves the baseline down, so
            // the glyphs sit roughly centred in their slice.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch's y fraction is scaled to 27 cells: y = 270 in a 540 px view gives 13, the
        // letter M. Drags above or below the view give values outside 0..26, which the next line
        // clamps.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter notifies the listener, so a drag within one cell fires
                // once.
                if (index != touched) {
                    touched = index;
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(VISIBLE);
                    }
                    if (onTouchBarListener != null) {
                        onTouchBarListener.onTouch(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        return true;
    }

    public interface OnTouchBarListener {
        void onTouch(String letter);
    }
}
