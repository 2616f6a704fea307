/*
 * Callback for a place search: one success result or one failure message.
 */
package com.seltetix.base.map;

import com.seltetix.base.entity.PoiSearchResult;

public interface PoiSearchListener {
        void onSearchSuccess(PoiSearchResult result);
        void onSearchFailure(String msg);
    }
