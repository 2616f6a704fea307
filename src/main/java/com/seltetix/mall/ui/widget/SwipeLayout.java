/*
 * Lets a row be dragged sideways with ViewDragHelper: either child may be captured, and
 * onViewPositionChanged moves the other child by the same dx so the two stay side by side. On
 * release the content settles open or closed through smoothSlideViewTo, and computeScroll advances
 * that slide each frame. After every move dispatchSwipeEvent derives the status from the content's
 * left edge and reports changes to the listener. onFinishInflate must find both children before
 * onSizeChanged and layoutContent read their sizes.
 */
package com.seltetix.mall.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that slides sideways to show actions. Its first child is the action strip, its second the
 * row's content; dragging the content to the left opens the strip behind it on the right.
 */
public class SwipeLayout extends FrameLayout {

    private enum Status { CLOSE, OPEN, DRAGGING }

    private Status status = Status.CLOSE;
    private OnSwipeListener onSwipeListener;
    private View backView;
    private View frontView;
    private int width;
    private int height;
    /**
     * Width of the action strip, which is also the farthest the content may move left; set in
     * onSizeChanged.
     */
    private int range;
    private final ViewDragHelper dragHelper;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return true;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // ViewDragHelper counts horizontal movement past the touch slop only when this is
                // above zero, so drags that start over clickable children still work.
                return range;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (child == frontView) {
                    // The content's left edge stays between -range (open) and 0 (closed); with
                    // range 200, a drag to -250 stops at -200 and one to 30 stops at 0.
                    return Math.max(-range, Math.min(left, 0));
                }
                // The strip's left edge stays between width - range and width, matching the
                // content's limits so the two remain adjacent.
                return Math.max(width - range, Math.min(left, width));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (changedView == frontView) {
                    // Moving one child by the same dx keeps the strip attached to the content's
                    // right edge whichever child is dragged.
                    backView.offsetLeftAndRight(dx);
                } else {
                    frontView.offsetLeftAndRight(dx);
                }
                dispatchSwipeEvent();
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens the row and any rightward speed closes it; with no
                // horizontal speed it opens only if dragged past half the strip, so with range 200
                // the content must be left of -100.
                if (xvel < 0 || (xvel == 0 && frontView.getLeft() < -range / 2)) {
                    open(true);
                } else {
                    close(true);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backView = getChildAt(0);
        frontView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes come from the children's measured sizes, not w and h; an empty strip gives range
        // 0, and the row then cannot open.
        width = frontView.getMeasuredWidth();
        height = frontView.getMeasuredHeight();
        range = backView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout follows the stored status, so an open row stays open after a relayout, while a
        // row that is mid-drag is laid out closed.
        layoutContent(status == Status.OPEN);
    }

    private void layoutContent(boolean open) {
        // Closed puts the content at 0 and the strip just past the right edge; open shifts both
        // left by range so the strip fills the right end.
        int frontLeft = open ? -range : 0;
        frontView.layout(frontLeft, 0, frontLeft + width, height);
        backView.layout(frontLeft + width, 0, frontLeft + width + range, height);
    }

    private void dispatchSwipeEvent() {
        Status previous = status;
        int left = frontView.getLeft();
        // Status depends only on the content's position: exactly 0 is closed, exactly -range is
        // open, and anything in between is dragging.
        status = left == 0 ? Status.CLOSE : left == -range ? Status.OPEN : Status.DRAGGING;
        // The listener hears only status changes, so the many moves of one drag give a single
        // start callback.
        if (onSwipeListener == null || previous == status) {
            return;
        }
        if (status == Status.OPEN) {
            onSwipeListener.onOpen(this);
        } else if (status == Status.CLOSE) {
            onSwipeListener.onClose(this);
        } else if (previous == Status.CLOSE) {
            onSwipeListener.onStartOpen(this);
        } else {
            onSwipeListener.onStartClose(this);
        }
    }

    public void open(boolean smooth) {
        slideTo(-range, smooth);
    }

    public void close(boolean smooth) {
        slideTo(0, smooth);
    }

    private void slideTo(int frontLeft, boolean smooth) {
        // Does nothing until onFinishInflate has found the children.
        if (frontView == null) {
            return;
        }
        if (smooth) {
            // smoothSlideViewTo returns true while motion remains; the posted invalidate leads to
            // computeScroll, which keeps the slide going.
            if (dragHelper.smoothSlideViewTo(frontView, frontLeft, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Without animation both children are laid out at the end position at once, and the
            // status is recomputed here because no drag callback fires.
            layoutContent(frontLeft != 0);
            dispatchSwipeEvent();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the parent, such as a list, from taking the gesture over once this row is handling
        // it.
        getParent().requestDisallowInterceptTouchEvent(true);
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public interface OnSwipeListener {
        void onStartOpen(SwipeLayout swipe);

        void onStartClose(SwipeLayout swipe);

        void onOpen(SwipeLayout swipe);

        void onClose(SwipeLayout swipe);
    }
}
