/*
 * One reply type shared by several scan requests. Which fields are filled depends on the request,
 * and the others stay null.
 */
package com.elmenix.growthbox.dvdbusiness.qr.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * Reply of the scan endpoints: a general scan carries a command to run, a book scan a res code,
 * an NFC bind the step (actType) and its status.
 */
public class QrCodeBean extends BaseResponse {

    /**
     * Null when the reply has no data object, so check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String res;
        private String msg;
        /**
         * Parsed into the feed service's FeedCommand type, so it can be handed on as a command
         * object rather than raw JSON.
         */
        private FeedCommand command;
        private String actType;
        private String status;
        private String message;

        public String getRes() {
            return res;
        }

        public String getMsg() {
            return msg;
        }

        public FeedCommand getCommand() {
            return command;
        }

        public String getActType() {
            return actType;
        }

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
