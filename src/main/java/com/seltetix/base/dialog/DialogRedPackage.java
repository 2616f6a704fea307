/*
 * Shows a red-envelope dialog sized from the screen width, with a label, a hint and a background
 * picked by type. The four-argument constructor stores the texts, type and callback. On first
 * show, onCreate sizes the window, binds the views and then fills them. Tapping the envelope calls
 * RedBagCallBack.go and dismisses, while the close image only dismisses.
 */
package com.seltetix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;

/**
 * 红包dialog
 * 
 */
public class DialogRedPackage extends Dialog {

	private TextView tv_label, tv_hint;
	private RelativeLayout red_bag_layout;
	private String text, title;
	private int type;
	private RedBagCallBack redBagCallBack;
	private Context context;

	public interface RedBagCallBack {
		public void go();
	}

	public DialogRedPackage(Context context, String msg1, String msg2, int type, RedBagCallBack callBack) {
		// The delegated constructor ignores the texts and type, so they are assigned here and only
		// read later in onCreate.
		this(context, msg1, msg2, type, R.style.RedBagDialog);
		redBagCallBack = callBack;
		text = msg1;
		title = msg2;
		this.type = type;
	}

	public DialogRedPackage(Context context, String msg1, String msg2, int type, int mTheme) {
		super(context, mTheme);
		this.context = context;
	}

	public DialogRedPackage(Context context, String msg1, String msg2, int type, boolean flag,
			DialogInterface.OnCancelListener listener) {
		super(context, flag, listener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		setContentView(R.layout.dialog_red_package);

		setParams();
		// findView must run before initDefDlg, which writes into the views it binds.
		findView();

		initDefDlg(text, title, type);// 初始化对话框
		findViewById(R.id.red_bag_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (redBagCallBack != null) {
					redBagCallBack.go();
				}
				// Dismisses even when no callback was given, after go has run if there is one.
				dismiss();
			}
		});
		findViewById(R.id.iv_hongbao_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	private void setParams() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Example: if Util.getScreenWidth returns 1080, width is 720 - 25 = 695 px and height is
		// (int)(695 * 1.43) = 993 px.
		lp.width = Util.getScreenWidth(context) * 2 / 3 - 25;

		lp.height = (int) (lp.width * 1.43);
		dialogWindow.setAttributes(lp);
	}

	private void initDefDlg(String message1, String message2, int type) {
		tv_label.setText(message1);
		tv_hint.setText(message2);
		// Types 0, 1 and 2 choose a background; any other value keeps the one set in the layout.
		switch (type) {
			case 0:
				red_bag_layout.setBackgroundResource(R.drawable.hongbaobackground);
				break;
			case 1:
				red_bag_layout.setBackgroundResource(R.drawable.bg_red_sign_success);
				break;
			case 2:
				red_bag_layout.setBackgroundResource(R.drawable.bg_red_sign_failed);
				break;
		}
	}

	private void findView() {
		tv_label = (TextView) findViewById(R.id.tv_label);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		red_bag_layout = (RelativeLayout) findViewById(R.id.red_bag_layout);
		iv_hongbao_cancle = (ImageView) findViewById(R.id.iv_hongbao_cancle);
	}

	public ImageView iv_hongbao_cancle;

}
