/*
 * Single entry point the game calls. User, exit and pay calls are forwarded to the UC
 * implementations created with the instance, and role and lifecycle events also go to
 * SGDataCenter. initWithConfig must run first: it copies config into the SGVar globals, loads
 * sgconfig.properties into mProperties, starts the UC wrapper and saves the callback that
 * initCallBack later completes. applicationInit and SGConfig read mProperties, so calling them
 * before it is assigned dereferences a null field. Role data given to submitExtendData is kept for
 * getRoleMap and forwarded to the user manager as a Bundle.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGPayInf;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.storage.SGDataCenter;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏调用框架的入口，分发到渠道（UC）的实现
 *
 */
public class SGGameProxy {

	/**
	 * Created lazily by instance(), and every later call returns this same object, so mProperties,
	 * initResult and roleMap are shared by all callers.
	 */
	private static SGGameProxy uniqueInstance = null;

	/**
	 * 配置文件 assets/sgconfig.properties：cpId、gameId、uploadLogURL、logBatch、logInterval
	 */
	public Properties mProperties;

	private SGCommonResult initResult;
	private Map<String, String> roleMap;
	/**
	 * These three are fixed at construction, and every call forwarded below goes to them.
	 */
	private SGUserManagerInf userManager = UCUserManagerImpl.instance();
	private SGExiterInf exiter = new UCExiter();
	private SGPayInf payImpl = new UCPayImpl();

	public static SGGameProxy instance() {
		if (null == uniqueInstance) {
			uniqueInstance = new SGGameProxy();
		}
		return uniqueInstance;
	}

	/**
	 * 初始化，结果回调到 result
	 */
	public void initWithConfig(Activity activity, SGGameConfig config, SGCommonResult result) {
		// orientation and productId are stored globally before the properties load, so they are
		// set even when the file fails to open.
		SGVar.orientation = config.getOrientation();
		SGVar.productId = config.getProductId();
		initResult = result;
		mProperties = new Properties();
		// A missing or unreadable file is only logged; mProperties stays an empty, non-null
		// Properties, and later lookups get their defaults or null.
		try {
			InputStream in = activity.getAssets().open("sgconfig.properties");
			mProperties.load(in);
			in.close();
		} catch (Exception e) {
			SGLog.e("sgconfig.properties: " + e);
		}
		// No result is returned here; the saved initResult receives one only when initCallBack is
		// called.
		UCWrapper.instance().init(activity);
	}

	public void initCallBack(SGResult result) {
		SGLog.e("init: " + result);
		// If initWithConfig never ran, initResult is null and the result is only logged; the
		// Bundle handed on is always empty.
		if (initResult != null) {
			initResult.onComplete(result, new Bundle());
		}
	}

