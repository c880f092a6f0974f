// Stand-in for the Amap search SDK (com.amap.api.services): the real one asks Amap's cloud, unreachable here; this one answers from local data.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places a run sets ({@link #setPlaces}) for the query keyword in title or snippet, pages the
 * matches (pageNum from 1) and delivers them with code 1000 (success) on the main thread.
 */
public class PoiSearch {
    private static final List<PoiItem> places = new ArrayList<>();

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    /** Hook for runs and tests: the places every search looks through. */
    public static void setPlaces(List<PoiItem> items) {
        places.clear();
        if (items != null) places.addAll(items);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        String keyword = query.keyword == null ? "" : query.keyword;
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : places) {
            if (contains(item.getTitle(), keyword) || contains(item.getSnippet(), keyword)) found.add(item);
        }
        int from = Math.min(found.size(), Math.max(0, query.pageNum - 1) * query.pageSize);
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
