/*
 * A response type that extends BaseResponse with a data list of HotWordsItem entries, reached
 * through a plain getter and setter.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.List;

public class HotWordsData extends BaseResponse {

    /**
     * Null until set. getData returns this same list reference, so callers share it and can change
     * it.
     */
    private List<HotWordsItem> data;

    public List<HotWordsItem> getData() {
        return data;
    }

    public void setData(List<HotWordsItem> data) {
        this.data = data;
    }

    private static class HotWords {
        private String color_type;
        private FeedCommand command;
        private String hotword;

        public String getColor_type() {
            return color_type;
        }

        public FeedCommand getCommand() {
            return command;
        }

        public String getHotword() {
            return hotword;
        }

        public void setColor_type(String color_type) {
            this.color_type = color_type;
        }

        public void setCommand(FeedCommand command) {
            this.command = command;
        }

        public void setHotword(String hotword) {
            this.hotword = hotword;
        }


    }
}
