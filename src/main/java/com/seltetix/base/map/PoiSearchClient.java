package com.seltetix.base.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mapservice.PoiSearchStandIn;
import com.seltetix.base.entity.PoiSearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Nearby place search through the map provider's POI search; the result comes to the listener on
 * the main thread, one page of PAGE_SIZE places at a time.
 */
public class PoiSearchClient {
    public static final int PAGE_SIZE = 10;
    /** The provider's top-level place types. */
    public static final List<String> DEFAULT_POI_TYPES = Arrays.asList("汽车服务", "汽车销售", "汽车维修",
            "摩托车服务", "餐饮服务", "购物服务", "生活服务", "体育休闲服务", "医疗保健服务", "住宿服务", "风景名胜",
            "商务住宅", "政府机构及社会团体", "科教文化服务", "交通设施服务", "金融保险服务", "公司企业", "道路附属设施",
            "地名地址信息", "公共设施");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PoiSearchListener poiSearchListener;

    public PoiSearchClient(Context context) {
    }

    public void setPoiSearchListener(PoiSearchListener poiSearchListener) {
        this.poiSearchListener = poiSearchListener;
    }

    /**
     * Places near (latitude, longitude) matching keyword, type and city (each may be empty), nearest
     * first; page counts from 1.
     */
    public void startNearBySearch(double latitude, double longitude, String keyword, String type, String city, int page) {
        List<PoiSearchStandIn.Place> places = PoiSearchStandIn.searchNearby(latitude, longitude, keyword, type, city, page, PAGE_SIZE);
        final PoiSearchResult result = new PoiSearchResult();
        result.searchResultItems = new ArrayList<>();
        for (PoiSearchStandIn.Place place : places) {
            PoiSearchResult.SearchResultItem item = new PoiSearchResult.SearchResultItem();
            item.name = place.name;
            item.title = place.name;
            item.address = place.address;
            item.city = place.city;
            item.latitude = place.latitude;
            item.longitude = place.longitude;
            result.searchResultItems.add(item);
        }
        final boolean none = places.isEmpty() && page <= 1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (poiSearchListener == null) return;
                if (none) poiSearchListener.onSearchFailure("对不起，没有搜索到相关数据");
                else poiSearchListener.onSearchSuccess(result);
            }
        });
    }
}
