package com.seltetix.mall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.seltetix.base.banner.BannerItem;
import com.seltetix.base.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Auto-scrolling advert banner over a list of BannerItems. Made in code it is as high as its
 * width divided by the given ratio; from a layout it takes the layout's height. The pages, with
 * their pictures and what a tap on them opens, are the ones SimpleImageBanner makes.
 */
public class MyAdBanner extends BGABanner {

    private float ratio;

    public MyAdBanner(Context context) {
        this(context, 2f);
    }

    public MyAdBanner(Context context, float ratio) {
        this(context, null, 0);
        this.ratio = ratio;
    }

    public MyAdBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyAdBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Shows one page per item. A pull-to-refresh frame around the banner, when given, is kept from
     * taking the banner's sideways swipes as pulls.
     */
    public MyAdBanner setSource(List<BannerItem> list, PtrFrameLayout ptrFrameLayout) {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.disableWhenHorizontalMove(true);
        }
        SimpleImageBanner pageMaker = new SimpleImageBanner(getContext()).setSource(list);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            views.add(pageMaker.onCreateItemView(i));
        }
        setData(views);
        return this;
    }

    public void startScroll() {
        startAutoPlay();
    }

    /** Goes to page position, then scrolls on from there. */
    public void startScroll(int position) {
        setCurrentItem(position);
        startAutoPlay();
    }

    public void stopScroll() {
        stopAutoPlay();
    }

    public int getPosition() {
        return getCurrentItem();
    }
}
