/*
 * Two-action variant of the bottom action sheet: the layout holds action rows 2 and 3 and a cancel
 * row, and taps on the action rows go to this class's own ActionDialogCallBack. Titles are applied
 * in show, where a null or empty title hides its row, and for row 2 also divider2. Action taps
 * leave the dialog open; only cancel dismisses it.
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

public class BottomActionDialog1 extends Dialog implements View.OnClickListener {

    private TextView action2, action3;
    private View divider2;

    private CharSequence action2title, action3title;

    private ActionDialogCallBack actionDialogCallBack;

    /**
     * @param context
     * @param action2title
     * @param action3title
     * @param callBack     回调
     */
    public BottomActionDialog1(Context context,
                               CharSequence action2title, CharSequence action3title, ActionDialogCallBack callBack) {
        // Uses the RedBagDialog style through the theme constructor; the titles and callback are
        // set afterwards and read later in show.
        this(context, R.style.RedBagDialog);
        this.action2title = action2title;
        this.action3title = action3title;
        actionDialogCallBack = callBack;
    }


    public BottomActionDialog1(Context context, int theme) {
        super(context, theme);
    }

    protected BottomActionDialog1(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉title上下左右的边框
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features are requested above, before this call, as Android requires.
        setContentView(R.layout.dialog_bottom_action1);
        action2 = (TextView) findViewById(R.id.action2);
        divider2 = findViewById(R.id.divider2);
        action3 = (TextView) findViewById(R.id.action3);
        action2.setOnClickListener(this);
        action3.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Positions the window only after the content view is set.
        setDialogAttr();
    }

    public interface ActionDialogCallBack {

        void action2();

        void action3();
    }

    @Override
    public void show() {
        // The first super.show triggers onCreate, which binds action2 and action3 before they are
        // touched here.
        super.show();
        if (!TextUtils.isEmpty(action2title)) {
            action2.setText(action2title);
        } else {
            // A null or empty title becomes an empty string and hides both the row and divider2.
            action2title = "";
            action2.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(action3title)) {
            action3.setText(action3title);
        } else {
            action3title = "";
            action3.setVisibility(View.GONE);
        }
    }

    /**
     * 设置set_dialog属性
     */
    private void setDialogAttr() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity, full width and wrapped height give a sheet that enters and leaves with
        // the popup_in_out animation.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popup_in_out); // 添加动画
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action2:
                // With a null callback the tap is ignored, and the dialog stays open either way.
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
