package com.seltetix.base.recyclerviewUtils;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Scroll listener for image lists: image loading pauses while a fling settles and goes on by
 * itself once the list is dragged again or stops.
 */
public class AutoPlayScroll extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(recyclerView.getContext()).pauseRequests();
        } else {
            Glide.with(recyclerView.getContext()).resumeRequests();
        }
    }
}
