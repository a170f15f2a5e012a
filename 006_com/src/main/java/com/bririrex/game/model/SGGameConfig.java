/*
 * Settings the game fills through setters before SGGameProxy.initWithConfig. Only orientation and
 * productId have getters, and initWithConfig copies those two into SGVar.
 */
package com.bririrex.game.model;

/**
 * 游戏接入时传入的配置
 *
 */
public class SGGameConfig {
	private boolean debugState;
	private String location;
	/**
	 * Stays 0 unless setorientation is called, in which case initWithConfig overwrites
	 * SGVar.orientation's default of 1 with 0.
	 */
	private int orientation;
	private String productId;
	private String signKey;

	public void setDebugState(boolean debugState) {
		this.debugState = debugState;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setorientation(int orientation) {
		this.orientation = orientation;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getProductId() {
		return productId;
	}
}
