/*
 * Keeps a list of search-history keywords in MMKV as a JSON string for search activities. Writes
 * go through setCacheToJson, which wraps the list as {"history": [...]}. getCachedHistory reads it
 * back through SearchHistoryBean and caches the result in listHistory.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import com.quavifen.module.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SearchBaseDataActivity extends BaseActivity {
    private final String KEY_HISTORY_CACHE = "byHistory1";
    /**
     * In-memory copy, refreshed only by getCachedHistory and set to null by historyKeyClear;
     * historyKeyAdd reads it without updating it.
     */
    protected List<String> listHistory;

    /**
     * Puts the new key first, then the earlier keys in order, skipping any already added; for
     * example, listHistory [b, a, c] plus a gives [a, b, c]. The list has no size limit.
     */
    protected void historyKeyAdd(String key) {
        List<String> list = new ArrayList<>();
        if (listHistory == null || listHistory.size() < 1) {
            list.add(key);
        } else {
            list.add(key);
            for (String str : listHistory) {
                if (!list.contains(str))
                    list.add(str);
            }
        }
        setCacheToJson(list);
    }

    protected void historyKeyClear() {
        listHistory = null;
        setCacheToJson(new ArrayList<>());
    }

    protected List<String> getCachedHistory() {
        MMKV mmkv = MMKV.defaultMMKV();
        String json = mmkv.decodeString(KEY_HISTORY_CACHE);
        // When nothing is stored, the previous listHistory is returned unchanged, and it may be
        // null.
        if (json != null) {
            SearchHistoryBean bean = new Gson().fromJson(json, SearchHistoryBean.class);
            listHistory = bean.getHistory();
        }
        return listHistory;
    }

    /**
     * Synchronized on the activity, so concurrent writes from one instance don't interleave; a
     * null list writes nothing.
     */
    private synchronized void setCacheToJson(List<String> list) {
        if (list == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("history", list);
        // The map is serialized with Gson and parsed back into a JsonObject, and the string form
        // of that object is what gets stored.
        JsonObject jsonObject = new JsonParser()
                .parse(new Gson().toJson(map))
                .getAsJsonObject();
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(KEY_HISTORY_CACHE, jsonObject.toString());
    }

    static class SearchHistoryBean {

        private List<String> history;

        public List<String> getHistory() {
            return history;
        }

        public void setHistory(List<String> history) {
            this.history = history;
        }
    }


}
