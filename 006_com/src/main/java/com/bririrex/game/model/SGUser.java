/*
 * Current user's uid and third-party name; both start empty, and logout resets them to empty
 * strings.
 */
package com.bririrex.game.model;

/**
 * 当前用户
 *
 */
public class SGUser {
	private String uid = "";
	private String thirdPartyUserName = "";

	public String getUid() {
		return uid;
	}

	public String getThirdPartyUserName() {
		return thirdPartyUserName;
	}

	public void logout() {
		uid = "";
		thirdPartyUserName = "";
	}
}
