/*
 * Carries one change to the stored user: the user id, an optional request URL, a creation
 * timestamp and a map from the key_ constants to new string values. The constructors are
 * package-private, so only code in this package builds these events and fills them with
 * putChangedData. AccountManager.onUserModelChanged saves the user and then posts the event on the
 * default EventBus. Subscribers test it with isDataChanged or isChangedBySuffixUrl before reading
 * values.
 */
package com.elmenix.growthbox.dvdservice.accountservice;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户数据变更事件
 */
public class AccountDataChangedEvent {
    /**
     * Each key's value equals its own name, so the keys show up readably in toString.
     */
    public static final String key_userId = "key_userId";
    public static final String key_headImage = "key_headImage";
    public static final String key_nickName = "key_nickName";
    public static final String key_shopName = "key_shopName";
    public static final String key_shopIntro = "key_shopIntro";
    public static final String key_shopBackground = "key_shopBackground";
    public static final String key_shopDomain = "key_shopDomain";
    public static final String key_personalSign = "key_personalSign";
    public static final String key_address = "key_address";
    public static final String key_verify = "key_verify";
    public static final String key_cartNum = "key_cartNum";
    public static final String key_publish = "key_publish";
    public static final String key_mobile = "key_mobile";
    public static final String key_userName = "key_userName";
    public static final String key_stationRank = "key_stationRank";
    public static final String key_rankUrl = "key_rankUrl";
    public static final String key_rankTitle = "key_rankTitle";
    public static final String key_attentionWeixin = "key_attentionWeixin";
    public static final String key_hasSellerRel = "key_hasSellerRel";
    public static final String key_sellerId = "key_sellerId";

    public static final String key_visitor_status = "key_visitor_status";
    public static final String key_sess_key = "key_sess_key";
    public static final String key_shop_url = "key_shop_url";

    /**
     * Holds one value per key; putting the same key again replaces the earlier value.
     */
    private final Map<String, String> changedMap = new HashMap<>();
    private final String userId;
    private String requestUrl;
    /**
     * Wall-clock milliseconds at the moment the event was built; readable only inside this
     * package.
     */
    final long time;

    AccountDataChangedEvent(String userId) {
        this(userId, null);
    }

    AccountDataChangedEvent(String userId, String requestUrl) {
        this.userId = userId;
        this.requestUrl = requestUrl;
        this.time = System.currentTimeMillis();
    }

    public List<String> getChangedKeys() {
        // Returns a copy, so callers cannot alter the map. The order follows the HashMap and is
        // not stable.
        return new ArrayList<>(changedMap.keySet());
    }

    public String getChangedValue(String changedKey) {
        return changedMap.get(changedKey);
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getUserId() {
        return userId;
    }

    public boolean hasDataChanged() {
        return !changedMap.isEmpty();
    }

    public boolean isChangedBySuffixUrl(String... requestUrlSuffixes) {
        // No suffixes, or an empty URL, gives false. Example: the URL "api/auth/user/login"
        // checked against the suffixes "logout" and "user/login" matches on the second.
        if (requestUrlSuffixes == null || requestUrlSuffixes.length == 0 || TextUtils.isEmpty(requestUrl)) {
            return false;
        }
        for (String requestUrlSuffix : requestUrlSuffixes) {
            if (requestUrl.endsWith(requestUrlSuffix)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDataChanged(String... changedKeys) {
        if (changedKeys == null || changedKeys.length == 0) {
            return false;
        }
        for (String changedKey : changedKeys) {
            // containsKey counts a key stored with a null value as changed.
            if (changedMap.containsKey(changedKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A later call with the same key overwrites the earlier value. The annotation is source-only
     * and is not checked at run time.
     */
    public void putChangedData(@AccountChangedKey String changedKey, String changedValue) {
        changedMap.put(changedKey, changedValue);
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public String toString() {
        return "AccountDataChangedEvent{" +
                "changedMap=" + changedMap +
                ", userId='" + userId + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                ", time=" + time +
                '}';
    }

}
