/*
 * Shows a dialog anchored to the bottom of the screen, with one or two message lines and an
 * optional cancel button. The message constructors chain down to the layout constructor, which
 * inflates the layout and sets it as content. initDefDlg then fills the message views and the
 * button, and the window is sized afterwards. Callers attach handlers by view id through
 * setOnClickListener, which returns the dialog so calls can be chained.
 */
package com.seltetix.base.widget;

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

/**
 * 多种选择的对话框List
 * 
 * */
public class SelectDialog extends Dialog {
	private String okStr;
	private String cancleStr;
	private View view;
	private int layout;

	private static int default_width = 280;
	private static int default_height = 160;

	public SelectDialog(Context context, String msg1, String msg2, String cancleStr) {
		// Passes Gravity.BOTTOM as msgGravity. The window itself is pinned to the bottom either
		// way at the end of the five-argument constructor.
		this(context, msg1, msg2, cancleStr, android.view.Gravity.BOTTOM);
	}

	@SuppressWarnings("deprecation")
    public SelectDialog(Context context, String msg1, String msg2, String cancleStr, int msgGravity) {
		// Must run first: initDefDlg looks up views with findViewById, and those views exist only
		// once dlg_select has been set as the content view.
		this(context, R.layout.dlg_select);
		initDefDlg(msg1, msg2, cancleStr, msgGravity);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float density = getDensity(context);

		// 取得窗口管理器
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// 屏幕的宽
		int width = wm.getDefaultDisplay().getWidth();

		// Height is given in dp and scaled by density. For example, at density 2.0 a single
		// message gives 90 × 2 = 180 px, and two messages give 135 × 2 = 270 px. The width always
		// matches the screen width.
		if(msg2 == null)  // 没有第二条消息，高度较小
		{
			 // 设置窗口宽度为屏幕宽度
			params.width = width;
			params.height = (int) (90 * density);
		}else{
			 // 设置窗口宽度为屏幕宽度
			params.width = width;
			params.height = (int) (135 * density);
		}
		params.gravity = Gravity.BOTTOM;// 设置窗口显示位置
		window.setAttributes(params);
	}
	
	public SelectDialog(Context context, int layout) {
		this(context, layout, R.style.MyDialog);
	}

	public SelectDialog(Context context, int layout, int style) {
		super(context, style);
		this.layout = layout;
		// Inflated with no parent, so setContentView supplies the layout parameters.
		View view = getLayoutInflater().inflate(this.layout, null);
		this.setContentView(view);
	}
	
	/**
	 * Reads the display density, the pixels per dp, used to turn the dp heights above into pixels.
	 */
	private float getDensity(Context context)
	{
		Resources resources = context.getResources();    
        DisplayMetrics dm = resources.getDisplayMetrics();  
        float density = dm.density;  
        return density;
	}

	private void initDefDlg(String msg1, String msg2, String cancleStr,
			int msgGravity) {
		this.cancleStr = cancleStr;

		TextView msg1TV = (TextView) this.findViewById(R.id.dst_tv_msg1);
		TextView msg2TV = (TextView) this.findViewById(R.id.dst_tv_msg2);
		msg1TV.setText(msg1);
		if (msg2 != null){
			msg2TV.setVisibility(View.VISIBLE);
			msg2TV.setText(msg2);
		}
		else{
			msg2TV.setVisibility(View.GONE);
		}

		// The button found under the id dst_tv_cancle carries the cancel text. When cancleStr is
		// null, the button is hidden instead.
		Button okBtn = (Button) this.findViewById(R.id.dst_tv_cancle);
		if (cancleStr != null)
			okBtn.setText(cancleStr);
		else{
			okBtn.setVisibility(View.GONE);
			// default_height is static, so this value is shared by every SelectDialog in the
			// process.
			default_height = 115;
		}
	}

	public void setMsg(String msg) {
		TextView msgTV = (TextView) this.findViewById(R.id.ds_tv_message);
		msgTV.setText(msg);
	}
	
	/**
	 * Does nothing when either the view id is not found in this dialog or the listener is null.
	 */
	public SelectDialog setOnClickListener(int id, View.OnClickListener listener) {
		View view = findViewById(id);
		if (view != null && listener != null) {
			view.setOnClickListener(listener);
		}
		return this;
	}
}
