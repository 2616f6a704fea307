package com.seltetix.base.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * The animators of a live gift banner: fly in from the left, count pop, fade out upwards.
 */
public class GiftAnimationUtil {

    /** Moves target along x from start to end. */
    public static ObjectAnimator createFlyFromLtoR(View target, float start, float end, int duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", start, end);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /** Shrinks the count from 1.7 times to its size, once plus repeatCount more times. */
    public static ObjectAnimator scaleGiftNum(View target, int repeatCount) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, alpha);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(480);
        return animator;
    }

    /** Moves target along y from start to end while it fades out, after startDelay ms. */
    public static ObjectAnimator createFadeAnimator(View target, float start, float end, int duration, int startDelay) {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", start, end);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translationY, alpha);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /** Plays the five animators one after another, starting at once, and returns the set. */
    public static AnimatorSet startAnimation(ObjectAnimator animator1, ObjectAnimator animator2, ObjectAnimator animator3,
                                             ObjectAnimator animator4, ObjectAnimator animator5) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator1, animator2, animator3, animator4, animator5);
        set.start();
        return set;
    }
}
