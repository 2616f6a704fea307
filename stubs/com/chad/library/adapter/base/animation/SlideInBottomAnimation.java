package com.chad.library.adapter.base.animation;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.animation.SlideInBottomAnimation).

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Item animation: the row slides up from one row height below into place. */
public class SlideInBottomAnimation {
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)};
    }
}
