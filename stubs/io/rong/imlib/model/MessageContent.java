// Small replacement of the RongCloud IM library (io.rong.imlib / io.rong.message): only what this app calls; chat rooms ride on an MQTT broker through Paho.
package io.rong.imlib.model;

/** What a message carries, with its sender and an app-defined extra string. */
public abstract class MessageContent {

    private UserInfo userInfo;
    private String extra;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
