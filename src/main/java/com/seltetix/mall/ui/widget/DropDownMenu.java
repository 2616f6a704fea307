/*
 * Builds its layout in two stages. The constructor adds three fixed children: a 44dp tab row, a 1
 * pixel line and a container. setDropDownMenu fills the tab row with tabs and dividers and stacks
 * the content, the mask and a frame of popups inside the container. switchMenu maps the tapped
 * tab's child index i to popup i / 2 and records it in current_tab_position; closeMenu, setTabText
 * and isShowing all read that field. setDropDownMenu must be called before any tab can be opened,
 * since the mask and popup frame do not exist until then.
 */
package com.seltetix.mall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of filter tabs above a content view. Tapping a tab drops its list down over the content
 * (a dimmed mask covers the rest); tapping the tab again or the mask closes it.
 * current_tab_position is the open tab's index among the tab row's children, where tabs and
 * dividers alternate (tabs at 0, 2, 4, ...), or -1 when no list is open; setTabText writes to the
 * tab at that index.
 */
public class DropDownMenu extends LinearLayout {

    /**
     * TEXT_SELECTED colours the open tab; TEXT_UNSELECTED colours every other tab.
     */
    private static final int TEXT_SELECTED = 0xFFE03A5C;
    private static final int TEXT_UNSELECTED = 0xFF333333;

    public int current_tab_position = -1;
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    /**
     * Both stay null until setDropDownMenu; closeMenu only touches them when a tab is open, which
     * cannot happen before then.
     */
    private FrameLayout popupMenuViews;
    private View maskView;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(0xFFFFFFFF);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFDDDDDD);
        // This line is 1 pixel high, not 1dp.
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density; at density 3, 44dp gives 132 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Makes one tab per text, each opening the popup view of the same index above contentView. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing first lets setDropDownMenu be called again to replace all tabs.
        tabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TEXT_UNSELECTED);
            tab.setSingleLine();
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(v);
                }
            });
            // A width of 0 with weight 1 makes all tabs share the row equally.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            // A divider follows every tab except the last, so 3 tabs give the children tab,
            // divider, tab, divider, tab, and the tabs sit at 0, 2 and 4.
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFDDDDDD);
                LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                // The 12dp top and bottom margins make the divider shorter than the row.
                params.setMargins(0, dp(12), 0, dp(12));
                tabMenuView.addView(divider, params);
            }
        }
        containerView.removeAllViews();
        // The content goes in at index 0, so the mask and popup frame added after it are drawn on
        // top.
        containerView.addView(contentView, 0);
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // popupViews must be in the same order as tabTexts and at least as many, because
        // switchMenu takes popup i / 2 for the tab at child i.
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupView.setBackgroundColor(0xFFFFFFFF);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The frame wraps its content, so the mask stays visible below the open list.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabText(String text) {
        // Does nothing when no tab is open, so it has to be called while the list is still
        // showing.
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    public void closeMenu() {
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setTextColor(TEXT_UNSELECTED);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    private void switchMenu(View target) {
        // The loop steps by 2 to skip the dividers; the tab at child 4, for example, uses popup 2.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            View popupView = popupMenuViews.getChildAt(i / 2);
            if (tab == target) {
                // Tapping the open tab again closes it.
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // Every other tab is reset in the else branch of the same loop, so tapping one
                    // tab while another is open switches straight to it.
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    popupView.setVisibility(VISIBLE);
                    tab.setTextColor(TEXT_SELECTED);
                    current_tab_position = i;
                }
            } else {
                tab.setTextColor(TEXT_UNSELECTED);
                popupView.setVisibility(GONE);
            }
        }
    }
}
