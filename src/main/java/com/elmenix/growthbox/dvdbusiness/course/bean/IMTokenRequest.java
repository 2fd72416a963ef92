/*
 * Holds the parameter of user/rongCloud/getToken; since it is an int, it is 0 unless setRefresh is
 * called.
 */
package com.elmenix.growthbox.dvdbusiness.course.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Parameters of user/rongCloud/getToken; refresh 1 asks for a new token.
 */
public class IMTokenRequest extends ApiRequest {
	private int refresh;

	public int getRefresh() {
		return refresh;
	}

	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}
}
