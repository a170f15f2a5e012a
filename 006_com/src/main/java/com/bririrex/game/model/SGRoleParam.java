/*
 * Immutable level and extend-string pair. createRole passes the creation time as the extend
 * string, and reportOptData passes null.
 */
package com.bririrex.game.model;

/**
 * 角色信息：等级和扩展字段（角色创建时间）
 *
 */
public class SGRoleParam {
	private String level;
	private String extendStr;

	public SGRoleParam(String level, String extendStr) {
		this.level = level;
		this.extendStr = extendStr;
	}

	public String getLevel() {
		return level;
	}

	public String getExtendStr() {
		return extendStr;
	}
}
