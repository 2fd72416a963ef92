/*
 * Response bean whose data field holds an IMTokenData payload alongside whatever BaseResponse
 * carries.
 */
package com.elmenix.growthbox.dvdbusiness.course.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class IMToken extends BaseResponse {
	private IMTokenData data;

	public IMTokenData getData() {
		return data;
	}

	public void setData(IMTokenData data) {
		this.data = data;
	}
	
}
