package com.elmenix.growthbox.dvdbusiness.login.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * Answer of auth/user/setBabyData; only the shared response fields are read.
 */
public class BabyInformationBean extends BaseResponse {
}
