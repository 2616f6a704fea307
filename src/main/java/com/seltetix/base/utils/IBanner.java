/*
 * Callback that receives the BannerItem list when loading banners succeeds.
 */
package com.seltetix.base.utils;

import com.seltetix.base.banner.BannerItem;

import java.util.List;

public interface IBanner {
    public void bannerSucc(List<BannerItem> bannerList);
}
