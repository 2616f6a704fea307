/*
 * Lets the pull-to-refresh layout's header handling be bypassed on demand: while
 * requestNotIntercept is true, touch events skip the pull handling, and otherwise they go through
 * the normal pull-to-refresh dispatch.
 */
package com.seltetix.mall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyFixedPtrFrameLayout extends PtrClassicFrameLayout {

    public MyFixedPtrFrameLayout(Context context) {
	super(context);
    }

    public MyFixedPtrFrameLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public MyFixedPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    /**
     * Public flag that other code sets directly; it is read on every dispatched event, so changing
     * it mid-gesture switches paths at the next event.
     */
    public boolean requestNotIntercept = false;
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
	boolean ret = false;
	if(requestNotIntercept) {
	    // Up and cancel still take the full path even when bypassing, so the layout can finish any
	    // pull state it holds.
	    if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
		ret = super.dispatchTouchEvent(e);
	    } else {
		ret = dispatchTouchEventSupper(e);
	    }
	} else {
	    // Any exception from the normal dispatch is dropped here and false is returned for that
	    // event.
	    try {
		ret = super.dispatchTouchEvent(e);
	    } catch (Exception ex) {
	    }
	}
	return ret;
    }
}
