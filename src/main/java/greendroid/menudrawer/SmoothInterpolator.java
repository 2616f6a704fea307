/*
 * Quintic ease-out curve: fast at first, settling exactly at 1.
 */
package greendroid.menudrawer;

import android.view.animation.Interpolator;

class SmoothInterpolator implements Interpolator {

    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1;
    }
}
