/*
 * Builds and reads the JSON envelope of box messages. toJson writes every field, and since a
 * default Gson skips null fields, any field left unset is left out of the JSON.
 */
package com.elmenix.growthbox.dvdbusiness.mqtt.bean;

import com.google.gson.Gson;

/**
 * One MQTT message between the app and the box, sent and received as JSON:
 * {cmd, devid, source, version, protocol, timestamp, payload}.
 */
public class MqttReceiverMassage {

    private String cmd;
    /**
     * devid, source, version, protocol and timestamp have setters only. They are filled when
     * sending, and on a received message only cmd and payload can be read.
     */
    private String devid;
    private String source;
    private String version;
    private String protocol;
    private String timestamp;
    private MqttPayLoad payload;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public MqttPayLoad getPayload() {
        return payload;
    }

    public void setPayload(MqttPayLoad payload) {
        this.payload = payload;
    }

    /**
     * Creates a new Gson on each call; the field names above become the JSON keys.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
