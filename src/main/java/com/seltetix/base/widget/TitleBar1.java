/*
 * A RelativeLayout with the same public fields and setters as TitleBar, but it inflates
 * include_titlebar1 and looks up the same view ids there. Each of its three constructors calls
 * init, so the fields are populated whichever one the inflater uses.
 */
package com.seltetix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.mall.R;

public class TitleBar1 extends RelativeLayout {
	public TextView it_view;
	
	public Button leftBN;
	public Button rightBN;
	public ImageView leftIBN;
	public ImageView rightIBN;
	public TextView titleTV;
	private RelativeLayout titleRL;

	public TitleBar1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TitleBar1(Context context){
		super(context);
		init(context);
		
	}

	
	public TitleBar1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		// Inflating with this as the root attaches the layout's views to the bar before the
		// lookups below.
		LayoutInflater.from(context).inflate(R.layout.include_titlebar1, this);
		titleRL = (RelativeLayout) findViewById(R.id.header_layout);
		leftBN = (Button) findViewById(R.id.it_btn_left);
		leftIBN = (ImageView) findViewById(R.id.it_ibn_left);

		rightIBN = (ImageView) findViewById(R.id.it_ibn_right);

		titleTV = (TextView) findViewById(R.id.it_tv_title);
		rightBN = (Button) findViewById(R.id.it_btn_right);
		it_view = (TextView) findViewById(R.id.it_view);
	}

	public void setRightBack(int resId){
		rightBN.setBackgroundResource(resId);
	}
	/**
	 * Acts on the left image view, whereas setRightBack acts on the right button.
	 */
	public void setLeftBack(int resId){
		leftIBN.setBackgroundResource(resId);
	}
	public void setRightSrc(int resId){
		rightIBN.setImageResource(resId);
	}
	public void setLeftSrc(int resId){
		leftIBN.setImageResource(resId);
	}
	public void setTitle(String title){
		titleTV.setText(title);
	}

	/**
	 * Applies the colour to the inner header_layout container.
	 */
	public void setBackround(int color) {
		titleRL.setBackgroundColor(color);
	}
	
}
