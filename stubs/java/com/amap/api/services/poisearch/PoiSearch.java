// Stand-in for AMap search's PoiSearch (the served search 7.9.0 sends every search to AMap's servers, which can't be
// had here): only the members the app calls. It asks the same place web service the SDK stands on (v3/place/text,
// or v3/place/around when a bound is set) at the host of the setting kanjian.gateway (AMap's host without it), and
// hands the places to the listener through the main looper as a PoiResult of PoiItems, with code 1000 (or the
// SDK's network error 1802 and no result when the service can't be reached). The call is made on the calling
// thread; the result still arrives after searchPOIAsyn() returns, as with the SDK. PoiResult, PoiItem and
// LatLonPoint are the served classes.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PoiSearch {
    private static final String SETTING = "kanjian.gateway";
    private static final String HOST = "https://restapi.amap.com";

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        final SearchBound around = bound;
        ArrayList<PoiItem> items = new ArrayList<>();
        int code = 1000;
        int pages = 0;
        try {
            JSONObject reply = fetch(asked, around);
            if (!"1".equals(reply.optString("status"))) {
                code = 1900;
            } else {
                JSONArray pois = reply.optJSONArray("pois");
                for (int i = 0; pois != null && i < pois.length(); i++) {
                    items.add(item(pois.getJSONObject(i)));
                }
                int count = reply.optInt("count");
                pages = (count + asked.pageSize - 1) / asked.pageSize;
            }
        } catch (Exception e) {
            code = 1802;
        }
        final PoiResult result = code != 1000 ? null : PoiResult.createPagedResult(asked, around, new ArrayList<String>(),
                new ArrayList<SuggestionCity>(), asked.pageSize, pages, items);
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, rCode);
                }
            }
        });
    }

    private static JSONObject fetch(Query query, SearchBound bound) throws Exception {
        Uri.Builder url = Uri.parse(System.getProperty(SETTING, HOST)).buildUpon()
                .appendEncodedPath(bound == null ? "v3/place/text" : "v3/place/around")
                .appendQueryParameter("keywords", query.keyword)
                .appendQueryParameter("types", query.category)
                .appendQueryParameter("city", query.city)
                .appendQueryParameter("offset", "" + query.pageSize)
                .appendQueryParameter("page", "" + query.pageNum)
                .appendQueryParameter("output", "json");
        if (bound != null) {
            url.appendQueryParameter("location", bound.center.getLongitude() + "," + bound.center.getLatitude())
                    .appendQueryParameter("radius", "" + bound.range);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.build().toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** One place of the web service ("location" is "longitude,latitude"). */
    private static PoiItem item(JSONObject poi) {
        String[] at = poi.optString("location", "0,0").split(",");
        LatLonPoint point = new LatLonPoint(Double.parseDouble(at[1]), Double.parseDouble(at[0]));
        PoiItem item = new PoiItem(poi.optString("id"), point, poi.optString("name"), poi.optString("address"));
        item.setProvinceName(poi.optString("pname"));
        item.setCityName(poi.optString("cityname"));
        item.setAdName(poi.optString("adname"));
        item.setTypeDes(poi.optString("type"));
        if (poi.has("distance")) {
            item.setDistance(poi.optInt("distance"));
        }
        return item;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(1, pageNum);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }
    }
}
