/*
 * Holds a chat user's id, display name and avatar Uri and writes them as JSON. Constructors accept
 * the id as an int or a string and the avatar as a Uri or a string; all of them end in the Uri
 * constructor.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DVDZBUserInfo {
    private String userId;
    private String userName;
    private Uri    headUri;

    /**
     * Copies the three field references into a new object; the argument must not be null, since
     * its getters are called directly.
     */
    public static DVDZBUserInfo clone(DVDZBUserInfo userInfo) {
        return new DVDZBUserInfo(userInfo.getUserId(), userInfo.getUserName(), userInfo.getHeadUri());
    }

    /**
     * The id becomes its decimal text (42 becomes "42"). Unlike the String-id constructor, pic is
     * parsed with no null check, so it must not be null.
     */
    public DVDZBUserInfo(int userId, String userName, String pic) {
        this(String.valueOf(userId), userName, Uri.parse(pic));
    }

    public DVDZBUserInfo(String userId, String userName, Uri headUri) {
        this.userId = userId;
        this.userName = userName;
        this.headUri = headUri;
    }

    /**
     * A null avatar string gives a null head Uri.
     */
    public DVDZBUserInfo(String userId, String userName, String headUri) {
        this(userId, userName, headUri == null ? null : Uri.parse(headUri));
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Uri getHeadUri() {
        return headUri;
    }

    public void setHeadUri(Uri headUri) {
        this.headUri = headUri;
    }

    /**
     * Adds userId and userName only when non-empty and the avatar only when non-null, under the
     * key "portraitUri". For example, id "7" with no name or avatar gives {"userId":"7"}.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject jo = new JSONObject();
        if (!TextUtils.isEmpty(userId))
            jo.put("userId", userId);
        if (!TextUtils.isEmpty(userName))
            jo.put("userName", userName);
        if (headUri != null) {
            jo.put("portraitUri", headUri.toString());
        }

        // Returns null instead of an empty object when no field was written, and
        // DVDZBMessage.toJsonObject checks for that null.
        if (jo.length() <= 0) {
            return null;
        }

        return jo;
    }
}
