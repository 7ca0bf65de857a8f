// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch), which asks AMap's
// place service. Results are computed from the query and the place: up to 30 places (pages of the
// query's page size) spread around the bound's centre, or around the place the location
// stand-in reports (StandInLocation, system property "ppsd.location") when there is no bound,
// within the bound's radius (5 km without one), nearest first. With a keyword each place is named
// after it ("keyword", "keyword 2", ...); without one after the district ("<district>地点1", ...).
// Address names are the setting's province, city and district. searchPOIAsyn answers on the main
// thread with code 1000 (success), as AMap does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.StandInLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Locale;

public class PoiSearch {

    public static final int SUCCESS = 1000;
    private static final int TOTAL = 30;
    private static final int DEFAULT_RADIUS = 5000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        /**
         * category, city, cityLimit and distanceSort, like the bound's distanceSort, are only
         * stored: searchPOI never reads them, while AMap's place service uses them to narrow and
         * order its results.
         */
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean distanceSort = true;
        private boolean cityLimit;

        public Query(String query, String ctgr) {
            this(query, ctgr, "");
        }

        public Query(String query, String ctgr, String city) {
            this.queryString = query == null ? "" : query;
            this.category = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int size) {
            pageSize = Math.max(1, Math.min(50, size));
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int num) {
            pageNum = Math.max(1, num);
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean limit) {
            cityLimit = limit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Never fails and declares no exception, unlike AMap's searchPOI, which makes a network
     * request and throws AMapException when it fails.
     */
    public PoiResult searchPOI() {
        StandInLocation place = StandInLocation.current();
        LatLonPoint center = bound != null ? bound.getCenter() : new LatLonPoint(place.latitude, place.longitude);
        int radius = bound != null ? bound.getRange() : DEFAULT_RADIUS;
        String keyword = query.getQueryString().trim();
        int pageSize = query.getPageSize();
        int pageCount = (TOTAL + pageSize - 1) / pageSize;
        int seed = (keyword + "|" + center).hashCode();
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int j = 0; j < pageSize; j++) {
            int k = (query.getPageNum() - 1) * pageSize + j + 1;
            if (k > TOTAL) {
                break;
            }
            double distance = radius * (double) k / (TOTAL + 1);
            double angle = Math.toRadians(k * 137.508 + Math.floorMod(seed, 360));
            double lat = center.getLatitude() + distance * Math.cos(angle) / 111320.0;
            double lng = center.getLongitude()
                    + distance * Math.sin(angle) / (111320.0 * Math.cos(Math.toRadians(center.getLatitude())));
            String title = keyword.isEmpty() ? place.district + "地点" + k
                    : (k == 1 ? keyword : keyword + " " + k);
            String address = (place.province.equals(place.city) ? "" : place.province) + place.city + place.district
                    + String.format(Locale.US, " (%.5f,%.5f)", lat, lng);
            String id = String.format(Locale.US, "B0%08X%02d", seed, k);
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), title, address);
            item.setProvinceName(place.province);
            item.setCityName(place.city);
            item.setAdName(place.district);
            pois.add(item);
        }
        return new PoiResult(query, bound, pois, pageCount);
    }

    /**
     * Computes the result synchronously on the calling thread and posts only the callback, whereas
     * AMap runs the search off the calling thread and the call returns at once.
     */
    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        handler.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, SUCCESS);
            }
        });
    }
}
