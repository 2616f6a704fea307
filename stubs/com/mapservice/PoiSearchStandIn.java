// Stand-in for the map provider's POI (place) search service, which can't be had here. It searches a
// small built-in list of places in Nanjing (the app's default location): filtered by keyword (name
// or address), type and city, sorted by distance from the given point, one page at a time.
package com.mapservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PoiSearchStandIn {

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String type;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String type, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            // Every place gets the city 南京市 whatever its address, so a search with any other city
            // finds nothing here, while a real place search reports each place's own city.
            this.city = "南京市";
            this.type = type;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        add("新街口", "江苏省南京市秦淮区新街口", "地名地址信息", 32.0418, 118.7841);
        add("湖南路", "江苏省南京市鼓楼区湖南路", "地名地址信息", 32.0680, 118.7845);
        add("河西新城", "江苏省南京市建邺区河西新城", "地名地址信息", 32.0050, 118.7280);
        add("夫子庙", "江苏省南京市秦淮区贡院街152号", "风景名胜", 32.0219, 118.7893);
        add("中华门", "江苏省南京市秦淮区中华路", "风景名胜", 32.0137, 118.7768);
        add("总统府", "江苏省南京市玄武区长江路292号", "风景名胜", 32.0447, 118.7978);
        add("玄武湖公园", "江苏省南京市玄武区玄武巷1号", "风景名胜", 32.0720, 118.7960);
        add("中山陵", "江苏省南京市玄武区石象路7号", "风景名胜", 32.0637, 118.8484);
        add("南京博物院", "江苏省南京市玄武区中山东路321号", "科教文化服务", 32.0410, 118.8240);
        add("南京图书馆", "江苏省南京市玄武区中山东路189号", "科教文化服务", 32.0420, 118.8020);
        add("德基广场", "江苏省南京市玄武区中山路18号", "购物服务", 32.0450, 118.7840);
        add("河西万达广场", "江苏省南京市建邺区江东中路98号", "购物服务", 32.0390, 118.7360);
        add("南京站", "江苏省南京市玄武区龙蟠路111号", "交通设施服务", 32.0875, 118.7970);
        add("南京南站", "江苏省南京市雨花台区玉兰路98号", "交通设施服务", 31.9690, 118.7980);
        add("南京奥体中心", "江苏省南京市建邺区江东中路222号", "体育休闲服务", 32.0080, 118.7300);
        add("紫峰大厦", "江苏省南京市鼓楼区中央路1号", "商务住宅", 32.0630, 118.7780);
        add("江苏省人民医院", "江苏省南京市鼓楼区广州路300号", "医疗保健服务", 32.0550, 118.7700);
        add("秦淮区政府", "江苏省南京市秦淮区龙蟠中路329号", "政府机构及社会团体", 32.0300, 118.8020);
    }

    private static void add(String name, String address, String type, double latitude, double longitude) {
        PLACES.add(new Place(name, address, type, latitude, longitude));
    }

    private PoiSearchStandIn() {
    }

    /**
     * Places matching keyword, type and city (each ignored when empty), nearest first; page counts
     * from 1.
     */
    public static List<Place> searchNearby(final double latitude, final double longitude, String keyword,
                                           String type, String city, int page, int pageSize) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (!empty(keyword) && !place.name.contains(keyword) && !place.address.contains(keyword)) continue;
            if (!empty(type) && !type.contains(place.type)) continue;
            if (!empty(city) && !place.city.contains(city)) continue;
            found.add(place);
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(latitude, longitude, a), distance(latitude, longitude, b));
            }
        });
        int from = Math.max(page - 1, 0) * pageSize;
        if (from >= found.size()) return new ArrayList<>();
        return new ArrayList<>(found.subList(from, Math.min(from + pageSize, found.size())));
    }

    /** Distance in metres (equirectangular, good enough within a city). */
    public static double distance(double latitude, double longitude, Place place) {
        double x = Math.toRadians(place.longitude - longitude) * Math.cos(Math.toRadians((place.latitude + latitude) / 2));
        double y = Math.toRadians(place.latitude - latitude);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
