/*
 * A vertical, scrollable quick-action popup: each QuickAction becomes a text row, with an optional
 * left icon, stacked inside a ScrollView. populateQuickActions builds the rows and stores a weak
 * reference from each action to its row. The shared click handler uses those references to turn a
 * clicked view back into an action index. onMeasureAndLayout places the popup above or below the
 * anchor and centres it horizontally on it. show resets the scroll position and plays a rack
 * animation on the rows.
 */
package greendroid.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class QuickActionVerticalBar extends QuickActionWidget {

	private ScrollView mScrollView;
	private ViewGroup mQuickActionItems;
	private List<QuickAction> mQuickActions;
	private Animation mRackAnimation;

	/**
	 * A linear search finds the clicked row, and the index passed to the listener is the action's
	 * position in the list given to populateQuickActions. Dismissal follows getDismissOnClick even
	 * when no listener is set.
	 */
	private View.OnClickListener mClickHandlerInternal = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			final OnQuickActionClickListener onQuickActionClickListener = getOnQuickActionClickListener();
			if (onQuickActionClickListener != null) {
				final int itemCount = mQuickActions.size();
				for (int i = 0; i < itemCount; i++) {
					if (view == mQuickActions.get(i).mView.get()) {
						onQuickActionClickListener.onQuickActionClicked(QuickActionVerticalBar.this, i);
						break;
					}
				}
			}

			if (getDismissOnClick()) {
				dismiss();
			}
		}
	};

	public QuickActionVerticalBar(final Context context) {
		super(context);
		mRackAnimation = AnimationUtils.loadAnimation(context, com.cyrilmottier.android.greendroid.R.anim.gd_vertical_rack);
		mRackAnimation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(final float t) {
				// This parabola peaks at t≈0.71 with value 1.2, so the rack overshoots and then
				// settles; t=0 gives -0.01 and t=1 gives about 0.9975.
				final float tt = t * 1.55f - 1.1f;
				return 1.2f - tt * tt;
			}
		});

		setContentView(com.cyrilmottier.android.greendroid.R.layout.gd_quick_action_vertical_bar);
		System.out.println("QuickActionVerticalBar中："+"getWidth()为："+getWidth());
		final View v = getContentView();

		mQuickActionItems = (ViewGroup) v.findViewById(com.cyrilmottier.android.greendroid.R.id.gdi_quick_action_items);
		mScrollView = (ScrollView) v.findViewById(com.cyrilmottier.android.greendroid.R.id.gdi_scroll);

	}

	@Override
	public void show(final View anchor) {
		super.show(anchor);
		// Each show starts scrolled to the first item before the rows animate in.
		mScrollView.scrollTo(0, 0);
		mQuickActionItems.startAnimation(mRackAnimation);
	}

	@Override
	protected void onMeasureAndLayout(final Rect anchorRect, final View contentView) {
		boolean onTop = false;
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		        ViewGroup.LayoutParams.WRAP_CONTENT));
		// Measuring without limits gives the popup's natural width and height, which are read
		// below.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		final int offsetY = getArrowOffsetY();
		final int dyTop = anchorRect.top;
		final int dyBottom = getScreenHeight() - anchorRect.bottom;
		// An anchor with top 900 and bottom 1000 on a 1920 px screen has 900 px above and 920 px
		// below, so the popup opens below.
		onTop = dyTop > dyBottom; // Pop on the biggest side.
		final int rootHeight = contentView.getMeasuredHeight();
		System.out.println("QuickActionVerticalBar中："+"rootHeight为："+rootHeight);
		int popupY;
		if (onTop) {
			popupY = anchorRect.top - rootHeight + offsetY;
		} else {
			popupY = anchorRect.bottom - offsetY;
		}
		int width = contentView.getMeasuredWidth();
		// An anchor at left 100 with width 200 and a popup 300 wide gives 100+100-150=50.
		int popupX = anchorRect.left + anchorRect.width()/2 - width/2;//水平居中于锚点
		System.out.println("QuickActionVerticalBar中："+"popupX为："+popupX);
		// An off-screen left position clamps to 0, while a negative Y is replaced by 20 rather
		// than 0.
		if(popupX<0){
			popupX = 0;
		}
		if(popupY<0){
			popupY = 20;
		}
		
		setWidgetSpecs(popupX,popupY, onTop);
		System.out.println("QuickActionVerticalBar中："+"popupX为："+popupX+";---popupY为："+popupY);
	}

	@Override
	protected void populateQuickActions(final List<QuickAction> quickActions) {
		mQuickActions = quickActions;
		final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		final int size = quickActions.size();
		for (int i = 0; i < size; i++) {
			final TextView view = (TextView) layoutInflater
			        .inflate(com.cyrilmottier.android.greendroid.R.layout.gd_quick_action_verticalbar_item, null);
			
			String title = quickActions.get(i).mTitle.toString();
			view.setText(title);//添加标题
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Drawable drawable = quickActions.get(i).mDrawable;
			if (drawable != null) {
				view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			}
			view.setOnClickListener(mClickHandlerInternal);
			mQuickActionItems.addView(view);
			// The weak reference lets the click handler match this view without the action holding
			// it strongly.
			quickActions.get(i).mView = new WeakReference<View>(view);

		}

	}

	@Override
	protected void onClearQuickActions() {
		super.onClearQuickActions();
		// The rows built by populateQuickActions are removed, so a later populate starts from an
		// empty container.
		mQuickActionItems.removeAllViews();
	}
}
