package com.seltetix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltetix.mall.R;

/**
 * Confirm dialog with a title, a message and two buttons, R.id.ok and R.id.cancel. Callers hang
 * their actions on the buttons with setOnClickListener(id, listener). A null cancel text hides
 * the cancel button.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, String title, String msg, String okText, String cancelText) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dlg_my_dialog);
        ((TextView) findViewById(R.id.my_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.my_dialog_msg)).setText(msg);
        ((TextView) findViewById(R.id.ok)).setText(okText);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        if (cancelText == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(cancelText);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }
}
