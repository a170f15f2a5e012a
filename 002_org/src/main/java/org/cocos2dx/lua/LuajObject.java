/*
 * Holds a numeric function ID paired with a string payload, exposed through plain getters and
 * setters.
 */
package org.cocos2dx.lua;

public class LuajObject {
	private int funId;//用ID区分哪个方法需要调用
	private String data;
	public int getFunId() {
		return funId;
	}
	public void setFunId(int funId) {
		this.funId = funId;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
}