	/**
	 * 启动日志上报；批量和间隔不在配置中时（0）用日志中心的默认值
	 */
	public void applicationInit(Context context) {
		// Missing keys parse as "0", while a value such as logBatch=20 passes 20. Non-numeric text
		// makes Integer.parseInt throw NumberFormatException out of this method.
		SGDataCenter.getInstance().init(context.getApplicationContext(),
				Integer.parseInt(mProperties.getProperty("logBatch", "0")),
				Integer.parseInt(mProperties.getProperty("logInterval", "0")));
		// The active event is logged only after init, which needs the application context.
		SGDataCenter.getInstance().logActive();
	}

	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		userManager.setUserListener(activity, listener);
	}

	public void login(Activity activity, Bundle param) {
		userManager.login(activity, param);
	}

	public void logout(Activity activity, Bundle param) {
		userManager.logout(activity, param);
	}

	public void changeAccount(Activity activity, Bundle param) {
		userManager.changeAccount(activity, param);
	}

	public boolean isHasUserCenter() {
		return userManager.isHasUserCenter();
	}

	public void userCenter(Activity activity) {
		userManager.userCenter(activity);
	}

	public void showFloatMenu(Activity activity) {
		userManager.showFloatMenu(activity);
	}

	public void hideFloatMenu(Activity activity) {
		userManager.hideFloatMenu(activity);
	}

	/**
	 * 登录成功后给游戏的登录串，游戏服务器凭 sid 向渠道验证
	 */
	public String getLoginSuccString(Bundle bundle) {
		// Example: with sid "abc" the result is {"channel":"uc","sid":"abc"}. With no sid, put
		// receives null and drops the key, giving {"channel":"uc"}.
		JSONObject login = new JSONObject();
		try {
			login.put("channel", SGVar.channel);
			login.put("sid", bundle.getString("sid"));
		} catch (JSONException e) {
			SGLog.e("getLoginSuccString: " + e);
		}
		return login.toString();
	}

	/**
	 * 渠道有退出界面时交给渠道，否则由游戏自己提示
	 */
	public void exit(Activity activity, SGExitCallbackInf callBack) {
		// When has3rdExitView is false, exiter.exit is not called and the game must show its own
		// prompt.
		if (exiter.has3rdExitView(activity)) {
			exiter.exit(activity, callBack);
		} else {
			callBack.onNo3rdExiterProvide();
		}
	}

	public void payFixed(Activity activity, String title, String productId, int price, int count, String extra, SGPayCallBackInf callBack) {
		payImpl.payFixed(activity, title, productId, price, count, extra, callBack);
	}

	public void createRole(Activity activity, String roleName, String roleId, String createTime, SGRoleOptCallBackInf callBack) {
		// The created role is reported with level "1" and with createTime as its extend string.
		userManager.roleCreate(activity, new SGRoleParam("1", createTime));
		SGDataCenter.getInstance().logRoleCreate();
		// The callback gets CODE_SUCC whenever the two calls above return normally.
		callBack.onCreate(SGResult.withCode(SGResult.CODE_SUCC));
	}

	public void upgradeRole(Activity activity, String roleName, String level, String roleId, String createTime, SGRoleOptCallBackInf callBack) {
		userManager.roleUpgrade(activity, new SGRoleParam(level, createTime));
		SGDataCenter.getInstance().logRoleUpgrade(roleName, level);
		callBack.onUpgrade(SGResult.withCode(SGResult.CODE_SUCC));
	}

	/**
	 * type：1 登录，3 升级，4 创建角色
	 */
	public void reportOptData(Activity activity, String roleName, String roleId, String level, String type, String extra1, String extra2, SGReportDataBackInf callBack) {
		// type is only logged. The role param carries the level with a null extend string, and the
		// callback again reports success.
		SGLog.i("SGGameProxy", "reportOptData " + type + " " + roleId + " " + level);
		userManager.reportOptData(activity, new SGRoleParam(level, null));
		callBack.onCallBack(SGResult.withCode(SGResult.CODE_SUCC));
	}

	/**
	 * 保存角色信息（getRoleMap 返回它）并提交给渠道
	 */
	public void submitExtendData(Activity activity, Map<String, String> map) {
		// The map itself is kept, not a copy, so later changes by the caller show through
		// getRoleMap.
		roleMap = map;
		// zoneId becomes the global server id; a map without it sets SGVar.serverId to null.
		SGVar.serverId = map.get("zoneId");
		Bundle param = new Bundle();
		// Each entry is copied into the Bundle as a string pair for the user manager.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			param.putString(entry.getKey(), entry.getValue());
		}
		userManager.submitExtendData(activity, param);
	}

	public Map<String, String> getRoleMap() {
		return roleMap;
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	/**
	 * Only resume, pause and destroy reach the data center; the other lifecycle hooks do nothing.
	 */
	public void onResume(Activity activity) {
		SGDataCenter.getInstance().onResume();
	}

	public void onPause(Activity activity) {
		SGDataCenter.getInstance().onPause();
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		SGDataCenter.getInstance().onDestroy();
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}
}
