/*
 * Buffers analytics events in a local database and uploads them on a timer. Each event method
 * builds an ordered map that starts with func, adds its own fields, appends the shared device,
 * user and game fields from putCommonParams, turns it into a URL-encoded query string and stores
 * it with a timestamp through SGDBDataCenter. init(Context) must run before any event is logged.
 * init with a batch and interval also starts the timer, and its PostTimerTask and UploadCallback
 * share recentBeans and uploading with this object.
 */
package com.bririrex.sdk.storage;

import android.content.Context;

import com.bririrex.game.model.SGUser;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.model.DCBean;
import com.bririrex.sdk.utils.SGDeviceUtils;
import com.bririrex.sdk.utils.SGUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;

/**
 * 日志上报中心，数据缓存到数据库中在传到服务器
 * 
 *
 */
public class SGDataCenter {
	/**
	 * Package-visible so PostTimerTask and UploadCallback can open the database with it; it is
	 * null until init runs.
	 */
	Context mContext;
	
	/**
	 * Defaults to 30 seconds between upload ticks. init replaces it only with a value of 1000 ms
	 * or more.
	 */
	private int postIntervalMillis = 30 * 1000;
	/**
	 * The number of records sent per upload. init replaces the default of 10 only with a positive
	 * count.
	 */
	int batchSize = 10;
	
	/**
	 * Holds the batch currently being uploaded. PostTimerTask sets it, and UploadCallback deletes
	 * those rows on success.
	 */
	DCBean[] recentBeans;
	
	/**
	 * True from the moment PostTimerTask posts a batch until UploadCallback runs.
	 */
	boolean uploading = false;
	
	private Timer postTimer;
	
	private static SGDataCenter sInstance;
	
	private SGDataCenter() {
	}
	
