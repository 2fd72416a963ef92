package com.elmenix.growthbox.dvdservice.adservice;

import c.b.o;

import java.util.Map;

/**
 * Start banner endpoint posting form parameters; an empty map is sent.
 */
public interface StartBannerApi {

    @c.b.e
    @o(a = "/content/app/startBanner")
    c.b_2<AdResponse> requestStartBanner(
        @c.b.d Map<String, String> params);
}
