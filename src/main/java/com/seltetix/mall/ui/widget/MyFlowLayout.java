/*
 * Wraps child views into rows, left to right, moving to a new row when the next child would
 * overflow the width inside the padding. onMeasure measures every child, builds the list of rows
 * and sizes the container to their total height; onLayout then positions the children from that
 * stored row list, so it relies on onMeasure having run first. Rows are pooled objects: obtain
 * hands out a recycled Line or creates one, and recycle empties it for the next pass. When colNum
 * is positive every child gets the same exact cell size, and isDynamic spreads each row's leftover
 * width evenly across its children.
 */
package com.seltetix.mall.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy2;

import java.util.ArrayList;

/**
 * 自定义流布局容器
 */
public class MyFlowLayout extends ViewGroup {

	private static final String TAG = "MyFlowLayout";

	private Context context;
	public int horizontalSpacing = 5; // 每个item横向间距
	public int verticalSpacing = 5; // 每个item纵向间距
	private ArrayList<Line> lineList = new ArrayList<Line>(); // 每一行
	/**
	 * Zero leaves children to size themselves; a positive value forces that many equal-width cells
	 * per row.
	 */
	public int colNum = 0;
	/**
	 * Height-to-width ratio of each cell, used only when colNum is positive.
	 */
	public double scaleY = 1;
	public boolean isDynamic = false;
	public MyFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	public MyFlowLayout(Context context) {
		this(context, null);
	}

	public MyFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Builds a new nine-column, unstretched list and places it below the view with id
	 * tv_likenum_txt inside a RelativeLayout parent.
	 */
	public static MyFlowLayout getLikeList(WorkDetailActy2 context){
		MyFlowLayout likeList = new MyFlowLayout(context);
		likeList.horizontalSpacing = 7;
		likeList.verticalSpacing = 7;
		likeList.colNum=9;
		likeList.scaleY=1.0;
		likeList.isDynamic=false;
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rp.setMargins(5,0,5, 0);
		rp.addRule(RelativeLayout.BELOW,R.id.tv_likenum_txt);
		likeList.setLayoutParams(rp);
		return likeList;
	}
	/**
	 * Configures an existing view from the activity's layout, so the view with id
	 * ll_more_container must be a MyFlowLayout or the cast fails.
	 */
	public static MyFlowLayout getLikeMoreList(Activity context){
		MyFlowLayout likeMoreList = (MyFlowLayout) context.findViewById(R.id.ll_more_container);
		likeMoreList.horizontalSpacing = 7;
		likeMoreList.verticalSpacing = 7;
		likeMoreList.colNum=3;
		likeMoreList.scaleY=1.4;
		likeMoreList.isDynamic=true;
		return likeMoreList;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		WWLog.e(TAG, "onMeasure : ");
		// Rows from the previous pass go back to the pool before rows are rebuilt, since measure
		// can run many times.
		for(Line _l : lineList){
			_l.recycle();
		}
		lineList.clear();

		int measureWidth = getMeasuredWidth();

		int noPaddingWidth = measureWidth - getPaddingLeft()
				- getPaddingRight();
		Line line = obtain();
		int childWidthMeasureSpec = 0;
		int childHeightMeasureSpec = 0;
		// Cell width uses the full measured width minus colNum+1 gaps; for example 720 wide, 3
		// columns, spacing 7 gives (720-28)/3 = 230 after integer division, and scaleY 1.4 gives a
		// height of 322.
		if(colNum>0){
			int widthSize = (measureWidth-(colNum+1)*horizontalSpacing)/colNum;
			int heightSize = (int) (widthSize*scaleY);
			WWLog.d(TAG, "widthSize : "+widthSize);
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View itemView = getChildAt(i);
			// With colNum zero both specs are 0, which is UNSPECIFIED mode with size 0, so
			// children take their own preferred size.
			itemView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			WWLog.d(TAG, "childView.getMeasuredHeight : "+itemView.getMeasuredHeight());
			WWLog.d(TAG, "childView.getMeasuredWidth : "+itemView.getMeasuredWidth());
			
			if (line.viewList.isEmpty()) {
				// 如果当前行line的view 的列表为空，表示新建的行，此时向当前行中加入一个view
				line.addLineView(itemView);
			} else if (line.width + horizontalSpacing + itemView.getMeasuredWidth() > noPaddingWidth) { // 如果line的宽度 + 横向间距 + 当前view的宽度  > 容器本身的宽度， 则需要换行
				//1. 换行之前，当前行加入到行列表中
				lineList.add(line);
				//2. 创建新行， 并且将当前view加入新行中，此时当前行宽就是当前元素的宽度
				line = obtain();
				line.addLineView(itemView);
			} else {
				// 如果line的宽度 + 横向间距 + 当前view的宽度  <= 容器本身的宽度，则将当前view加入当前行
				line.addLineView(itemView);
			}
				// 如果是最后一个元素，将当前行加入行列表
				if (i == getChildCount() - 1) {
					lineList.add(line);
			}
		}
		int viewHeight = getPaddingTop() + getPaddingBottom();
		for (int i = 0; i < lineList.size(); i++) {
			viewHeight += lineList.get(i).height;
		}
		// 算上每一行之间的行间距
		viewHeight += Math.max(0, lineList.size() - 1) * verticalSpacing;
		setMeasuredDimension(measureWidth, viewHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int lc = getPaddingLeft();
		int tc = getPaddingTop();

		for (int i = 0; i < lineList.size(); i++) {
			Line mline = lineList.get(i);
			if (i > 0) {
				// child在纵向的间距
				int topMargin = verticalSpacing;
				tc += lineList.get(i - 1).height + topMargin;
			}
			// This local list holds the row's views and hides the field of the same name for the
			// rest of the loop.
			ArrayList<View> lineList = mline.getLineList();
			int realViewWidth = getMeasuredWidth() - getPaddingLeft()
					- getPaddingRight();
			int spaceW = realViewWidth - mline.width;
			float itemSpace = 0;
			if (lineList.size() != 0) {
				if (isDynamic) {
					// The division is integer, so leftover pixels are lost; with the 720-wide
					// example a row of three 230-wide cells is 704 wide, spaceW is 16, and each
					// child grows by 5 to 235.
					itemSpace = spaceW / lineList.size();
				}
			}
			for (int j = 0; j < lineList.size(); j++) {
				View childView = lineList.get(j);
				int widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(childView.getMeasuredWidth()+itemSpace), MeasureSpec.EXACTLY);
				int heightMeasureSpec = MeasureSpec.makeMeasureSpec(childView.getMeasuredHeight(), MeasureSpec.EXACTLY);
				// Children are measured again at their final width, so the stretched size from
				// isDynamic is what getMeasuredWidth returns below.
				childView.measure(widthMeasureSpec, heightMeasureSpec);
				
				if (j == 0) {
					childView.layout(lc, tc, lc + childView.getMeasuredWidth(),
							tc + childView.getMeasuredHeight());
				} else {
					View lastView = lineList.get(j - 1);
					// Each later child starts one gap past the right edge of the one before it and
					// shares its top, giving 0, 242 and 484 in the example.
					int x = lastView.getRight() + horizontalSpacing;
					int y = lastView.getTop();
					childView.layout(x, y, x + childView.getMeasuredWidth(),
							y + childView.getMeasuredHeight());
				}
			}
		}
	}

