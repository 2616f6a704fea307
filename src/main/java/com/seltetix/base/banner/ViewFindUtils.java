package com.seltetix.base.banner;

import android.view.View;

/**
 * Typed findViewById for banner item views.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
