package in.srain.cube.views.ptr;

// Stand-in for ultra-pull-to-refresh with load more (in.srain.cube.views.ptr.PtrDefaultHandler2).

import android.view.View;

/** Also loads more on a pull up when the content is scrolled to its bottom (mode BOTH). */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
