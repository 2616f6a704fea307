/*
 * Shows faces as pages of image grids with a dot indicator, starting on a QQ face adapter that is
 * kept as the default. Taps are reported to an OnItemFaceClickListener as page, index and image
 * id. PagedView page-change callbacks keep newPage current, and onItemClick and onTouch use it to
 * look up ids in the current adapter's per-page maps. Pressing a face shows a preview popup above
 * it: a gif with a caption for the QQ kind, a plain image otherwise. Lifting, cancelling, tapping,
 * dragging or paging dismisses the popup.
 */
package greendroid.widgetww;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrilmottier.android.greendroid.R;

import greendroid.adapter.PageAdapter;
import greendroid.app.GDConstants;
import greendroid.util.Util;
import greendroid.widget.PageIndicator;
import greendroid.widget.PagedView;
import greendroid.widget.gif.GifView;

import java.util.Map;

public class FaceView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	private PagedView pagedView;
	private PageIndicator pageIndicator;
	private PopupWindow popupWindow;
	private View popupView;

	private GifView gifView;
	private ImageView imgIV;
	private TextView faceTextTV;
	private Context ctx;
	private PageAdapter curAdapter;
	private PageAdapter defAdapter;
	/**
	 * Face-kind marker given to the QQ adapter; onTouch compares it with curAdapter.FACE_KIND to
	 * choose the gif-and-caption preview.
	 */
	public static int FACEKIND_QQ = -39321;

	private OnItemFaceClickListener onItemFaceClickListener;
	/**
	 * Page index last reported by PagedView, or defDotIndex after setAdapter; it is the key into
	 * the adapter's per-page id maps.
	 */
	private int newPage = 0;

	/**
	 * Offsets for showAsDropDown. Both are negative, so the popup is moved left of and above the
	 * touched cell's bottom-left corner.
	 */
	private int pop_width, pop_height;
	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {
		public void run() {
			popupWindow.dismiss();
		}
	};

	public FaceView(Context context) {
		super(context);
		init(context);
	}

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	private void init(Context c) {
		ctx = c;
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_faceview, this);
		pagedView = (PagedView) findViewById(R.id.vfv_paged_view);
		pageIndicator = (PageIndicator) findViewById(R.id.vfv_indicator);
		pageIndicator.setDotSpacing((int) Util.dip2px(ctx, 3));
		// The cast means FaceView must be created with an Activity context; any other Context
		// throws ClassCastException here.
		PageAdapter qqFaceAdapter = new PageAdapter((Activity) ctx, GDConstants.qqImgIdsP, 7, 3, true, FACEKIND_QQ);
		setAdapter(qqFaceAdapter);
		this.defAdapter = qqFaceAdapter;
		// Starting or stopping a drag, or changing page, dismisses the preview so it never stays
		// over a page that is no longer shown.
		pagedView.setOnPageChangeListener(new PagedView.OnPagedViewChangeListener() {

			public void onStopTracking(PagedView pagedView) {
				System.out.println("FaceView.init：onStopTracking方法--------------");

				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}

			public void onStartTracking(PagedView pagedView) {
				System.out.println("FaceView.onStartTracking方法--------------");
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}

			public void onPageChanged(PagedView pagedView, int previousPage, int newPage) {
				FaceView.this.newPage = newPage;
				System.out.println("FaceView.onPageChanged：newPage为：" + newPage);
				pageIndicator.setActiveDot(newPage);
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		// The popup content is inflated with no parent, and the window wraps its content.
		popupView = inflater.inflate(R.layout.popup_face, null);
		gifView = (GifView) popupView.findViewById(R.id.pf_tv_gif);

		imgIV = (ImageView) popupView.findViewById(R.id.pf_iv_img);
		faceTextTV = (TextView) popupView.findViewById(R.id.pf_tv_text);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		System.out.println("FaceView.PageAdapter中：index为：" + index);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (onItemFaceClickListener != null) {
			int imgId = -1;
			if (index < curAdapter.getCounts()) {
				imgId = curAdapter.getAllPageImgIds().get(newPage)[index];
			}
			onItemFaceClickListener.onItemFaceClick(newPage, index, imgId);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The view's tag is converted to text and then parsed, so every touched cell must carry a
		// tag that reads as an integer, or NumberFormatException is thrown.
		int index = Integer.valueOf(v.getTag() + "");
		int imgId = -1;
		int counts;
		// With isShowDel, one fewer index qualifies for a lookup. For example, getPageNums() of 21
		// gives counts 20, so only indices 0 to 19 get an id.
		if (curAdapter.isShowDel()) {
			counts = curAdapter.getPageNums() - 1;
		} else {
			counts = curAdapter.getPageNums();
		}
		if (index < counts) {
			imgId = curAdapter.getGifPageImgIds().get(newPage)[index];
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("FaceView.FaceAdapter中：onTouch方法-----ACTION_DOWN---------");

			// Preview the touched face in a popup above it
			if (index < counts && imgId != -1) {

				try {
					// The caption index assumes 20 faces per page. Page 2, index 5 reads
					// qqImgTexts[45].
					if (curAdapter.FACE_KIND == FACEKIND_QQ) {
						imgIV.setVisibility(View.GONE);
						gifView.setVisibility(View.VISIBLE);
						gifView.setGifImage(imgId);
						faceTextTV.setText(GDConstants.qqImgTexts[newPage * 20 + index]);
					} else {
						imgIV.setVisibility(View.VISIBLE);
						gifView.setVisibility(View.GONE);
						imgIV.setImageResource(imgId);
					}

					// Closing first lets the popup be re-anchored to the newly touched view.
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}

					popupWindow.showAsDropDown(v, pop_width, pop_height);
				} catch (Exception e) {
					System.out.println("FaceView.FaceAdapter中：e为：" + e);
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			System.out.println("FaceView.FaceAdapter中：onTouch方法------ACTION_MOVE--------");
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			System.out.println("FaceView.FaceAdapter中：onTouch方法------ACTION_UP--------");
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		}
		// The touch is never consumed, so other handlers still receive it.
		return false;
	}

	public interface OnItemFaceClickListener {
		/**
		 * imgId is -1 when the tapped index has no image id.
		 */
		public void onItemFaceClick(int newPage, int position, int imgId);
	}

	public void setOnItemFaceClickListener(OnItemFaceClickListener onItemFaceClickListener) {
		this.onItemFaceClickListener = onItemFaceClickListener;
	}

	public void setAdapter(PageAdapter adapter) {
		setAdapter(adapter, 0);
	}

	/**
	 * Does nothing if the adapter equals the current one. Otherwise it wires this view as the
	 * adapter's click and touch listener, resets the dots and newPage to defDotIndex, and picks
	 * the popup offsets: -10dp/-181dp for two-row adapters, -2dp/-115dp for all others.
	 */
	public void setAdapter(PageAdapter adapter, int defDotIndex) {
		if (!adapter.equals(this.curAdapter)) {
			this.curAdapter = adapter;
			this.curAdapter.setOnItemClickListener(this);
			this.curAdapter.setOnTouchListener(this);
			pagedView.setAdapter(adapter);

			pageIndicator.setDotCount(adapter.getCount());
			pageIndicator.setActiveDot(defDotIndex);
			newPage = defDotIndex;
			if (curAdapter.getRows() == 2) {
				pop_width = -(int) Util.dip2px(ctx, 10);
				pop_height = -(int) Util.dip2px(ctx, 181);
			} else {
				pop_width = -(int) Util.dip2px(ctx, 2);
				pop_height = -(int) Util.dip2px(ctx, 115);
			}
			System.out.println("FaceView中：pop_height为：" + pop_width);
			System.out.println("FaceView中：pop_height为：" + pop_height);
		}
	}

	public PageAdapter getDefAdapter() {
		return defAdapter;
	}

	/**
	 * Switches to the default adapter in the same way as setAdapter(defAdapter).
	 */
	public PageAdapter setDefAdapter() {
		setAdapter(this.defAdapter);
		return this.curAdapter;
	}

	public PageAdapter getAdapter() {
		return curAdapter;
	}

	public PagedView getPagedView() {
		return pagedView;
	}

	public PageIndicator getPageIndicator() {
		return pageIndicator;
	}

	/**
	 * Reads the adapter attached to pagedView. setAdapter and setDefAdapter keep it equal to
	 * curAdapter.
	 */
	public Map<Integer, int[]> getAllPageImgIds() {
		return ((PageAdapter) pagedView.getAdapter()).getAllPageImgIds();
	}

	public int[] getPageImgIds(int page) {
		// Map.get returns null for a page with no entry.
		return getAllPageImgIds().get(page);
	}

	public int getPageImgId(int page, int index) {
		// Throws NullPointerException for an unknown page and ArrayIndexOutOfBoundsException for
		// an index outside that page's array.
		return getPageImgIds(page)[index];
	}

	public void destroy() {
		// Forwards to GifView.destroy when a preview view exists.
		if (gifView != null)
			gifView.destroy();
	}

	public void setDotDrawable(Drawable dotDrawable) {
		pageIndicator.setDotDrawable(dotDrawable);
	}
}
