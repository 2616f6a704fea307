/*
 * Inflates one layout into a full-width, content-high popup that closes from its close button, an
 * outside touch or back, and shows it at the bottom of an activity's window.
 */
package com.seltetix.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seltetix.mall.R;

/**
 * Sheet that slides up from the bottom of a screen with the goods' qualification notes.
 */
public class MyBottomPushPopupWindow extends PopupWindow {

    public MyBottomPushPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_bottom_push_qualification, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older Android releases a PopupWindow reacts to outside touches only when it has a
        // background, so a fully transparent one is set.
        setBackgroundDrawable(new ColorDrawable(0x0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_in_out);
        getContentView().findViewById(R.id.pop_bottom_push_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(Activity activity) {
        // The decor view only lends its window; BOTTOM with offsets 0,0 puts the sheet on the
        // bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
