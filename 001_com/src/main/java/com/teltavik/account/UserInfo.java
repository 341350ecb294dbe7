/*
 * Carries the signed-in user's id, phone number, nick name, portrait URL and access token, all set
 * once in the constructor; only the nick name and portrait URL can change afterwards.
 */
package com.teltavik.account;

import java.io.Serializable;

/**
 * 登录用户信息: the signed-in user as the account SDK reports it.
 */
public class UserInfo implements Serializable {

	private String userId;
	private String phoneNumber;
	private String nickName;
	private String portraitUrl;
	private String accessToken;

	/**
	 * Takes the five values in this order with no checks, so nulls and empty strings are kept as
	 * given.
	 */
	public UserInfo(String userId, String phoneNumber, String nickName, String portraitUrl, String accessToken) {
		this.userId = userId;
		this.phoneNumber = phoneNumber;
		this.nickName = nickName;
		this.portraitUrl = portraitUrl;
		this.accessToken = accessToken;
	}

	public String getUserId() {
		return userId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * 头像地址, empty when no portrait has been uploaded.
	 */
	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
