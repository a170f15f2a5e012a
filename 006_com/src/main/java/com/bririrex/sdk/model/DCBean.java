/*
 * One stored log row. id stays 0 until a bean is read back from the database, and
 * SGDBDataCenter.delete uses that id to remove the row.
 */
package com.bririrex.sdk.model;

import android.content.Context;

import com.bririrex.sdk.utils.SGUtils;

/**
 * 一条日志：数据库里的 id、时间戳和日志内容（查询串）
 *
 */
public class DCBean {
	private long id;
	private String time;
	private String info;

	public DCBean(long id, String time, String info) {
		this.id = id;
		this.time = time;
		this.info = info;
	}

	public DCBean(String time, String info) {
		this(0, time, info);
	}

	/**
	 * Only info comes from the caller; time is the current Unix time in seconds from
	 * SGUtils.timestamp.
	 */
	public DCBean(Context context, String info) {
		this(0, SGUtils.timestamp(), info);
	}

	public long getId() {
		return id;
	}

	public String getTime() {
		return time;
	}

	public String getInfo() {
		return info;
	}
}
