/*
 * Builds its view in code: a centred vertical column on a rounded, translucent black box holding a
 * spinner and a white message line, kept in msgView so setMsg can change or hide it later.
 */
package com.seltetix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltetix.mall.R;

/**
 * Small waiting dialog: a spinner with an optional message below it (an empty message hides it).
 */
public class ProgressDialog extends Dialog {

    private TextView msgView;

    public ProgressDialog(Context context, String msg) {
        super(context, R.style.MyDialog);
        // 16dp in pixels; at density 2.0 pad is 32, giving a 16 px corner radius and a 16 px gap
        // above the message.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2);
        layout.setBackgroundDrawable(bg);
        layout.addView(new ProgressBar(context));
        msgView = new TextView(context);
        msgView.setTextColor(Color.WHITE);
        msgView.setPadding(0, pad / 2, 0, 0);
        layout.addView(msgView);
        setContentView(layout);
        // Outside touches do not close it; back still cancels, as cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
        // Runs after msgView is created, since setMsg writes to it.
        setMsg(msg);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
