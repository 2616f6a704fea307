/*
 * Holds a place search's results: found places with coordinates, address, name, city and title,
 * plus suggestion entries that pair a city name with a count.
 */
package com.seltetix.base.entity;

import java.util.List;

public class PoiSearchResult {

    public List<SearchResultItem> searchResultItems;
    public List<SuggestionResultItem> suggestionResultItems;

    public static class SuggestionResultItem {
        public int suggestionNum;
        public String cityName;
    }

    public static class SearchResultItem {
        public double longitude;
        public double latitude;
        public String address;
        public String name;
        public String city;
        public String title;

    }
}
