/*
 * Gives a LinearLayout radio-group behaviour for buttons at any depth. After inflation,
 * hookButtons attaches childListener to each RadioButton in the tree; taps pass through
 * childListener, and code calls check. Both paths end in setCheckedId, which stores the id and
 * notifies the listener. protectFromCheckedChange is true while the group changes button states
 * itself, so those changes do not run through childListener again.
 */
package com.seltetix.mall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * RadioGroup whose RadioButtons may sit inside other layouts within it. Checking one button
 * unchecks the one checked before and tells the OnCheckedChangeListener.
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * -1 means no button is checked.
     */
    private int checkedId = -1;
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Events for buttons being unchecked are ignored, so only the button that becomes
            // checked moves the group's state.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            // For example, with A checked, tapping B turns the flag on, unchecks A (its callback
            // returns early), turns the flag off, stores B and tells the listener B.
            if (checkedId != -1 && checkedId != buttonView.getId()) {
                setCheckedStateForView(checkedId, false);
            }
            protectFromCheckedChange = false;
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The tree is walked after inflation because the child views exist only from then on.
        hookButtons(this);
    }

    private void hookButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
                if (((RadioButton) child).isChecked()) {
                    // When several buttons start out checked, the one visited last becomes
                    // checkedId.
                    checkedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                hookButtons((ViewGroup) child);
            }
        }
    }

    public void check(int id) {
        // Checking the id that is already checked returns without notifying; check(-1) always
        // clears the selection and reports -1.
        if (id != -1 && id == checkedId) {
            return;
        }
        protectFromCheckedChange = true;
        if (checkedId != -1) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != -1) {
            // The flag is still on, so these state changes skip childListener; setCheckedId below
            // then notifies the listener once.
            setCheckedStateForView(id, true);
        }
        protectFromCheckedChange = false;
        setCheckedId(id);
    }

    /** Sets the button's state; checking a button this way works like tapping it. */
    public void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so buttons nested in inner layouts are found.
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
