/*
 * Builds a bottom-anchored message dialog from the dlg_select layout, with one or two text lines
 * and an optional button. The layout is inflated in the base constructor, so initDefDlg can fill
 * the views directly inside the constructor. The window height then depends on whether a second
 * message exists. Callers attach handlers through the chaining setOnClickListener.
 */
package com.seltetix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.seltetix.mall.R;

public class SelectDialog extends Dialog {

	private String okStr, cancleStr;
	private int layout;
	private View view;

	private static int default_width = 280; // 默认宽度
	private static int default_height = 160;// 默认高度

	public SelectDialog(Context context, String message1, String message2, String okStr) {
		this(context, message1, message2, okStr, Gravity.BOTTOM);
	}

	public SelectDialog(Context context, String message1, String message2,
                        String okStr, int gravity) {
		this(context, R.layout.dlg_select);
		initDefDlg(message1, message2, okStr, gravity);

		// 根据屏幕密度来指定该set_dialog的宽和高
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = getDensity(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// 获取屏幕宽度
		int width = wm.getDefaultDisplay().getWidth();
		// Height is in dp times density: with density 3.0, one message gives 270 px and two give
		// 405 px.
		if (null == message2) {
			lp.width = width; // 宽度
			lp.height = (int) (90 * density); // 高度
		} else {
			lp.width = width; // 宽度
			lp.height = (int) (135 * density); // 高度
		}

		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);

	}

	public SelectDialog(Context context, int layout) {
		this(context, layout, R.style.MyDialog);
	}

	public SelectDialog(Context context, int layout, int mTheme) {
		super(context, mTheme);
		this.layout = layout;
		// Inflating and setting the content here, inside the constructor, is what lets
		// findViewById work before show.
		View view = getLayoutInflater().inflate(layout, null);
		setContentView(view);
	}

	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}

	private void initDefDlg(String message1, String message2, String okStr, int gravity) {
		this.cancleStr = okStr;

		TextView tv = (TextView) findViewById(R.id.dst_tv_msg1);
		TextView tv2 = (TextView) findViewById(R.id.dst_tv_msg2);

		tv.setText(message1);

		// A null second message hides its line instead of showing empty text.
		if (message2 != null) {
			tv2.setVisibility(View.VISIBLE);
			tv2.setText(message2);
		} else {
			tv2.setVisibility(View.GONE);
		}

		Button btn = (Button) findViewById(R.id.dst_tv_cancle);
		// A null button label hides the button.
		if (okStr != null) {
			btn.setText(okStr);
		} else {
			btn.setVisibility(View.GONE);
			default_height = 115;
		}

	}

	public void setMsg(String str) {
		TextView tv = (TextView) findViewById(R.id.ds_tv_message);
		tv.setText(str);
	}

	/**
	 * Does nothing when the id is absent from the content or the listener is null, and returns
	 * this so calls can be chained.
	 */
	public SelectDialog setOnClickListener(int id, View.OnClickListener l) {
		View v = findViewById(id);
		if (v != null && l != null) {
			v.setOnClickListener(l);
		}
		return this;
	}

}
