package com.elmenix.growthbox.dvdbusiness.audio.api;

import a.ad;

import c.b.d;
import c.b.e;
import c.b.o;
import c.b_2;

import java.util.Map;

/**
 * Retrofit-style interface; both endpoints post the map as form fields and return the raw response
 * body.
 */
public interface PlayerApi {

    /**
     * The map becomes form fields, so keys must match the server's parameter names exactly.
     */
    @e
    @o(a = "content/music/playTrackSingle")
    b_2<ad> playTrackSingle(@d Map<String, String> map);

    @e
    @o(a = "content/music/getListData")
    b_2<ad> getListData(@d Map<String, String> map);

}
