package com.seltetix.base.utils;

import android.content.Context;

import com.seltetix.base.dialog.ProgressDialog;

/**
 * One shared waiting dialog for requests that are not tied to a screen's own dialog.
 */
public class ProgressDialogUtil {

    private static ProgressDialog progressDialog;

    public static void startProgressBar(Context context, String msg) {
        stopProgressBar();
        progressDialog = new ProgressDialog(context, msg);
        progressDialog.show();
    }

    public static void stopProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
