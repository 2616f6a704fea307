package in.srain.cube.views.ptr;

// Stand-in for ultra-pull-to-refresh with load more (in.srain.cube.views.ptr.PtrDefaultHandler).

import android.view.View;

/** Refreshes on a pull down when the content is scrolled to its top. */
public abstract class PtrDefaultHandler implements PtrHandler {
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
