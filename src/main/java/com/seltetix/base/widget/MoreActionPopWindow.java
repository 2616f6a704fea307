/*
 * Shows a small popup with a like entry and a comment entry beside an anchor view, and forwards
 * taps to the MoreActionListener given to setMoreActionListener. showPopupWindow toggles: called
 * while showing, it dismisses; otherwise it sets the like label and places the popup to the
 * anchor's left, vertically centred on it.
 */
package com.seltetix.base.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;

/**
 * 功能描述： 更多点击的弹出菜单
 */
public class MoreActionPopWindow extends PopupWindow {
    private MoreActionListener actionListener;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private TextView zan_tv;
	private LinearLayout amp_ll_zan;
	private LinearLayout amp_ll_comment;

    /**
     * The size is fixed at 180 by 40 dp, converted to pixels; showPopupWindow uses these values
     * for placement.
     */
    public MoreActionPopWindow(Activity activity) {
        View popview = LayoutInflater.from(activity).inflate(R.layout.attention_more_pop,null);
        setContentView(popview);
        setWidth(Util.dip2px(activity,180));
        setHeight(Util.dip2px(activity,40));
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        setAnimationStyle(R.style.social_pop_anim);
        zan_tv = (TextView) popview.findViewById(R.id.attention_zan_txt);

        amp_ll_zan = (LinearLayout) popview.findViewById(R.id.amp_ll_zan);
        amp_ll_comment = (LinearLayout) popview.findViewById(R.id.amp_ll_comment);

        amp_ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set.
                if (actionListener!=null)
                    actionListener.like();
            }
        });

        amp_ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener!=null)
                    actionListener.comment();
            }
        });




    }

    public void showPopupWindow(View parent, boolean ispraise) {
        if (isShowing()) {
            dismiss();
        } else {
            // ispraise selects between two fixed labels for the like entry.
            if (ispraise) {
                zan_tv.setText("\u53d6\u6d88");
            } else {
                zan_tv.setText("\u8d5e");
            }
            parent.getLocationOnScreen(mLocation);
            mRect.set(mLocation[0], mLocation[1], mLocation[0] + parent.getWidth(), mLocation[1] + parent.getHeight());
            // Places the popup's right edge on the anchor's left edge.
            int left = (mLocation[0] - getWidth());
            // Centres the popup vertically on the anchor. For example, an anchor at y 500 with
            // height 60 and a popup height of 120 gives top 500 - 30 = 470, so both centres sit at
            // 530.
            int top = mLocation[1] - (getHeight() - parent.getHeight())/2;
            showAtLocation(parent, Gravity.NO_GRAVITY, left, top);
        }
    }

    /**
     * Overrides the label chosen by showPopupWindow until the next show.
     */
    public void setText(String text) {
        zan_tv.setText(text);
    }

    public interface MoreActionListener {
        void like();
        void comment();
    }

    public void setMoreActionListener(MoreActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
