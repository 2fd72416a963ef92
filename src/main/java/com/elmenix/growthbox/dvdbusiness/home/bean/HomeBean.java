/*
 * Adds no fields or methods; it is a BaseResponse under its own type name.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class HomeBean extends BaseResponse {

}
