package com.lanbevex.jyjh;

/**
 * The kinds of message sent to Unity through U3DInterface.SendMessage; each is the name of the
 * method that receives it on Unity's side.
 */
public final class MessageType {
	public static final String ON_LOGIN = "OnLogin";
	public static final String ON_LOGOUT = "OnLogout";

	private MessageType() {
	}
}
