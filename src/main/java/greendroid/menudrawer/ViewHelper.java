/*
 * Position getters that add the view's translation offset to its layout edge when
 * MenuDrawer.USE_TRANSLATIONS is set, plus a layout-direction reader with a fallback for older
 * platforms.
 */
package greendroid.menudrawer;

import android.os.Build;
import android.view.View;

/**
 * Reads view positions, including translations when MenuDrawer uses them.
 */
final class ViewHelper {

    private ViewHelper() {}

    public static int getLeft(final View view) {
        // For example, left 100 with translationX 40.7 gives 140, because the float sum is
        // truncated to int.
        return MenuDrawer.USE_TRANSLATIONS ? (int) (view.getLeft() + view.getTranslationX()) : view.getLeft();
    }

    public static int getTop(final View view) {
        return MenuDrawer.USE_TRANSLATIONS ? (int) (view.getTop() + view.getTranslationY()) : view.getTop();
    }

    public static int getRight(final View view) {
        return MenuDrawer.USE_TRANSLATIONS ? (int) (view.getRight() + view.getTranslationX()) : view.getRight();
    }

    public static int getBottom(final View view) {
        return MenuDrawer.USE_TRANSLATIONS ? (int) (view.getBottom() + view.getTranslationY()) : view.getBottom();
    }

    public static int getLayoutDirection(final View view) {
        // View.getLayoutDirection exists only from API 17, so earlier releases always report
        // left-to-right.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                view.getLayoutDirection() : View.LAYOUT_DIRECTION_LTR;
    }
}