	/**
	 * 定义每一行流布局实体
	 * 
	 */
	class Line {
		/**
		 * Sum of child widths plus the gaps between them.
		 */
		public int width;
		public int height;

		private ArrayList<View> viewList = new ArrayList<View>();
		/**
		 * True while the Line is sitting unused in the pool; obtain clears it when handing the
		 * Line out.
		 */
		boolean isRecycle = false;

		/**
		 * 每一行的width在增加一个view的时候等于上一个宽度+横向间距+view的宽度
		 */
		void addLineView(View view) {
			// A view already in the row is ignored, so it is never counted twice in width or
			// height.
			if (!viewList.contains(view)) {
				viewList.add(view);
				if (viewList.size() == 1) {
					width = view.getMeasuredWidth();
				} else {
					// 每次新增一个，宽度 + 横向间距
					width += view.getMeasuredWidth() + horizontalSpacing;
				}
				// 考虑到有的child宽高可能增加，这里获取最高的，保证每行高度为最高child的测量高度
				height = Math.max(height, view.getMeasuredHeight());
			}
		}

		public ArrayList<View> getLineList() {
			return viewList;
		}

		void recycle() {
			if (!isRecycle) {
				isRecycle = true;
				viewList.clear();
				width = 0;
				height = 0;
			}
		}
	}

	/**
	 * Every Line ever created stays here; obtain reuses the first one marked recycled before
	 * making a new one.
	 */
	private ArrayList<Line> recycleLineList = new ArrayList<Line>();

	Line obtain() {
		for (Line l : recycleLineList) {
			if (l.isRecycle) {
				l.isRecycle = false; 
				return l;
			}
		}

		Line line = new Line();
		recycleLineList.add(line);
		return line;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		context = null;

	}

}
