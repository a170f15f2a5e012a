/*
 * Parses a server reply and reports success only when its "code" field equals SGResult.CODE_SUCC
 * (1000).
 */
package com.bririrex.game;

import com.bririrex.game.model.SGResult;
import com.bririrex.game.utils.SGLog;

import org.json.JSONObject;

/**
 * 服务器返回的数据帧：{"code":1000,"msg":"..."}，code 为 1000 时成功
 *
 */
public class SGFrameDataJson {
	private int code = SGResult.CODE_UNKNOWN;

	/**
	 * 解析返回内容，body 为空或不是数据帧时为失败
	 * @param body
	 * @param logFrame 是否输出返回内容
	 */
	public SGFrameDataJson init(String body, boolean logFrame) {
		if (logFrame) {
			SGLog.e("frame: " + body);
		}
		// A null body, non-JSON text, or a missing or non-integer "code" all throw here and leave
		// CODE_UNKNOWN, so both {"code":-1,"msg":"busy"} and null fail isOK.
		try {
			code = new JSONObject(body).getInt("code");
		} catch (Exception e) {
			code = SGResult.CODE_UNKNOWN;
		}
		// Returning this lets a caller write new SGFrameDataJson().init(body, false).isOK().
		return this;
	}

	public boolean isOK() {
		return code == SGResult.CODE_SUCC;
	}
}
