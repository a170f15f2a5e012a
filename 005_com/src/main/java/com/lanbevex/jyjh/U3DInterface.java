package com.lanbevex.jyjh;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages to the game object U3DInterface in Unity's scene.
 */
public final class U3DInterface {
	public static final String GAME_OBJECT = "U3DInterface";

	private U3DInterface() {
	}

	/**
	 * Calls the method named by type on Unity's U3DInterface object with msg (null sends "").
	 */
	public static void SendMessage(String type, String msg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, type, msg == null ? "" : msg);
	}
}
