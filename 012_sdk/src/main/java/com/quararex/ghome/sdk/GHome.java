/*
 * Connects the game-facing IGHomeApi calls to the UCGameSdk library and the GamePlus backend. Most
 * public methods save their Activity and callback in static fields and post work to the UI thread.
 * They then either reply at once or leave the reply to the handlers in eventReceiver. The expected
 * order is create (which registers the receiver), initialize, login, then pay, doExtend or logout,
 * and finally destroy to unregister. Login and pay each send a signed POST to the backend: login
 * trades the SDK session id for a ticket and user id, and pay gets a server order and sign before
 * opening the SDK payment screen. The values userid, UC_ID, UC_Serverorderid, UC_RetMap and the
 * single sdkParams are shared across these steps, so each later call sees what an earlier one
 * stored.
 */
package com.quararex.ghome.sdk;

import android.app.Activity;
import android.content.Intent;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.api.impl.network.GLPostRequest;
import com.nornetia.gameplus.api.impl.network.GLRequestExecutor;
import com.nornetia.gameplus.callback.CheckPayOrderStatusCallback;
import com.nornetia.gameplus.callback.ConfigurationCallback;
import com.nornetia.gameplus.callback.LogoutCallback;
import com.nornetia.gameplus.callback.my_activateCodeCallback;
import com.nornetia.gameplus.callback.my_handshakeCallback;
import com.nornetia.gameplus.config.Assembly;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.log.LogDebugger;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.EncoderUtil;
import com.nornetia.gameplus.util.IMEIUtil;
import com.nornetia.gameplus.util.MD5Util;
import com.nornetia.gameplus.util.SignUtil;
import com.quararex.ghome.sdk.common.Constants;
import com.quararex.ghome.sdk.common.GHomeApiBase;
import com.quararex.ghome.sdk.common.IGHomeApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance hands out one shared instance, but nearly all state is static, so every call sees
 * the same login, pay and role data whichever instance it goes through.
 */
public final class GHome extends GHomeApiBase {

	/************************************** 开发配置 **************************************/

	private static final String CHANNEL_UC_MARKET_CODE = "G15";// 重要，不要修改！

	private static final String ChannelSDKVersion = "V6.1.0_201612261323";

	// 支付签名密钥
	private static final String KEY = "YOUR_PAY_SIGN_KEY";

	/**
	 * Each public method saves its Activity and callback pair here so that the matching
	 * eventReceiver handler, which gets no caller context, can reply to the right callback. A
	 * newer call of the same method overwrites its pair.
	 */
	private static Activity initActivity;
	private static IGHomeApi.Callback initCallback;

	private static Activity loginActivity;
	private static IGHomeApi.Callback loginCallback;

	private static Activity logoutActivity;
	private static IGHomeApi.Callback logoutCallback;

	private static Activity payActivity;
	private static IGHomeApi.Callback payCallback;

	private static Activity extendActivity;
	private static IGHomeApi.Callback extendCallback;

	/************************************** 以下是内部变量 **************************************/

	private static GHome instance;

	/**
	 * Only the event-1 handler sets this, and destroy clears it. While it is true, initialize
	 * replies at once without contacting the backend or the SDK.
	 */
	private static boolean initFlag = false;// 是否已初始化
	private static boolean cancelWindowCloseCallback = false;// 是否取消关闭悬浮按钮窗口的回调
	/**
	 * Set when the backend config sends orientation 2. It is read for the SDK orientation, the
	 * activation view and the order-status check.
	 */
	private static boolean isPortrait = false;// 平台横竖屏配置
	/**
	 * Set from the login response and read by pay, both in the signed string and in the POST body.
	 * It stays null until a login response has been parsed.
	 */
	private static String userid;
	private static String roleId = "";
	private static String zoneId = "";
	private static String roleName = "";
	private static String roleLevel = "";
	private static String zoneName = "";
	private static String roleCreateTime = "";
	/**
	 * Account id from the login response. Pay sends it as accountid in the POST and as accountId
	 * to the SDK.
	 */
	private static String UC_ID = "";// uc用户
	/**
	 * Backend order id from the last pay response. The event-8 handler passes it to
	 * checkOrderStatus.
	 */
	private static String UC_Serverorderid = "";
	/**
	 * One parameter set is reused for every SDK call. Initialize fills it with game params, pay
	 * and doExtend replace it, and login passes whatever was stored last.
	 */
	private static SDKParams sdkParams = null;// uc

