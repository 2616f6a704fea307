package com.seltetix.base.place.wheel;

/**
 * Told each time the current item of a WheelView changes, while scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
