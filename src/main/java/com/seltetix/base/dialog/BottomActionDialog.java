/*
 * Bottom sheet dialog offering up to three action rows plus a cancel row, with each action tap
 * forwarded to an ActionDialogCallBack. The constructor stores the titles and callback, and
 * onCreate inflates the layout and wires the clicks. The show method then applies the titles,
 * hiding any row whose title is null or empty together with the divider below it. Action taps do
 * not close the dialog; only the cancel row dismisses it, so callers that want it closed must
 * dismiss it in their callback.
 */
package com.seltetix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seltetix.mall.R;

public class BottomActionDialog extends Dialog implements View.OnClickListener {

    private TextView action1, action2, action3;
    private View divider1, divider2;

    private CharSequence action1title, action2title, action3title;

    /**
     * May be null; onClick checks it before each call, so taps then do nothing.
     */
    private ActionDialogCallBack actionDialogCallBack;

    /**
     * @param context
     * @param action1title
     * @param action2title
     * @param action3title
     * @param callBack     回调
     */
    public BottomActionDialog(Context context, CharSequence action1title,
                              CharSequence action2title, CharSequence action3title, ActionDialogCallBack callBack) {
        // Delegates to the theme constructor with R.style.RedBagDialog before storing the titles
        // and callback.
        this(context, R.style.RedBagDialog);
        this.action1title = action1title;
        this.action2title = action2title;
        this.action3title = action3title;
        actionDialogCallBack = callBack;
    }


    public BottomActionDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BottomActionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉title上下左右的边框
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature request above must come before setContentView, which Android
        // requires for window features.
        setContentView(R.layout.dialog_bottom_action);
        action1 = (TextView) findViewById(R.id.action1);
        divider1 = findViewById(R.id.divider1);
        action2 = (TextView) findViewById(R.id.action2);
        divider2 = findViewById(R.id.divider2);
        action3 = (TextView) findViewById(R.id.action3);
        action1.setOnClickListener(this);
        action2.setOnClickListener(this);
        action3.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Runs after setContentView so the window attributes apply to the inflated layout.
        setDialogAttr();
    }

    public interface ActionDialogCallBack {
        void action1();

        void action2();

        void action3();
    }

    @Override
    public void show() {
        // The first super.show runs onCreate, so the row views are bound before the titles below
        // are applied.
        super.show();
        if (!TextUtils.isEmpty(action1title)) {
            action1.setText(action1title);
        } else {
            // Example: a null action1title becomes an empty string and both row 1 and divider1 are
            // hidden, so rows 2 and 3 move up.
            action1title = "";
            action1.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(action2title)) {
            action2.setText(action2title);
        } else {
            action2title = "";
            action2.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(action3title)) {
            action3.setText(action3title);
        } else {
            action3title = "";
            // Row 3 is last, so there is no divider to hide.
            action3.setVisibility(View.GONE);
        }
    }

    /**
     * 设置set_dialog属性
     */
    private void setDialogAttr() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the dialog to the bottom edge at full screen width, and as tall as its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popup_in_out); // 添加动画
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action1:
                if (actionDialogCallBack != null) {
                    actionDialogCallBack.action1();
                }
                break;
            case R.id.action2:
                if (actionDialogCallBack != null) {
                    actionDialogCallBack.action2();
                }
                break;
            case R.id.action3:
                if (actionDialogCallBack != null) {
                    actionDialogCallBack.action3();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
