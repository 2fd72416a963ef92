/*
 * Keeps a per-user list of search keywords in shared preferences, newest first and capped at a
 * limit. The constructor builds the storage key and restores any saved JSON. Each add method
 * inserts the keyword at the front or moves it there, trims the list and saves at once, and clear
 * empties the list and saves. Saving serializes the whole object with Gson, so the limit and
 * searchList fields are what restore reads back.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;
import com.elmenix.growthbox.dvdsupport.util.json.GsonHelper;
import com.elmenix.growthbox.dvdsupport.util.json.JsonArray;
import com.elmenix.growthbox.dvdsupport.util.json.JsonObject;
import com.elmenix.growthbox.dvdsupport.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SearchGoodsBean {
    /**
     * Maximum number of entries kept. It is replaced by the stored value on restore, and trimming
     * runs only after an insert.
     */
    int limit;
    String spKey;
    List<SearchHistoryBean> searchList;

    public SearchGoodsBean(Context context, String spKey) {
        // Uses a default cap of 15 entries.
        this(context, spKey, 15);
    }

    public SearchGoodsBean(Context context, String spKey, int limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("limit < 1, too small the value");
        }
        if (TextUtils.isEmpty(spKey)) {
            throw new NullPointerException("spKey is Null");
        }
        this.limit = limit;
        // the stored history is kept per user
        this.spKey = HashUtil.hash(AccountManager.getAccountManager(context).getUserModel().getUserId()) + spKey;
        // Runs after spKey gets its user prefix, because the saved JSON is looked up under that
        // key; it may also replace limit.
        restore(context);
    }

    private void trimToLimit() {
        if (searchList == null) {
            return;
        }
        // Keeps the first limit entries, which are the newest because inserts go to index 0; e.g.
        // limit 15 with 16 entries drops the 16th, the oldest.
        if (searchList.size() > limit) {
            SearchHistoryBean[] temp = searchList.toArray(new SearchHistoryBean[searchList.size()]);
            SearchHistoryBean[] temp2 = new SearchHistoryBean[this.limit];
            System.arraycopy(temp, 0, temp2, 0, this.limit);
            searchList = new ArrayList<>(Arrays.asList(temp2));
        }
    }

    /**
     * Loads all entries or none: if any element fails to parse or has an empty key, the list
     * becomes empty rather than partial. An empty array leaves searchList as it was.
     */
    private void loadSearchArray(JsonArray arr) {
        int size = arr.size();
        if (size > 0) {
            SearchHistoryBean[] res = new SearchHistoryBean[size];
            for (int i = 0; i < size; i++) {
                SearchHistoryBean b = JsonUtil.fromJson(arr.get(i).toString(), SearchHistoryBean.class);
                if (b == null || TextUtils.isEmpty(b.getKey())) {
                    res = null;
                    break;
                } else {
                    res[i] = b;
                }
            }
            if (res != null) {
                this.searchList = new ArrayList<>(Arrays.asList(res));
            } else {
                this.searchList = new ArrayList<>();
            }
        }
    }

    private void loadFromJson(JsonObject json) {
        // The saved limit overrides the value passed to the constructor.
        this.limit = json.getInt("limit", -1);
        JsonArray arr = json.getJsonArray("searchList");
        if (arr != null) {
            loadSearchArray(arr);
        }
    }

    /**
     * Moves an existing entry with an equal key to the front instead of duplicating it; e.g. [b,
     * a] plus a gives [a, b].
     */
    private void insertKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            throw new IllegalArgumentException("搜索词 不能为空");
        }
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setKey(keyword);

        if (searchList != null) {
            boolean contain = false;
            SearchHistoryBean delBean = null;
            for (SearchHistoryBean search : searchList) {
                if (TextUtils.equals(search.getKey(), keyword)) {
                    contain = true;
                    delBean = search;
                    break;
                }
            }
            if (contain && delBean != null) {
                searchList.remove(delBean);
            }
        } else {
            searchList = new ArrayList<>();
        }
        searchList.add(0, bean);
        trimToLimit();
    }

    /**
     * Same insert-or-move rule as insertKeyword, but the new entry also carries type and command;
     * a matching key drops the old entry along with its own type and command.
     */
    private void insertKeywordWithCommand(String keyword, String type, FeedCommand command){
        if (TextUtils.isEmpty(keyword)) {
            throw new IllegalArgumentException("搜索词 不能为空");
        }
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setKey(keyword);
        bean.setType(type);
        bean.setCommand(command);

        if (searchList != null) {
            boolean contain = false;
            SearchHistoryBean delBean = null;
            for (SearchHistoryBean search : searchList) {
                if (TextUtils.equals(search.getKey(), keyword)) {
                    contain = true;
                    delBean = search;
                    break;
                }
            }
            if (contain && delBean != null) {
                searchList.remove(delBean);
            }
        } else {
            searchList = new ArrayList<>();
        }
        searchList.add(0, bean);
        trimToLimit();
    }

    private void restore(Context context) {
        SharedPreferences sp = DevicePrefs.getPrefsByName(context, "com.pririfen.seller.bean");
        // Falls back to the key "default" if spKey is empty.
        this.spKey = StringUtil.firstNonEmpty(this.spKey, "default");
        String jsonSave = sp.getString(this.spKey, "");
        if (!TextUtils.isEmpty(jsonSave)) {
            JsonObject json = JsonObject.parse(jsonSave);
            if (json != null) {
                loadFromJson(json);
            }
        }
    }

    public void saveToPrefs(Context context) {
        SharedPreferences sp = DevicePrefs.getPrefsByName(context, "com.pririfen.seller.bean");
        // Gson writes this object's fields, giving the limit and searchList keys that loadFromJson
        // reads.
        String json = GsonHelper.getGson().toJson(this);
        if (TextUtils.isEmpty(json)) {
            throw new RuntimeException("Gson error");
        }
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        sp.edit().putString(this.spKey, json)
                .commit();
    }

    public void addKeyword(Context context, String keyword) {
        insertKeyword(keyword);
        saveToPrefs(context);
    }

    public void addKeywordWithCommand(Context context, String keyword, String type, FeedCommand command) {
        insertKeywordWithCommand(keyword, type, command);
        saveToPrefs(context);
    }

    public void clear(Context context) {
        // getSearchList returns null after this until another keyword is added.
        this.searchList = null;
        saveToPrefs(context);
    }


    public List<SearchHistoryBean> getSearchList() {
        return searchList;
    }

    public String getSpKey() {
        return spKey;
    }

    /**
     * Does not trim; the new limit applies at the next insert.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Changes only the key used by later saves; nothing is reloaded and no user prefix is added.
     */
    public void setSpKey(String spKey) {
        this.spKey = spKey;
    }

}
