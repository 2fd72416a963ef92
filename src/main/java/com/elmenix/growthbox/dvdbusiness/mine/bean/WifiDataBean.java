/*
 * Carries the user id, network name, password and uuid between screens once it is turned into
 * JSON.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

/**
 * Wi-Fi settings handed from the setting screen to the sound-wave screen as Gson JSON under
 * DevicePrefs "box_wifi_data".
 */
public class WifiDataBean {
    private String userId;
    private String wifiName;
    private String wifiPassword;
    /**
     * uuid has a setter but no getter, so it goes into the JSON but cannot be read back through
     * this class.
     */
    private String uuid;

    public String getUserId() {
        return userId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