	// UC返回支付值
	private static HashMap<String, String> UC_RetMap = new HashMap();

	// extend 返回值
	private static HashMap<String, String> UC_ExtendretMap = new HashMap();

	// 流程：initialize --> login --> pay/logout(注销回到登录) --> exit(退出游戏)

	public static GHome getInstance() {
		if (instance == null) {
			instance = new GHome();
		}
		return instance;
	}

	/**
	 * This must run before initialize, because the results of initSdk, login, logout, payment and
	 * exit reach this class only as events to eventReceiver, which is registered here.
	 */
	@Override
	public void create(final Activity activity) {
		LogDebugger.println("GHome.create()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				UCGameSdk.defaultSdk().registeSDKEventReceiver(eventReceiver);
				LogDebugger.println("GHome.create() -> end");
			}
		});
	}

	@Override
	public void destroy(final Activity activity) {
		LogDebugger.println("GHome.destroy()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Clearing the flag makes the next initialize run the full backend and SDK setup
				// again.
				initFlag = false;
				UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
				LogDebugger.println("GHome.destroy() -> end");
			}
		});
	}

	@Override
	public void initialize(final Activity activity, final String gameId, final IGHomeApi.Callback callback) {
		// The pair is saved first so the event-1 and event-2 handlers can reply after initSdk has
		// already returned.
		initActivity = activity;
		initCallback = callback;
		LogDebugger.println("GHome.initialize() -> GHome Core SDK Version="+"3.4.0.1"+
				"GHome SDK Version="+"3.4.0.2"+
				"channelSDK="+ChannelSDKVersion+
				"gameId="+gameId);

		activity.runOnUiThread(new Runnable() {
			public void run() {
				// 重复初始化
				if (initFlag) {
					// On a repeat call, the short doCallback form replies with code 0 and an empty
					// map and skips all setup.
					doCallback(activity, callback, 0, "", new HashMap());
				} else {
					GamePlus.setMarketCode(CHANNEL_UC_MARKET_CODE);

					GamePlus.setSdkVersion("3.4.0.2");
					GamePlus.my_initGame(activity, gameId);
					GamePlus.setChannelSdkVersion(ChannelSDKVersion);

					// Fetches the configuration for this market code. The JSON in data must hold
					// integer cpId, gameId and serverID; if any is missing, getInt throws and the
					// outer catch sends the failure reply.
					GamePlus.my_getAppConfiguration(activity, CHANNEL_UC_MARKET_CODE, new ConfigurationCallback() {
						public void callback(int code, String message, String data) {
							try {
								LogDebugger.println("GHome.initialize() -> " + data);
								JSONObject mJson = new JSONObject(data);
								// log_enable defaults to 0, and only the value 1 turns GamePlus
								// logging on below.
								final int intLogLevel = mJson.optInt("log_enable", 0);// UC sdk的日志开关
								final int cpId = mJson.getInt("cpId");
								final int ucgameId = mJson.getInt("gameId");
								final int serverId = mJson.getInt("serverID");

								// A missing orientation defaults to 1. Only the value 2 sets
								// isPortrait; any other value leaves it as it was.
								final int orientation = mJson.optInt("orientation", 1);
								// 平台对UC的横竖屏设置
								if (orientation == 2) {
									isPortrait = true;
								}

								// Posts back to the UI thread before building the SDK parameters
								// and calling initSdk.
								activity.runOnUiThread(new Runnable() {
									public void run() {
										try {
											GamePlus.setLogEnabled(intLogLevel == 1);
											GameParamInfo gpi = new GameParamInfo();
											gpi.setCpId(cpId);
											gpi.setGameId(ucgameId);
											gpi.setServerId(serverId);
											if (isPortrait) {// 横竖屏
												gpi.setOrientation(UCOrientation.PORTRAIT);
											} else {
												gpi.setOrientation(UCOrientation.LANDSCAPE);
											}
											sdkParams = new SDKParams();
											sdkParams.put("logLevel", UCLogLevel.DEBUG);
											sdkParams.put("debugMode", false);
											sdkParams.put("gameParams", gpi);

											// Success or failure arrives later through the event-1
											// or event-2 handler. Only an exception thrown while
											// building or calling replies directly from here.
											UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
										} catch (Exception e) {
											e.printStackTrace();
											doToastAndCallback(activity, callback, 1, "initialize failed:" + e.getMessage(), "",
													-10869610, Constants.getErrorMsg(-10869610), new HashMap());
										}
									}
								});

							} catch (Exception e) {
								e.printStackTrace();
								doToastAndCallback(activity, callback, 1, "initialize failed:" + e.getMessage(), "",
										-10869610, Constants.getErrorMsg(-10869610), new HashMap());
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Starts the SDK login with the parameters stored last. The real result comes through the
	 * event-4 or event-5 handler; only the two checked exceptions reply here, both with the same
	 * failure code.
	 */
	@Override
	public void login(final Activity activity, final IGHomeApi.Callback callback) {
		loginActivity = activity;
		loginCallback = callback;
		LogDebugger.println("GHome.login()");
		activity.runOnUiThread(new Runnable() {
			public void run() {	
				try {
					UCGameSdk.defaultSdk().login(activity, sdkParams);
				} catch (AliNotInitException e) {
				LogDebugger.print( "登录时渠道未初始化");
				doToastAndCallback(activity, callback, 2, "login failed:" + e.getMessage(), "",
						-10869608, Constants.getErrorMsg(-10869608), new HashMap());
				}  catch (AliLackActivityException e) {
				LogDebugger.print( "登录时Activity为空" );
				doToastAndCallback(activity, callback, 2, "login failed:" + e.getMessage(), "",
						-10869608, Constants.getErrorMsg(-10869608), new HashMap());
				}
			}
		});
	}

	/**
	 * Asks GamePlus to log out, which only logs a nonzero result, then asks the SDK to log out.
	 * SDK exceptions are swallowed, so the caller hears back only through the event-13 handler.
	 */
	@Override
	public void logout(final Activity activity, final IGHomeApi.Callback callback) {
		logoutActivity = activity;
		logoutCallback = callback;
		LogDebugger.println("GHome.logout()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GamePlus.my_logout(activity, new LogoutCallback() {
					public void callback(int resultCode, String des, Map<String, String> data) {
						if (resultCode != 0) {
							LogDebugger.println(resultCode + ":" + des);
						}
					}
				});
        	 try {
                 UCGameSdk.defaultSdk().logout(activity, null);
             } catch (AliLackActivityException e) {
             } catch (Exception e) {
             }
			}
		});
	}

	/**
	 * Builds a signed order request to the backend and, when it succeeds, hands the returned
	 * amount and sign to the SDK payment screen. The caller hears the outcome either from the
	 * failure paths here or from the event-7 and event-8 handlers.
	 */
	@Override
	public void pay(final Activity activity, final String orderId, final String areaId, final String productId, final String extend, final IGHomeApi.Callback callback) {
		
		
		payActivity = activity;
		payCallback = callback;
		LogDebugger.println("GHome.pay() ->orderId=" + orderId + " areaId=" + areaId + " productId=" + productId + " extend=" + extend);

		// Moves GamePlus.payTypeStatus along: 1 becomes 2, 2 becomes 0, and any other value stays.
		// Only when it ends at 2 is codeKey added to the echo map, the signed string and the POST
		// body. A status of 1 therefore makes this payment carry codeKey, and the next payment
		// drops it.
		if (GamePlus.payTypeStatus == 1) {
			GamePlus.payTypeStatus = 2;
		} else if (GamePlus.payTypeStatus == 2) {
			GamePlus.payTypeStatus = 0;
		}

		activity.runOnUiThread(new Runnable() {
			public void run() {
				// This echo map goes back with every pay reply. It is stored in UC_RetMap so the
				// event handlers reply with the same fields.
				final Map<String, String> retMap = new HashMap<String, String>();
				retMap.put("orderid", orderId);
				retMap.put("areaid", areaId);
				retMap.put("productid", productId);
				retMap.put("extend", extend);
				retMap.put("userid", userid);

				if (GamePlus.payTypeStatus == 2) {
					retMap.put("codeKey", GamePlus.codeKey);
				}

				UC_RetMap = (HashMap) retMap;

				// The device and SIM ids go into both the signed string and the POST body.
				final String deviceid = IMEIUtil.getDeviceIdAndroidId(activity);
				final String simid = IMEIUtil.getSimId(activity);

				// The signed string lists its keys in alphabetical order, with codeKey between
				// areaid and deviceid when present. The values are raw here, unlike the encoded
				// POST body, and changing their order changes the MD5 result.
				StringBuffer oriParas = new StringBuffer();
				oriParas.append("areaid=" + areaId);
				if (GamePlus.payTypeStatus == 2) {
					oriParas.append("&codeKey=" + GamePlus.codeKey);
				}
				oriParas.append("&deviceid=" + deviceid);
				oriParas.append("&ext=" + extend);
				oriParas.append("&gameorder=" + orderId);
				oriParas.append("&productid=" + productId);
				oriParas.append("&simid=" + simid);
				oriParas.append("&userid=" + userid);

				// Example: with areaid 1, deviceid d, ext e, gameorder o, productid p, simid s,
				// userid u and no codeKey, the text is KEY +
				// "areaid=1&deviceid=d&ext=e&gameorder=o&productid=p&simid=s&userid=u" + KEY. The
				// whole text, KEY included, is then lowercased, hashed with MD5 and uppercased.
				String unsignedStr = KEY + oriParas.toString() + KEY;
				unsignedStr = unsignedStr.toLowerCase();// 这个方法返回一个新的字符串
				String signedStr = MD5Util.md5(unsignedStr);
				signedStr = signedStr.toUpperCase();

				// The POST body uses EncoderUtil-encoded values and adds notifyurl, accountid and
				// signtype, none of which are in the signed string. The sign itself is passed to
				// GLPostRequest separately.
				String postStr = "areaid=" + EncoderUtil.encode(areaId) + 
						"&productid=" + EncoderUtil.encode(productId)  + 
						"&userid=" + EncoderUtil.encode(userid) + 
						"&gameorder=" + EncoderUtil.encode(orderId) + 
						"&deviceid=" + EncoderUtil.encode(deviceid) + 
						"&simid=" + EncoderUtil.encode(simid);
				if (GamePlus.payTypeStatus == 2) {
					postStr = postStr + "&codeKey=" + EncoderUtil.encode(GamePlus.codeKey);
				}
				postStr = postStr + "&ext=" + EncoderUtil.encode(extend) + 
						"&notifyurl=" + EncoderUtil.encode("http://payment.example/sdk/uc/notify") + 
						"&accountid=" + EncoderUtil.encode(UC_ID) + 
						"&signtype=" + EncoderUtil.encode("MD5");// 通知类型为“MD5”的格式固定，不能修改
				

				GLRequestExecutor.doAsync(new GLPostRequest(getOrderUrl(), postStr, signedStr) {
					protected void onSuccess(Map<?, ?> map) {

						String customInfo = "";
						String amount = "";
						String sign = "";
						String serverorderid = "";
						
						try {
							// The response data must hold gorder_id, money, sign and order_id. If
							// any key is missing, getString throws JSONException, and the general
							// catch reports the pay failure with retMap.
							String dataStr = (String)map.get("data");
							JSONObject json = new JSONObject(dataStr);

							customInfo = json.getString("gorder_id");
							amount = json.getString("money");
							sign = json.getString("sign");
							serverorderid = json.getString("order_id");							

							// This is stored before the amount check, so even an order whose money
							// fails to parse leaves its id for the event-8 handler.
							UC_Serverorderid = serverorderid;
							System.out.println(" serverorderid===  "+serverorderid);
							
							// 校验金额格式，非法时抛出异常
							Float.parseFloat(amount);
							
							// Getting here means money parsed as a float, for example "6.00". A
							// value such as "abc" throws NumberFormatException, a subclass of
							// IllegalArgumentException, and the first catch reports it. Replacing
							// sdkParams here also changes what a later login call passes.
							sdkParams = new SDKParams();
							// 厂商扩展参数(选填，需要尽量简短)
							sdkParams.put("callbackInfo", customInfo);
							// 通知地址
							sdkParams.put("notifyUrl", "http://payment.example/sdk/uc/notify");
							// 金额
							sdkParams.put("amount", amount);
							// 用户ID(必填)
							sdkParams.put("accountId", UC_ID);
							// 加密方式 “MD5”(必填)
							sdkParams.put("signType", "MD5");
							// 签名信息(必填)
							sdkParams.put("sign", sign);
							
							// Opens the SDK payment screen. The result comes back as event 7 or
							// event 8, not to this method.
							UCGameSdk.defaultSdk().pay(activity, sdkParams);
							
						} catch (IllegalArgumentException e) {
							LogDebugger.print("传入参数错误异常处理");
							// 传入参数错误异常处理
							e.printStackTrace();
							doToastAndCallback(activity, callback, 3, "pay failed:" + e.getMessage(), "", -10869604, Constants.getErrorMsg(-10869604),
									retMap);
						} catch (AliLackActivityException e) {
							LogDebugger.print( "activity为空，异常处理");// activity为空，异常处理
							e.printStackTrace();
							doToastAndCallback(activity, callback, 3, "pay failed:" + e.getMessage(), "", -10869604, Constants.getErrorMsg(-10869604),
									retMap);
						} catch (Exception e) {
							e.printStackTrace();
							doToastAndCallback(activity, callback, 3, "pay failed:" + e.getMessage(), "", -10869604, Constants.getErrorMsg(-10869604),
									retMap);
						}
					}

					protected void onFailure(Map<?, ?> map) {
						// If the failure map has a message, the reply uses -10869602 with that
						// message. Otherwise, including when the map is null, the reply uses
						// -10869601.
						if (map != null && map.get("message") != null) {
							doToastAndCallback(activity, callback, 3, (Constants.getErrorMsg(-10869602) + ":" + map.toString()), "", -10869602,
									map.get("message").toString(), retMap);// 请求失败
						} else {
							doToastAndCallback(activity, callback, 3, Constants.getErrorMsg(-10869601), "", -10869601,
									Constants.getErrorMsg(-10869601), retMap);
						}
					}
				});
			}
		});
	}

	// UC浮动按钮的显隐
	@Override
	public void showFloatIcon(final Activity activity, final boolean show, final int position) {
		LogDebugger.println("GHome.showFloatIcon() ->show=" + show + " position=" + position);

		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (show) {
						switch (position) {
						case Constants.TOP_LEFT:
							
							break;
						case Constants.TOP_RIGHT:
							break;
						case Constants.BOTTOM_LEFT:
							break;
						case Constants.BOTTOM_RIGHT:
							break;
						}
					}
				} catch (Exception e) {
					// Stack traces print only when Assembly.showDebugLog is on; otherwise the
					// exception is dropped.
					if (Assembly.showDebugLog) {
						e.printStackTrace();
					}
				}
				LogDebugger.println("GHome.showFloatIcon() -> end");
			}
		});
	}

	/**
	 * Runs on the calling thread. Commands 1003 and 1007 submit role data and reply at once, 1005
	 * starts the SDK exit and leaves the reply to the event-15 handler, and any other command
	 * replies -10869613. Success and unknown-command replies carry a map whose
	 * doExtendRequestCommand holds the command.
	 */
	@Override
	public void doExtend(final Activity activity,final int command,final Map<String, String> params, final IGHomeApi.Callback callback) {
		extendActivity = activity;
		extendCallback = callback;
		LogDebugger.println("GHome.doExtend() ->command=" + command+" params="+params);
		Map<String, String> extendoutMap = new HashMap<String, String>();
		// 传当前命令
		extendoutMap.put("doExtendRequestCommand", String.valueOf(command));
		// Saved so the event-15 exit handler can reply with the command that started it.
		UC_ExtendretMap = (HashMap) extendoutMap;
		if (command == 1003) {
			// A null params, a missing data entry or unparsable JSON each reply -10869612 with an
			// empty map, and nothing is submitted.
			if (params == null) {
				doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), new HashMap());
			} else {
				String data = params.get("data");
				if (data == null) {
					doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), new HashMap());
				} else {
					JSONObject jsonExData = null;
					try {
						jsonExData = new JSONObject(data);
					} catch (JSONException e) {
						e.printStackTrace();
						doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), new HashMap());
						return;
					}
					// optString returns an empty string for a missing key, so absent fields become
					// "" rather than null.
					zoneId = jsonExData.optString("zoneId");
					roleId = jsonExData.optString("roleId");
					roleName = jsonExData.optString("roleName");
					roleLevel = jsonExData.optString("roleLevel");
					zoneName = jsonExData.optString("zoneName");
						
				try {
						roleCreateTime = jsonExData.optString("roleCreateTime");
						}
				catch (Exception e) {} 
		
					// Both values are cut to their first ten characters before parsing. For
					// example, "1234567890123" becomes "1234567890", and a level of "12345678901"
					// becomes "1234567890".
					if (roleLevel != null && roleLevel.length() > 10) {
							roleLevel = roleLevel.substring(0, 10);
						
					}
					if (roleCreateTime != null && roleCreateTime.length() > 10) {
						roleCreateTime = roleCreateTime.substring(0, 10);
					}
	
					sdkParams = new SDKParams();
					sdkParams.put("roleId", roleId);
					sdkParams.put("roleName", roleName);
					try {
						// roleLevel must parse as a long. A missing level ("") or one like "10a"
						// replies -10869612 and skips the submit, whereas a bad roleCreateTime
						// only falls back to 0.
						sdkParams.put("roleLevel", Long.parseLong(roleLevel));
					} catch (NumberFormatException e) {
						doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), new HashMap());
						return;
					}
					try {
						sdkParams.put("roleCTime", Long.parseLong(roleCreateTime));
					} catch (Exception e) {
						sdkParams.put("roleCTime", 0L);
					} 
					sdkParams.put("zoneId", zoneId);
					sdkParams.put("zoneName", zoneName);
					try {
						// Exceptions from submitRoleData are swallowed, so the caller gets the
						// success reply below either way.
						UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
					} catch (IllegalArgumentException e) {
					} catch (AliLackActivityException e) {
					} catch (Exception e) {
					} 
					doCallback(activity, callback, 0, "", extendoutMap);
				}
			}
		} else if (command == 1005) {
			// 退出游戏
			try {
			// Nothing replies here. The event-15 handler answers through extendCallback with
			// UC_ExtendretMap, and the event-16 handler sends nothing.
			UCGameSdk.defaultSdk().exit(activity, null);
			} catch (AliLackActivityException e) {
			}catch (Exception e) {
			}
		} 
		else if (command == 1007) {
			// Same flow as 1003, except the level and creation time are not cut to ten characters
			// and a submit failure outside the first two catches prints its stack trace.
			if (params == null) {
				doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), new HashMap());
			} else {
				String data = params.get("data");
				if (data == null) {
					doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), new HashMap());
				} else {
					JSONObject jsonExData = null;
					try {
						jsonExData = new JSONObject(data);
					} catch (JSONException e) {
						e.printStackTrace();
						doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), new HashMap());
						return;
					}
					zoneId = jsonExData.optString("zoneId");
					roleId = jsonExData.optString("roleId");
					roleName = jsonExData.optString("roleName");
					roleLevel = jsonExData.optString("roleLevel");
					zoneName = jsonExData.optString("zoneName");
					try {
						roleCreateTime = jsonExData.optString("roleCreateTime");
					} catch (Exception e) {}

					sdkParams = new SDKParams();
					sdkParams.put("roleId", roleId);
					sdkParams.put("roleName", roleName);
					try {
						sdkParams.put("roleLevel", Long.parseLong(roleLevel));
					} catch (NumberFormatException e) {
						doCallback(activity, callback, -10869612, Constants.getErrorMsg(-10869612), new HashMap());
						return;
					}
					try {
						sdkParams.put("roleCTime", Long.parseLong(roleCreateTime));
					} catch (Exception e) {
						sdkParams.put("roleCTime", 0L);
					}
					sdkParams.put("zoneId", zoneId);
					sdkParams.put("zoneName", zoneName);
					try {
						UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
					} catch (IllegalArgumentException e) {
					} catch (AliLackActivityException e) {
					} catch (Exception e) {
						e.printStackTrace();
					}
					doCallback(activity, callback, 0, "", extendoutMap);
				}
			}
		}
		else {
			doCallback(activity, callback, -10869613, Constants.getErrorMsg(-10869613), extendoutMap);
		}
	}
	
	/**
	 * Puts the SDK session id and the encrypted device cipher in the query as encoded parameters;
	 * the login POST body is empty.
	 */
	private static final String getLoginUrl(String sid, String cipher) {
		return Config.DOMAIN + "/v1/gchannel/third/account/uc/user?sid=" + EncoderUtil.encode(sid) + "&cipher=" + EncoderUtil.encode(cipher);
	}

	private static final String getOrderUrl() {
		return Config.DOMAIN + "/v1/ucpay/neworder";
	}

	/**
	 * Returns the same market code that initialize passes to GamePlus.setMarketCode and
	 * my_getAppConfiguration.
	 */
	@Override
	public String getChannelCode() {
		return CHANNEL_UC_MARKET_CODE;
	}
	
	/**
	 * Passes the callback, activity and extend through static fields of QRCodeStaticField rather
	 * than Intent extras, then starts QRCodeScanActivity on the UI thread. Each new call
	 * overwrites the previous values.
	 */
	@Override
	public void scanQRCode(final Activity activity,  String extend, IGHomeApi.Callback callback) {
		LogDebugger.println("GHome.scanQRCode() ->activity="+activity + " , callback="+callback);
		QRCodeStaticField.qrcodeCallback = callback;
		QRCodeStaticField.qrcodeActivity = activity;
		QRCodeStaticField.qrcodeExtend = extend;

		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.startActivity(new Intent(activity, QRCodeScanActivity.class));
			}
		});
	}

	// UC sdk回调接口

	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		// @Subscribe on each handler names the event number it receives. The handlers get no
		// Activity or callback, so they reply through the static pairs the public methods saved.
		// This handler is the only place initFlag becomes true.
		@Subscribe(event = 1)
		private void onInitSucc() {
			initFlag = true;
			doCallback(initActivity, initCallback, 1, "initialize success", "", 0, "初始化成功", new HashMap());
		}

		@Subscribe(event = 2)
		private void onInitFailed(String desc) {
			// The failure reply appends the SDK's description to the message with no separator.
			doToastAndCallback(initActivity, initCallback, 1, "initialize failed" + desc, "", -10869610, Constants.getErrorMsg(-10869610),
					new HashMap());
		}

		// Runs three steps with the SDK session id: a GamePlus handshake, a signed login POST that
		// trades sid for a ticket, and an optional activation view. Every failure replies through
		// loginCallback.
		@Subscribe(event = 4)
		private void onLoginSucc(final String sid) {
			// 1、与UC建立握手
			GamePlus.my_handshake(loginActivity, new my_handshakeCallback() {
				public void callback(Map<?, ?> data) {
					LogDebugger.println("GHome.login() 02 data=" + data);

					// Only the String "0" as code lets the login continue. A null map, a missing
					// code or any other value replies -10869601.
					if (data != null && data.get("code") != null && "0".equals(data.get("code"))) {
						// 2、服务器登录，该步骤获取ticket
						String deviceid = GamePlus.getDeviceId(loginActivity);
						// The device id text is signed in plain form and also 3DES-encrypted with
						// Config.RANDOM_KEY. If encryption throws, cipher stays empty and the
						// request is still sent.
						String cipherStr = "deviceid=" + deviceid;
						String sign = SignUtil.sign(cipherStr);

						String cipher = "";
						try {
							cipher = DESUtil.des3encrypt(cipherStr, Config.RANDOM_KEY);
						} catch (Exception e) {
							e.printStackTrace();
						}
						LogDebugger.println("GHome.login() 03 url=" + getLoginUrl(sid, cipher) + ",sign=" + sign);
						GLRequestExecutor.doAsync(new GLPostRequest(getLoginUrl(sid, cipher), "", sign) {
							protected void onSuccess(Map<?, ?> map) {
								LogDebugger.println("GHome.login() 04 map=" + map);
								Map<String, String> data = new HashMap<String, String>();
								try {
									// The keys ticket, user_id, ucid, nickName and activation are
									// all required. userid and UC_ID are assigned as they are
									// read, so a response missing a later key still changes them
									// before the catch replies -10869601.
									String dataStr = (String) map.get("data");
									JSONObject mjson = new JSONObject(dataStr);

									final String ticket = mjson.getString("ticket");// 玩家全局唯一标识
									userid = mjson.getString("user_id");// 玩家唯一标识
									final String ucid = mjson.getString("ucid");
									UC_ID = ucid;
									final String nickName = mjson.getString("nickName");
									final String activation = mjson.getString("activation");

									LoginInfoModel loginInfo = new LoginInfoModel();
									loginInfo.setUserid(userid);
									loginInfo.setTicket(ticket);
									// GamePlus gets the login info before any activation step, so
									// it is set even if activation is then abandoned.
									GamePlus.setLoginInfo(loginActivity, loginInfo);

									// An activation value of "1" shows the activation view and
									// replies only from its callback. Any other value replies
									// success at once with the same five fields.
									if ("1".equals(activation)) {

										my_activateCodeCallback activateCodecall = new my_activateCodeCallback() {

											public void callback(int code, Map<?, ?> mdata) {

												// 放弃激活

												if (code == -100) {
													// Code -100 replies with the short
													// doToastAndCallback form and a data map that is
													// still empty. Any other code counts as activated
													// and replies with the full fields.
													doToastAndCallback(loginActivity, loginCallback, -100, Constants.getErrorMsg(-100), data);
												} else {
													data.put("phone", "");
													data.put("ticket", ticket);
													data.put("userid", userid);
													data.put("ucid", ucid);
													data.put("nickName", nickName);
													doCallback(loginActivity, loginCallback, 2, "activate and login success", "", 0, "激活并登陆成功", data);
												}
											}
										};

										GamePlus.my_activateView(loginActivity, activateCodecall, false,isPortrait);

									} else {

										data.put("phone", "");
										data.put("ticket", ticket);
										data.put("userid", userid);
										data.put("ucid", ucid);
										data.put("nickName", nickName);
										doCallback(loginActivity, loginCallback, 2, "login success", "", 0, "登陆成功", data);
									}
								} catch (Exception e) {
									doToastAndCallback(loginActivity, loginCallback, 2, Constants.getErrorMsg(-10869601) + ":" + e.getMessage(), "", -10869601,
											Constants.getErrorMsg(-10869601), data);
									e.printStackTrace();
								}
							}

							protected void onFailure(Map<?, ?> map) {
								LogDebugger.println("GHome.login() 05 map=" + map);
								// Same split as in pay: a message in the map gives -10869602 with
								// that message; otherwise the reply uses -10869601.
								if (map != null && map.get("message") != null) {
									doToastAndCallback(loginActivity, loginCallback, 2, (Constants.getErrorMsg(-10869602) + ":" + map.toString()), "", -10869602,
											map.get("message").toString(), new HashMap());// 请求失败
								} else {
									doToastAndCallback(loginActivity, loginCallback, 2, Constants.getErrorMsg(-10869601), "", -10869601,
											Constants.getErrorMsg(-10869601), new HashMap());
								}
							}
						});
					} else {
						LogDebugger.println("GHome.login() 06 map=");
						doToastAndCallback(loginActivity, loginCallback, 2, Constants.getErrorMsg(-10869601), "", -10869601,
								Constants.getErrorMsg(-10869601), new HashMap());// 请求失败
					}
				}
			});

		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			doToastAndCallback(loginActivity, loginCallback, 2, "login failed:" + desc, "", -10869608, Constants.getErrorMsg(-10869608), new HashMap());
		}
		@Subscribe(event = 7)
		private void onPaySucc(OrderInfo orderInfo) 
		{// 支付成功回调
			 // This handler replies only when the SDK passes a null orderInfo. For a non-null
			 // order it sends nothing, and the only other pay reply among these handlers is in the
			 // event-8 handler.
			 if(orderInfo == null) 
			 {
				 doToastAndCallback(payActivity, payCallback, 3, "pay failed: orderInfo=null", "",-10869604, Constants.getErrorMsg(-10869604), UC_RetMap);
			 }
		}
		
		@Subscribe(event = 8)// 充值窗口关闭，用户退出
		private void onPayUserExit(OrderInfo orderInfo) {
			
		
			// Asks GamePlus for the status of the backend order saved by the last pay response.
			// Every reply here carries UC_RetMap from the last pay call.
			GamePlus.checkOrderStatus(payActivity, UC_Serverorderid, isPortrait, new CheckPayOrderStatusCallback() {
				public void callback(int resultCode, String described, Map<String, String> data) {
					
					if (resultCode == 0) {// 支付成功或者刷新码成功
						
						// When payTypeStatus is 2, a successful check resets it to 0 and replies
						// -10869638 instead of 0. Any nonzero resultCode reports -10869604.
						if (GamePlus.payTypeStatus == 2) {
							
							GamePlus.payTypeStatus = 0;
							
							doCallback(payActivity, payCallback, 3, "", "", -10869638, "扫码支付成功。", UC_RetMap);
						} else {
							
							doCallback(payActivity, payCallback, 3, "", "", 0, "支付成功。", UC_RetMap);
						}
					} else {
						doToastAndCallback(payActivity, payCallback, 3, "订单未发货", "", -10869604, Constants.getErrorMsg(-10869604), UC_RetMap);
					}
				}
			});
		}
		

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// Once logout has been called, logoutActivity stays set, so later logout events reply
			// through logoutCallback. Before that, the reply falls back to initCallback with 1 in
			// place of 0.
			if (logoutActivity != null) {
				doCallback(logoutActivity, logoutCallback, 4, "logout success", "", 0, "注销成功", new HashMap());
			} else if (initActivity != null) {
				doCallback(initActivity, initCallback, 4, "logout success", "", 1, "注销成功", new HashMap());
			}
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
		
		}

		@Subscribe(event = 15)
		private void onExitSucc() {
			// Replies 0 with the map saved by the last doExtend call, whose command entry is, for
			// example, "1005".
			doCallback(extendActivity, extendCallback, 0, "", UC_ExtendretMap);
		}

		
		@Subscribe(event = 16)
		private void onExitCanceled() {
		// 取消退出
		}
	};
	
}
