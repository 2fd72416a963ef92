/*
 * One message entry pairing a text with a FeedCommand from the feed service; either may be null
 * when never set. It extends BaseResponse even though BoxMsgBean holds it as an element of its
 * list.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class BoxMsgFeedBean extends BaseResponse {
    private String message;
    private FeedCommand command;


    public FeedCommand getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public void setCommand(FeedCommand command) {
        this.command = command;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
