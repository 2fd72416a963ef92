/*
 * Declares nothing of its own, so it carries only what ApiResponse provides.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiResponse;

public class MediaDetailBean extends ApiResponse {

}
