/*
 * Command message extending DVDZBMessage. It carries a command name, push time, device id, version
 * and source, plus a CommandPayload with the state data.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

public class GrowthBoxCommand extends DVDZBMessage {
    /**
     * Holds a command name as a string. DeviceCmdInterface defines such names, but this class
     * accepts any string, including null.
     */
    private String cmd;
    /**
     * Kept as an unparsed string; no time conversion happens in this class.
     */
    private String pushtime;
    private String devid;
    private String version;
    private String source;
    private CommandPayload payload;

    public String getCmd() {
        return cmd;
    }

    public String getDevid() {
        return devid;
    }

    public CommandPayload getPayload() {
        return payload;
    }

    public String getPushtime() {
        return pushtime;
    }

    public String getSource() {
        return source;
    }

    public String getVersion() {
        return version;
    }


    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setPayload(CommandPayload payload) {
        this.payload = payload;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
