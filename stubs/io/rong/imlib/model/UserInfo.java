// Small replacement of the RongCloud IM library (io.rong.imlib / io.rong.message): only what this app calls; chat rooms ride on an MQTT broker through Paho.
package io.rong.imlib.model;

import android.net.Uri;

/** The sender shown with a message. */
public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
