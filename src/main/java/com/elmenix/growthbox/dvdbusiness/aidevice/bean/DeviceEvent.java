/*
 * Event object carrying a command name, a Play and an optional GrowthBoxCommand.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

/**
 * 通知
 */

public class DeviceEvent {
    /**
     * This cmd and the cmd inside mBoxCommand are separate fields; setting one does not update the
     * other.
     */
    private String cmd;
    private Play play;
    private GrowthBoxCommand mBoxCommand;

    public GrowthBoxCommand getBoxCommand() {
        return mBoxCommand;
    }


    public String getCmd() {
        return cmd;
    }

    public Play getPlay() {
        return play;
    }

    public void setBoxCommand(GrowthBoxCommand mBoxCommand) {
        this.mBoxCommand = mBoxCommand;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setPlay(Play play) {
        this.play = play;
    }
}
