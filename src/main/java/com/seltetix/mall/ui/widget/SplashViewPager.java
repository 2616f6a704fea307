/*
 * Intercepts a leftward swipe on the last guide page to leave the guide, while still passing all
 * touches to the normal ViewPager paging. The start position and page are recorded on touch down,
 * and the check runs on each move after it.
 */
package com.seltetix.mall.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.seltetix.mall.LogoActy;

public class SplashViewPager extends ViewPager {

	int lastX;
	int currentItem;

	public SplashViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SplashViewPager(Context context) {
		super(context);
	}
	
	 @Override
	    public boolean onTouchEvent(MotionEvent ev) {
	        switch (ev.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            // Start point and page are taken at touch down, so the distance below is measured
	            // from where this gesture began.
	            lastX = (int) ev.getX();
	            currentItem = getCurrentItem();
	                break;
	            case MotionEvent.ACTION_MOVE:
	                // A positive difference means the finger moved left; more than 150 pixels
	                // counts as a swipe.
	                if((lastX - ev.getX()) > 150 ){
	                    if(currentItem == 3) {
	                    	// Setting -1 stops further moves in the same gesture from triggering
	                    	// again until the next touch down.
	                    	currentItem = -1;
	                    	LogoActy context = (LogoActy) getContext();
	                    	// GUIDER only closes. Otherwise the skipGuider flag is saved before
	                    	// moving on.
	                    	if(LogoActy.type==LogoActy.GUIDER){
	                    		context.finish();
	                    	}else{
		                        context.sp.edit().putString("skipGuider", "true").apply();
		                        context.skipTo();
	                    	}
	                    }
	                }
	                break;
	            case MotionEvent.ACTION_UP:
	                break;
	            default:
	                break;
	        }
	        // Every event, including the triggering one, still reaches ViewPager so normal page
	        // dragging keeps working.
	        return super.onTouchEvent(ev);
	 }
}
