package com.seltetix.base.widget;

import android.content.Context;

/**
 * The same waiting dialog as com.seltetix.base.dialog.ProgressDialog, under the name some screens
 * import.
 */
public class ProgressDialog extends com.seltetix.base.dialog.ProgressDialog {

    public ProgressDialog(Context context, String msg) {
        super(context, msg);
    }
}
