package in.srain.cube.views.ptr;

// Stand-in for ultra-pull-to-refresh with load more (in.srain.cube.views.ptr.PtrHandler).

import android.view.View;

/** Decides whether a pull down may refresh, and starts the refresh. */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