	/**
	 * func is always written first and then removed from the caller's map. Other keys follow in
	 * insertion order, each value URL-encoded as UTF-8, and the final & is cut. Example:
	 * {func=logActive, game=7, uid=null} gives func=logActive&game=7&uid=null, because
	 * String.valueOf turns null into the text null.
	 */
	private static String buildQueryString(LinkedHashMap<String, Object> params) {
		if (params == null || params.isEmpty() || params.size() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		try {
			sb.append("func=").append(URLEncoder.encode(String.valueOf(params.get("func")), "UTF-8"))
					.append("&");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.remove("func");
		for (String k : params.keySet()) {
			try {
				String v = String.valueOf(params.get(k));
				if (v == null)
					v = "";

				sb.append(k).append("=").append(URLEncoder.encode(v, "UTF-8")).append("&");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// At least func= and & have been appended by this point, so cutting the last character
		// always removes that trailing &.
		String queryString = sb.substring(0, sb.length() - 1);
		SGLog.i("database","getBundleString:" + queryString);
		return queryString;
	}

	private static void putCommonParams(Context context, LinkedHashMap<String, Object> params) {
		if (null == params) {
			return;
		}
		// SGVar.meUser is read without a null check, so a user object must exist before any event
		// is built.
		SGUser currentUser = SGVar.meUser;
		// This timestamp is taken separately from the one the caller stores with the bean, so the
		// two may differ slightly.
		String timestamp = SGUtils.timestamp();
		params.put("adChannelChildId", SGVar.adChannelChildId); //广告渠道子id
		params.put("adChannelId", SGVar.advertiseId);//广告渠道 id
		params.put("game", SGVar.productId);//游戏 id
		params.put("serverId", SGVar.serverId); //区服 id
		params.put("timestamp", timestamp); //时间戳
		params.put("uid", currentUser.getUid()); //用户 id
		params.put("uname", currentUser.getThirdPartyUserName());//第三方用户名
		
		params.put("sdk_platform", "Android"); // 客服端platform运行平台
		
		// For one named channel the partner value is sent instead. Other channels are lower-cased
		// with Locale.ENGLISH so the result does not depend on the device locale, for example
		// Turkish casing of I.
		params.put("platform", "mengbao".equals(SGVar.channel) ? 
				SGVar.partner : SGVar.channel.toLowerCase(Locale.ENGLISH)); // 渠道ID
		params.put("ip", SGDeviceUtils.getIPAddress(true)); //设备ip
		params.put("deviceId", SGDeviceUtils.getOpenUDID(context)); //设备 id
		params.put("deviceType", "1"); //设备类型，1android,2 ios
		params.put("deviceModel", SGDeviceUtils.getDeviceModel()); //设备型号
		params.put("macAddress", SGDeviceUtils.getMACAddress(context));//mac 地址 
		params.put("osVersion", SGDeviceUtils.getDeviceVersion());//操作系统版本
		
		params.put("sdkVersion", "1.5.2"); // SDK版本
		params.put("gameVersion", SGUtils.getGameVersion(context)); //游戏版本	
		
		params.put("wifiSsid", SGDeviceUtils.getWifiSSID(context));//wifi ssid
		params.put("bundleId", SGUtils.getGamePkgName());//游戏包名
		params.put("wifiBssid", SGDeviceUtils.getWifiBSSID(context));//wifi Bssid
		params.put("imei", SGDeviceUtils.getLocalDeviceId(context));//设备唯一标识
		
		params.put("pay_tencent", SGDeviceUtils.isAppInstall(context, "com.tencent.unipay")); //是否安装腾讯支付
	}
	
	public static SGDataCenter getInstance() {
		if (sInstance == null) {
			sInstance = new SGDataCenter();
		}
		return sInstance;
	}
	
	public void errLog(String exceptionString) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("func", "errLog");
		params.put("exception", exceptionString);
		
		putCommonParams(mContext,params);
		String time = SGUtils.timestamp();
		// The event is only stored locally here; the upload timer sends it later.
		DCBean bean = new DCBean(time, buildQueryString(params));
		SGDBDataCenter.add(new SGDBHelper(mContext), bean);
	}
	
	public void init(Context context) {
		mContext = context;
		// The context is assigned before the check, so a null argument still overwrites an earlier
		// context before the exception is thrown.
		if (null == mContext) {
			throw new NullPointerException("Context can not be null");
		}
	}
	
	/**
	 * 初始化参数
	 * @param context
	 * @param batchCount
	 * @param pIntervalMillis
	 */
	public void init(Context context, int batchCount, int pIntervalMillis) {
		// Out-of-range arguments keep the current values. init(ctx, 0, 500) leaves batchSize at 10
		// and the interval at 30000 ms, while init(ctx, 20, 60000) uses both arguments.
		this.batchSize = (batchCount <= 0) ? this.batchSize : batchCount;
		this.postIntervalMillis = (pIntervalMillis < 1000) ? this.postIntervalMillis : pIntervalMillis;
		init(context);
		// The timer starts only after the context is set, because its first tick runs immediately
		// and PostTimerTask throws without a context.
		startPost();
	}
	
	public void initServer() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("func", "initServer");
		putCommonParams(mContext,params);
		String time = SGUtils.timestamp();
		DCBean bean = new DCBean(time, buildQueryString(params));
		SGDBDataCenter.add(new SGDBHelper(mContext), bean);
	}
	
	public void log(String info) {
		// Unlike the other event methods, this stores the info string as given, without func or
		// the common fields.
		SGDBDataCenter.add(new SGDBHelper(mContext), new DCBean(mContext, info));
	}
	
	public void logActive() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("func", "logActive");
		putCommonParams(mContext,params);
		String time = SGUtils.timestamp();
		DCBean bean = new DCBean(time, buildQueryString(params));
		SGDBDataCenter.add(new SGDBHelper(mContext), bean);
	}
	
	public void logRoleCreate() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("func", "logRoleCreate");
		putCommonParams(mContext,params);
		String time = SGUtils.timestamp();
		DCBean bean = new DCBean(time, buildQueryString(params));
		SGDBDataCenter.add(new SGDBHelper(mContext), bean);
	}
	
	public void logRoleUpgrade(String roleName,String level) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("func", "logRoleUpgrade");
		params.put("roleName", roleName);
		params.put("level", level);
		
		putCommonParams(mContext,params);
		String time = SGUtils.timestamp();
		DCBean bean = new DCBean(time, buildQueryString(params));
		SGDBDataCenter.add(new SGDBHelper(mContext), bean);
	}
	
	public void onDestroy() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("func", "onDestroy");
		putCommonParams(mContext,params);
		String time = SGUtils.timestamp();
		DCBean bean = new DCBean(time, buildQueryString(params));
		SGDBDataCenter.add(new SGDBHelper(mContext), bean);
	}
	
	public void onPause() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("func", "onPause");
		putCommonParams(mContext,params);
		String time = SGUtils.timestamp();
		DCBean bean = new DCBean(time, buildQueryString(params));
		SGDBDataCenter.add(new SGDBHelper(mContext), bean);
	}
	
	public void onResume() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("func", "onResume");
		putCommonParams(mContext,params);
		String time = SGUtils.timestamp();
		DCBean bean = new DCBean(time, buildQueryString(params));
		SGDBDataCenter.add(new SGDBHelper(mContext), bean);
	}
	
	public void startPost() {
		// A cancelled Timer cannot be rescheduled, so any earlier timer is stopped and a new one
		// is created. The first tick runs at once, then every postIntervalMillis.
		stopPost();
		
		postTimer = new Timer();
		postTimer.schedule(new PostTimerTask(this), 0, postIntervalMillis);
	}
	
	public void stopPost() {
		// The reference is kept after cancel, and a second cancel has no effect, so repeated calls
		// change nothing.
		if (postTimer != null)
			postTimer.cancel();
	}
}
