/*
 * Adapts UCGameSdk to the game's SDKInterface. init registers a logout listener and then
 * initialises the SDK; login and exit open the SDK's screens on the UI thread; pay turns a JSON
 * order into a PaymentInfo. Results from the SDK callbacks go back to the game through SDKBase's
 * static callbacks. Each of those calls is posted with runOnGLThread, so it runs on the game's GL
 * thread. Status 1 means success and 2 means failure or cancel. After a successful login the float
 * button is created and shown, and exit destroys it before the activity finishes.
 */
package com.fentavo.nss.sdk.uc;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.callback.GameUserLoginResult;
import cn.uc.gamesdk.callback.IGameUserLogin;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.fentavo.nss.sdk.SDKBase;
import com.fentavo.nss.sdk.SDKInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUc extends SDKBase implements SDKInterface {

	/**
	 * One listener is shared by every pay call. Status 0 with a non-null order is reported as
	 * result 1, and status -500 as result 2. Nothing is reported for any other status, or for a
	 * success whose order is null.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
        @Override
        public void callback(final int statudcode, OrderInfo orderInfo) {
            if (statudcode == 0) {// 支付成功
                if (orderInfo != null) {
                    String ordereId = orderInfo.getOrderId();
                    float orderAmount = orderInfo.getOrderAmount();
                    int payWay = orderInfo.getPayWay();
                    String payWayName = orderInfo.getPayWayName();

                    // The order fields go to stdout with no newline. The game gets none of them,
                    // only an empty message.
                    System.out.print(ordereId + "," + orderAmount + ","
                            + payWay + "," + payWayName);
                    
                    // Posted through runOnGLThread so that SDKBase.sdkPayCallback runs on the
                    // game's GL thread and not on the thread that delivers this callback.
                    getActivity().runOnGLThread(new Runnable() {
                    	
						@Override
						public void run() {
							SDKBase.sdkPayCallback(1, "");
						}
                    });

                }
            }
            
            if (statudcode == -500) {
            	// 取消支付
            	getActivity().runOnGLThread(new Runnable() {
                	
					@Override
					public void run() {
						SDKBase.sdkPayCallback(2, "");
					}
                });
            }
        }
    };
    
	@Override
	public void init() {
		// The logout listener is registered before initSdk. If registering throws the
		// null-listener exception, it is ignored and initialisation still goes ahead.
		try {
            UCGameSdk.defaultSdk().setLogoutNotifyListener(
                    new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode,
                                final String msg) {

                            String s = "游戏接收到用户退出通知。"
                                    + msg
                                    + statuscode;

                            // Status -11 reaches the game as a failed login (code 2) for this
                            // platform, not as a logout.
                            if(statuscode == -11){
                            	getActivity().runOnGLThread(new Runnable() {
	                                
	                                @Override
	                                public void run() {
	                                	SDKBase.sdkLoginCallback(getPlatform(), 2, "");
	                                }
	                            });
                            }
                            // Status 0 becomes a logout with code 1, and the SDK's message is
                            // passed through unchanged.
                            if(statuscode == 0){
                            	getActivity().runOnGLThread(new Runnable() {
	                                
	                                @Override
	                                public void run() {
	                                	SDKBase.sdkLogout(1, msg);
	                                }
	                            });
                            }
                        }
                    });

        } catch (UCCallbackListenerNullException e) {
        }

        try {
        	
        	// Fixed game parameters: server 0, pay history and account switching enabled, portrait
        	// orientation. The CP and game IDs are constants here.
        	GameParamInfo gpi = new GameParamInfo();
        	gpi.setCpId(35469);
        	gpi.setGameId(585175);
        	gpi.setServerId(0);
        	gpi.setEnablePayHistory(true);
        	gpi.setEnableUserChange(true);
        	gpi.setOrientation(UCOrientation.PORTRAIT);
        	
            // Initialises with DEBUG logging. The init callback ignores its code and message, so
            // the game gets no init result from this method.
            UCGameSdk.defaultSdk().initSdk(getActivity(),UCLogLevel.DEBUG, false, gpi,
                    new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                        }
                    });
        }
        catch (UCCallbackListenerNullException e1) {
        	e1.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public String getPlatform() {
		// This platform key is passed with every sdkLoginCallback made in this class.
		return "uc";
	}

	@Override
	public void payDataCollect(JSONObject payData) {
	}

	@Override
	public void createRoleCollect(JSONObject roleData) {
	}

	@Override
	public void roleUpdateCollect(JSONObject roleData) {
	}

	@Override
	public void login() {
		// The whole login flow, from building the listener to calling the SDK, is posted to the UI
		// thread.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
		            boolean gameAccountEnable = false;// 是否使用游戏账号模块
		            String gameAccountTitle = null;// 游戏账号模块页面的标题
		            UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
		                @Override
		                public void callback(int code, String msg) {
		                    // On code 0 the session id from getSid is sent to the game as
		                    // {"token": sid} with status 1. Every other code is sent as status 2
		                    // with an empty message.
		                    if (code == 0) {
		                    	
		                    	// Declared final so the GL-thread runnable can capture it. If put
		                    	// throws a JSONException, the object stays empty and the game
		                    	// receives "{}".
		                    	final JSONObject jo = new JSONObject();
        						String sid = UCGameSdk.defaultSdk().getSid();
        						try {
        							jo.put("token", sid);
        						} catch (JSONException e) {
        							e.printStackTrace();
        						}
 					
			                    getActivity().runOnGLThread(new Runnable() {
	                                
	                                @Override
	                                public void run() {
	                                	SDKBase.sdkLoginCallback(getPlatform(), 1, jo.toString());
	                                }
	                            });
			
			                    // The float button is only set up after a successful login. Both
			                    // helpers post to the UI thread, create before show, so show runs
			                    // after the button exists.
			                    ucSdkCreateFloatButton();
			                    ucSdkShowFloatButton();

		                    } else {
			                    getActivity().runOnGLThread(new Runnable() {
	                                
	                                @Override
	                                public void run() {
	                                	SDKBase.sdkLoginCallback(getPlatform(),2, "");
	                                }
	                            });
		                    }
		                }
		            };

		            if (gameAccountEnable) {
		                IGameUserLogin gameUserLoginHook = new IGameUserLogin() {
		                    @Override
		                    public GameUserLoginResult process(
		                            String userName, String passWord) {
		                        GameUserLoginResult galr = new GameUserLoginResult();
		                        String sid = verifyGameUser(userName,passWord);
		                        if (sid != null && sid != "" && sid.length() > 0) {
		                            galr.setLoginResult(0);
		                            galr.setSid(sid);
		                        } else {
		                            galr.setLoginResult(-201);
		                            galr.setSid("");
		                        }
		                        return galr;
		                    }
		                };
		                UCGameSdk.defaultSdk().login(loginCallbackListener,gameUserLoginHook, gameAccountTitle);
		            } else {
		                UCGameSdk.defaultSdk().login(loginCallbackListener);
		            }
		        } catch (UCCallbackListenerNullException e) {
		            e.printStackTrace();
		        }
			}
		});
	}

	@Override
	public void loginSave(JSONObject payData) {
	}

	@Override
	public void userCenter() {
	}

	@Override
	public boolean exit() {
		// Posts the SDK's exit dialog to the UI thread and returns true at once, before the player
		// has answered it.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
		            UCGameSdk.defaultSdk().exitSDK(getActivity(), new UCCallbackListener<String>() {
		                
		                @Override
		                public void callback(int statuscode, String s) {
		                    
		                    // Status -703 leaves the game running. Status -702 destroys the float
		                    // button, finishes the activity and ends the process. Any other code
		                    // is ignored.
		                    if (-703 == statuscode) {
		                    
		                    } else if (-702 == statuscode) {
		                        //结束UCSDK悬浮按钮的服务
		                        ucSdkDestoryFloatButton();
		                        
		                        getActivity().finish();
		                		System.exit(0);
		                    }
		
		                }
		            });
		
		        } catch (UCCallbackListenerNullException e) {
		            e.printStackTrace();
		        } catch (UCMissActivityException e) {
		        	e.printStackTrace();
				}
			}
		});

        return true;
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public void logout() {
		//登出
		try {
            // Any exception from the SDK's logout is swallowed, so this method gives the caller no
            // sign of failure.
            UCGameSdk.defaultSdk().logout();
        } catch (Exception e) {
        }
	}

	@Override
	public void login(String str) {
		
	}

	@Override
	public void pay(JSONObject payData) {
    	// These defaults stay in place for keys that are not read. All reads run in order inside
    	// one try, so the first missing or mistyped key stops the rest. For example, a missing
    	// amount leaves 0, and a missing pt leaves every later field at its default.
    	int amount = 0;
    	String pt = "";
		String roleId = "";
		String rolename = "none";
		String rolelevel = "1";
		
    	try{
    		amount = payData.getInt("amount");
    		// 以下字段只读取，不使用
    		payData.getInt("serverId");
    		payData.getString("subject");
    		payData.getString("desc");
    		pt = payData.getString("pt");
    		roleId = payData.getString("roleId");
    		payData.getString("product_id");
   	        
		    // An empty roleName keeps "none". For example, roleName "" with level "5" gives role
		    // name "none" and grade "5".
		    if(!payData.getString("roleName").equals("")){
		        rolename = payData.getString("roleName");
		    }

		    rolelevel = payData.getString("level");
    	}catch(JSONException e){
    		e.printStackTrace();
	    }

    	PaymentInfo pInfo = new PaymentInfo();
		// Continuous payment is allowed, custom info is null and the server is fixed at 0,
		// whatever serverId payData held.
		pInfo.setAllowContinuousPay(true);
		pInfo.setCustomInfo(null);
		pInfo.setServerId(0);
		pInfo.setRoleId(roleId);
		pInfo.setRoleName(rolename);
		pInfo.setGrade(rolelevel);
		// Fen to yuan with the cents: 650 becomes 6.5 and 99 becomes 0.99.
		pInfo.setAmount(amount/100f);
		pInfo.setNotifyUrl("");
		pInfo.setTransactionNumCP(pt);
        try {
    		// The result arrives later through payResultListener. If the SDK throws the
    		// null-listener exception, it is ignored and the game receives no pay callback.
    		UCGameSdk.defaultSdk().pay(pInfo, payResultListener);
        } catch (UCCallbackListenerNullException e) {
        }
	}

	@Override
	public String getDeviceId() {
		return "";
	}

	@Override
	public void setChannel(String param) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
	
	//uc 私有接口
    private void ucSdkCreateFloatButton() {
        // Each float-button helper posts its SDK call to the UI thread. Create and show catch any
        // exception and print it.
        getActivity().runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                try{
                    UCGameSdk.defaultSdk().createFloatButton(getActivity());
		        }catch(Exception e){
		            e.printStackTrace();
		        }
            }
        });
    }

    private void ucSdkDestoryFloatButton() {
        getActivity().runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // Called from exit's -702 branch, just before the activity finishes.
                UCGameSdk.defaultSdk().destoryFloatButton(getActivity());
            }
        });
    }

    private void ucSdkShowFloatButton() {
        getActivity().runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                try{
		            UCGameSdk.defaultSdk().showFloatButton(getActivity(),100D, 50D);
		        }catch(Exception e){
		            e.printStackTrace();
		            }
            }
        });
    }

	private String verifyGameUser(String username, String password) {
		String sid = "";
		if (username.equals(password)) {
			sid = "YOUR_SID";
		    }
		return sid;
	}
    
}
