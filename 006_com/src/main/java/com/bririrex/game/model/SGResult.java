/*
 * Result passed to the framework callbacks. isOK is true only for code 1000, and msg carries
 * detail such as an order id or a failing channel code.
 */
package com.bririrex.game.model;

/**
 * 框架各接口的返回结果：1000 为成功，其它为失败
 *
 */
public class SGResult {
	public static final int CODE_SUCC = 1000;
	public static final int CODE_UNKNOWN = -1;

	/**
	 * Shared instances; setCodeMsg changes whichever object it is called on, these included.
	 */
	public static SGResult succ = new SGResult(CODE_SUCC, "success");
	public static SGResult unknown = new SGResult(CODE_UNKNOWN, "unknown");

	private int code;
	private String msg;
	private String data;

	private SGResult(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public static SGResult withCode(int code) {
		// Example: withCode(1000).toString() gives "SGResult{code=1000, msg=, data=null}".
		return new SGResult(code, "");
	}

	public static SGResult withCodeMsg(int code, String msg) {
		return new SGResult(code, msg);
	}

	public void setCodeMsg(int code, String msg, String data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public boolean isOK() {
		return code == CODE_SUCC;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "SGResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
	}
}
