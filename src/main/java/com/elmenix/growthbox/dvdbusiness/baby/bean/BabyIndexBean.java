/*
 * Carries the reply of content/baby/getContent: the feed data plus two extra fields that decide
 * whether the user is prompted to take the evaluation.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * Response of content/baby/getContent: a feed page plus the evaluation prompt.
 */
public class BabyIndexBean extends BaseResponse {

    /**
     * Holds the whole payload; it stays null until the response is parsed.
     */
    private BabyIndexData data;

    public BabyIndexData getData() {
        return data;
    }

    /**
     * needToQa "1" with a qaNoticeTxt asks the user to take the evaluation.
     */
    public static class BabyIndexData extends BaseFeedData {
        /**
         * Kept as a string, so a check against the value "1" must compare strings, not numbers.
         */
        private String needToQa;
        private String qaNoticeTxt;

        public String getNeedToQa() {
            return needToQa;
        }

        public String getQaNoticeTxt() {
            return qaNoticeTxt;
        }
    }
}
