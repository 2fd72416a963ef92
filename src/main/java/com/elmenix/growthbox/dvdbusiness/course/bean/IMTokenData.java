/*
 * Holds the IM token reply: the token and the IM user id and name it was issued for. Fields are
 * only read, never set here.
 */
package com.elmenix.growthbox.dvdbusiness.course.bean;

/**
 * Payload of user/rongCloud/getToken: the IM token and the IM user it belongs to.
 */
public class IMTokenData {
	private String token;
	private String userid;
	private String username;

	public String getToken() {
		return token;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}
}
