/*
 * Builds UserModel instances, either fresh with guest defaults or migrated once from a private
 * SharedPreferences pool. createOldUserModel returns null when no stored user id exists. It
 * returns a guest model when an id exists but the session key or shop URL is missing. Otherwise it
 * returns a model filled from the pool, and then wipes the pool.
 */
package com.elmenix.growthbox.dvdservice.accountservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdsupport.util.StringUtil;

class UserModelFactory {

    /**
     * The session, id, visitor-status and shop-URL keys are read as-is. The nickname, head-image,
     * rank-URL and station-rank keys have the stored user id appended.
     */
    private static final String PRE_USER_SESSION_KEY = "PRE_USER_SESSION_KEY_";
    private static final String PRE_USER_ID_KEY_SUFFIX = "PRE_USER_ID_KEY_";
    private static final String PRE_USER_VISITOR_STATUS_KEY = "PRE_USER_VISITOR_STATUS_KEY_";
    private static final String PRE_USER_SHOP_URL_KEY = "PRE_USER_SHOP_URL_KEY_";
    private static final String PRE_USER_NICKNAME_KEY = "PRE_USER_NICKNAME_KEY_";
    private static final String PRE_USER_HEAD_IMAGE_KEY = "PRE_USER_HEAD_IMAGE_";
    private static final String USER_DATA_POOL = "USER_DATA_POOL";
    private static final String PRE_USER_RANK_URL_KEY = "PRE_USER_RANK_URL_KEY_";
    private static final String PRE_USER_STATION_RANK_KEY = "PRE_USER_STATION_RANK_KEY_";
    private static final String PRE_USER_SHOP_DOMAIN_KEY = "PRE_USER_SHOP_DOMAIN_KEY_";

    static UserModel createOldUserModel(Context context) {
        UserModel model = null;
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_POOL, Context.MODE_PRIVATE);
        String userId = preferences.getString(PRE_USER_ID_KEY_SUFFIX, null);
        if (!TextUtils.isEmpty(userId)) {
            model = createNewUserModel();
            // Stored as an int; an absent value defaults to 0, which maps to the guest identity
            // "0".
            int visitorStatus = preferences.getInt(PRE_USER_VISITOR_STATUS_KEY, 0);
            String shopUrl = preferences.getString(PRE_USER_SHOP_URL_KEY, null);
            String sessionKey = preferences.getString(PRE_USER_SESSION_KEY, null);
            String nickName = preferences.getString(PRE_USER_NICKNAME_KEY + userId, null);
            String headImage = preferences.getString(PRE_USER_HEAD_IMAGE_KEY + userId, null);
            String rankUrl = preferences.getString(PRE_USER_RANK_URL_KEY + userId, null);
            String stationRank = preferences.getString(PRE_USER_STATION_RANK_KEY + userId, null);

            // The shop URL only gates the migration and is not written to the model. If either
            // value is empty, nothing is copied and the guest model from createNewUserModel is
            // returned.
            if (!StringUtil.isNullOrEmpty(sessionKey) && !StringUtil.isNullOrEmpty(shopUrl)) {
                // Clears every key in the pool, not just the ones read. Later calls then find no
                // user id and return null. apply writes to disk asynchronously.
                preferences.edit().clear().apply();

                // The fresh model has no manager yet, so neither this call nor the setters below
                // dispatch events.
                model.setSessionKeyShopUrlAndVisitorStatusIgnoreChanged(sessionKey, String.valueOf(visitorStatus));
                model.setUserId(userId);
                model.setNickName(nickName);
                model.setHeadImage(headImage);
                model.setRankUrl(rankUrl);
                model.setStationRank(stationRank);
            }
        }
        return model;
    }

    /**
     * Seeds the session key with the literal "dvd" and the guest status without firing events;
     * userId keeps its GUEST_USER_ID default.
     */
    static UserModel createNewUserModel() {
        UserModel model = new UserModel();
        model.setSessionKeyShopUrlAndVisitorStatusIgnoreChanged("dvd", UserModel.VISITOR_IDENTITY_GUEST);
        return model;
    }
}
