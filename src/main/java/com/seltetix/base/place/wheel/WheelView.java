/*
 * Draws and scrolls a vertical picker whose state is mCurrentItem plus a pixel offset, mOffset.
 * onDraw places item i at the middle, plus (i - current) item heights, plus the offset. A drag
 * feeds scrollBy, which shifts the offset and moves the current item whenever the offset passes
 * half an item. Releasing after a drag animates the offset back to zero in settle, and a tap jumps
 * through setCurrentItem. Both paths notify mChangingListeners only when the index really changes.
 * Without an adapter, drawing shows just the two lines and touches are ignored.
 */
package com.seltetix.base.place.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.seltetix.base.place.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling picker: the adapter's items in a column, the current one in the middle between two
 * lines, and a few more above and below (setVisibleItems). Dragging moves through the items, a tap
 * on an item above or below moves to it, and every change of the current item goes to the
 * changing listeners.
 */
public class WheelView extends View {
    private ArrayWheelAdapter<?> mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    /**
     * 40 dp in pixels, fixed at construction; the measured height, the drag steps and the tap
     * mapping all use it.
     */
    private final int mItemHeight;
    private final int mTouchSlop;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Each notification walks over a copy, so a listener may add listeners while being told of a
     * change.
     */
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    /** How far the items are dragged from their place, in pixels. */
    private float mOffset;
    private float mDownY;
    private float mLastY;
    /**
     * Latches true once the finger has moved past the touch slop from where it went down, and
     * stays true until the next down.
     */
    private boolean mDragging;
    /**
     * Kept so that a new touch can cancel a settle that is still running.
     */
    private ValueAnimator mSettle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mLinePaint.setColor(0xffdddddd);
        mLinePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        // Clamps the current index into the new range without notifying the listeners. With an
        // empty adapter, min gives -1 and max makes it 0.
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, adapter.getItemsCount() - 1));
        mOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setCurrentItem(int index) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
        // Any leftover drag offset is dropped, so the chosen item is drawn exactly in the middle.
        mOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for exactly mVisibleItems rows, e.g. 5 rows of 40 dp, unless the
        // parent's spec forces another size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (mAdapter == null) {
            return;
        }
        // One more item than fits on each side, so an item sliding in while the offset is non-zero
        // is already drawn.
        int half = mVisibleItems / 2 + 1;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            if (i < 0 || i >= mAdapter.getItemsCount()) {
                continue;
            }
            float y = centerY + (i - mCurrentItem) * mItemHeight + mOffset;
            // Fades with distance from the middle: alpha runs from 255 at the centre down to about
            // 76 at half item heights away and beyond.
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * half));
            // setColor also resets alpha to opaque, so setAlpha must come after it. The current
            // item is dark only while it is within half an item of the middle.
            mTextPaint.setColor(i == mCurrentItem && Math.abs(mOffset) < mItemHeight / 2f ? 0xff333333 : 0xff999999);
            mTextPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            // Moves the baseline by half the text's ascent plus descent, so the glyphs are centred
            // on y rather than sitting on it.
            float baseline = y - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mAdapter.getItemText(i).toString(), getWidth() / 2f, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettle != null) {
                    // Stops a running settle so that it cannot overwrite mOffset while the new
                    // drag changes it.
                    mSettle.cancel();
                }
                // Keeps a scrolling parent from taking the vertical drag once the wheel has the
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                mDownY = mLastY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging |= Math.abs(event.getY() - mDownY) > mTouchSlop;
                if (mDragging) {
                    scrollBy(event.getY() - mLastY);
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap moves by the rounded number of rows between the touch and the middle.
                    // For example, with a 200 px view and 40 px rows, a tap at y 175 gives 75/40 =
                    // 1.875, which rounds to two items down; setCurrentItem clamps the result.
                    setCurrentItem(mCurrentItem + Math.round((event.getY() - getHeight() / 2f) / mItemHeight));
                } else {
                    // A cancel always settles, even without a drag, so no offset is left behind.
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the items by dy pixels; each time another item reaches the middle it becomes current. */
    private void scrollBy(float dy) {
        mOffset += dy;
        int old = mCurrentItem;
        int current = mCurrentItem;
        // A positive offset means the items moved down, so the item above becomes current. For
        // example, with 40 px rows, an offset of 50 steps back one item and leaves 10.
        while (mOffset > mItemHeight / 2f && current > 0) {
            current--;
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2f && current < mAdapter.getItemsCount() - 1) {
            current++;
            mOffset += mItemHeight;
        }
        // At the first or last item the loops stop, so this clamp limits overscroll to half an
        // item in either direction.
        mOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mOffset));
        if (current != old) {
            mCurrentItem = current;
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, current);
            }
        }
        invalidate();
    }

    /** Slides the current item back into the middle. */
    private void settle() {
        // Animates over 150 ms from the current offset to 0 without changing mCurrentItem;
        // scrollBy has already chosen the item.
        mSettle = ValueAnimator.ofFloat(mOffset, 0);
        mSettle.setDuration(150);
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mSettle.start();
    }
}
