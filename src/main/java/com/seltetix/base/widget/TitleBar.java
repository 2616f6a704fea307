/*
 * A RelativeLayout that inflates include_titlebar into itself and exposes its buttons, images and
 * title text as public fields, with small setters for images, backgrounds, the title and the bar
 * colour. Every constructor calls init, so the fields are filled however the view is created.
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

public class TitleBar extends RelativeLayout {
	public TextView it_view;
	
	public Button leftBN;
	public Button rightBN;
	public ImageView leftIBN;
	public ImageView rightIBN;
	public TextView titleTV;
	private RelativeLayout titleRL;

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TitleBar(Context context){
		super(context);
		init(context);
		
	}

	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		// Attaching to this makes the inflated views children of the bar, so the findViewById
		// calls below find them.
		LayoutInflater.from(context).inflate(R.layout.include_titlebar, this);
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
	 * Sets the background of the left image view, while setRightBack targets the right button.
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
	 * Colours the header_layout container inside the bar, not the bar view itself.
	 */
	public void setBackround(int color) {
		titleRL.setBackgroundColor(color);
	}
	
}
