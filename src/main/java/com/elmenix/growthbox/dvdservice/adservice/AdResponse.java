/*
 * Server reply for the start-banner request, adding the ad record to the base response.
 */
package com.elmenix.growthbox.dvdservice.adservice;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class AdResponse extends BaseResponse {

    private AdData adData;

    public AdData getAdData() {
        return adData;
    }
}
