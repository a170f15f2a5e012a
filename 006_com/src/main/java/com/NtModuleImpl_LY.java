/*
 * Connects a Unity game to the SGGameProxy channel SDK and DCAgent analytics: Unity calls these
 * overrides, and replies go back through UnityPlayer.UnitySendMessage to the "NtModule" object.
 * Product data sent by iapGetProductInfo fills mProducts, which iapBuyProduct later reads, so a
 * purchase can only start for an ID registered by an earlier product-info call. infoUpdate runs on
 * a new thread and resolves a role's creation time, first from SharedPreferences and then by an
 * HTTP lookup whose base comes from the "svrlists" asset. It then forwards role events to the SDK.
 * Every call goes through UnityPlayer.currentActivity, and a field initializer already reads an
 * asset through it during construction.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.dataeye.DCAgent;
import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.utils.SGToast;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NtModuleImpl_LY extends NtModuleImpl {

    /**
     * Registry shared by iapGetProductInfo, which fills it, and iapBuyProduct, which looks
     * products up by ID.
     */
    private IapProducts mProducts = new IapProducts();
    /**
     * Built once at construction from the asset text plus the path and query key; infoUpdate
     * appends the UUID. If the asset read fails, getSvrlists returns "" and the URL has no
     * protocol, so new URL throws inside executeHttpGet and the lookup yields null.
     */
    private String mUrl = getSvrlists() + "roleinfo_by_uuid?uuid=";

    /**
     * Reads the whole asset with a single read into a buffer sized by available() and decodes it
     * as UTF-8. Any exception is printed and "" is returned.
     */
    public String getSvrlists() {
        String result = "";

        try
        {
            // Open the server list asset as the input stream
            InputStream myInput = UnityPlayer.currentActivity.getResources().getAssets().open("svrlists");

            int size = myInput.available();
            byte[] buffer = new byte[size];
            myInput.read(buffer);
            myInput.close();

            // byte buffer into a string
            result = new String(buffer, "UTF-8");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    public NtModuleImpl_LY()
    {
    }

    /**
     * Expects {"data":[{"ProductID","Price","GoldMoney"},...]} and answers _OnGetProductInfo with
     * {"Products":[...]}. A JSON error in any entry aborts the whole call with no reply to Unity,
     * although entries before it stay registered.
     */
    @Override
    public void iapGetProductInfo(String jsonString) {
        try {
            JSONObject obj = new JSONObject(jsonString);
            JSONArray result = new JSONArray();
            JSONArray data = obj.getJSONArray("data");
            for (int i = 0; i < data.length(); ++i) {
                JSONObject jsonProduct = data.getJSONObject(i);
                String productID = jsonProduct.getString("ProductID");
                // Price is read as an int and widened to float; GoldMoney stays an int, so
                // GoldMoney 60 gives "60钻石".
                float price = jsonProduct.getInt("Price");
                int goldMoney = jsonProduct.getInt("GoldMoney");
                String title = goldMoney+"钻石";
                // The title is passed as both title and description. The product is then read
                // back, and a null lookup drops that entry from the reply.
                mProducts.addProduct(title, title, price, productID);
                IapProduct product = mProducts.getProduct(productID);
                if (product != null) {
                    product.setPrice(price);
                    JSONObject tmpProduct = new JSONObject();
                    tmpProduct.put("ProductID", product.getProductID());
                    tmpProduct.put("Title", product.getTitle());
                    tmpProduct.put("Price", (int) price);
                    // The cast truncates after dividing by 100, so Price 600 gives "6元" and Price
                    // 650 also gives "6元".
                    tmpProduct.put("PriceWithUnit", (int) (price / 100.0F) + "元");
                    tmpProduct.put("Description", product.getDescription());
                    result.put(tmpProduct);
                }
            }

            JSONObject tmpResult = new JSONObject();
            tmpResult.put("Products", result);
            UnityPlayer.UnitySendMessage("NtModule", "_OnGetProductInfo", tmpResult.toString());
        } catch (JSONException err) {
            System.out.println(err.getMessage());
        }
    }

    /**
     * True only means the ID was known and the SDK payment was started. The pay callback does
     * nothing, so the outcome is not reported to Unity from here.
     */
    @Override
    public boolean iapBuyProduct(String productID, String orderSerial, int balance) {
        boolean ret = false;

        IapProduct product = mProducts.getProduct(productID);
        if (product != null) {
            ret = true;

            // Amount is the stored price cast to int, with quantity 1. The extra field joins
            // serial and ID, so order "A1" for "p60" sends "A1:p60".
            SGGameProxy.instance().payFixed(UnityPlayer.currentActivity, product.getTitle(), productID, (int) product.getPrice(), 1, orderSerial + ":" + productID, new SGPayCallBackInf() {
                @Override
                public void onPay(SGResult sgResult) {
                    // do nothing for now
                }
            });
        }

        return ret;
    }

    /**
     * Always the empty object; no pay info is kept here.
     */
    @Override
    public String iapGetPayInfo() {
        return "{}";
    }

    @Override
    public void iapFinishOrder(String orderSerial, int platformErrorCode) {
        // do nothing
    }

    @Override
    public void authLogin(String jsonOption) {
        // The callback is null, so no login result comes back through this class.
        SGGameProxy.instance().login(UnityPlayer.currentActivity, null);
    }

    @Override
    public void authLogout(String type) {
        SGGameProxy.instance().logout(UnityPlayer.currentActivity, null);
    }

    @Override
    public void authQuerySelfInfo(String type) {
        // Opens the SDK user center when it reports having one; otherwise it shows a toast
        // instead.
        if (SGGameProxy.instance().isHasUserCenter()) {
            SGGameProxy.instance().userCenter(UnityPlayer.currentActivity);
        }
        else {
            SGToast.showMessage(UnityPlayer.currentActivity, "暂时不支持用户中心");
        }
    }

    @Override
    public void authQueryFriendsInfo(String type)
    {
    }

    @Override
    public String infoRegisterChannel() {
        // Fixed channel value "0" regardless of login state.
        return "0";
    }

    @Override
    public void appStartup(String jsonOption) {
        Log.d("Unity", "appStartup");
        // Unity is told the app loaded before the analytics SDK is configured.
        UnityPlayer.UnitySendMessage("NtModule", "_OnAppLoaded", "{}");

        DCAgent.setReportMode(2);
        DCAgent.initConfig(UnityPlayer.currentActivity,"YOUR_DATAEYE_APP_ID","sg");
    }

    @Override
    public void appUpdate(String jsonOption) {
    }

    @Override
    public void appShowExit() {
        // The SDK chooses the path. onExit runs when the SDK handles exit itself.
        // onNo3rdExiterProvide runs otherwise and shows a confirm dialog. Both paths end with the
        // same teardown and then send "_OnNeedQuit" with "processed", leaving the actual quit to
        // Unity.
        SGGameProxy.instance().exit(UnityPlayer.currentActivity, new SGExitCallbackInf() {
            @Override
            public void onNo3rdExiterProvide() {
                // The dialog is not cancelable, so back or an outside tap cannot close it; "否"
                // only closes it and the game keeps running.
                new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("退出提示").setMessage("确认退出？").setCancelable(false).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // do nothing
                    }
                }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // SDK teardown, float menu hiding and the analytics exit hook run in this
                        // order in both exit paths.
                        SGGameProxy.instance().onDestroy(UnityPlayer.currentActivity);
                        SGGameProxy.instance().hideFloatMenu(UnityPlayer.currentActivity);
                        DCAgent.onKillProcessOrExit();
                        UnityPlayer.UnitySendMessage("NtModule", "_OnNeedQuit", "processed");
                    }
                }).create().show();
            }

            @Override
            public void onExit() {
                SGGameProxy.instance().onDestroy(UnityPlayer.currentActivity);
                SGGameProxy.instance().hideFloatMenu(UnityPlayer.currentActivity);
                DCAgent.onKillProcessOrExit();
                UnityPlayer.UnitySendMessage("NtModule", "_OnNeedQuit", "processed");
            }
        });
    }

    /**
     * A blocking GET, called from the worker thread in infoUpdate. Lines are joined without
     * separators, so "{\n\"a\":1}" becomes "{\"a\":1}". Any exception, including the IOException
     * that getInputStream throws for HTTP error codes, makes it return null.
     */
    public String executeHttpGet(String target) {
        HttpURLConnection url_con = null;
        String response = null;
        InputStreamReader in = null;
        try {
            URL url = new URL(target);
            url_con = (HttpURLConnection) url.openConnection();

            in = new InputStreamReader(url_con.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            response = strBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection and reader are released either
            // way.
            if (url_con != null) {
                url_con.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

    @Override
    public void infoUpdate(final String infoJsonString) {
        // Work runs off the calling thread because of the network lookup. The JSON always needs
        // Type and UUID; Name, Level, ServerID and ServerName are needed depending on the Type. An
        // unknown Type still resolves and may cache the create time, but makes no SDK call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject info = new JSONObject(infoJsonString);
                    String infoType = info.getString("Type");
                    SharedPreferences sp = UnityPlayer.currentActivity.getSharedPreferences("Game", Context.MODE_PRIVATE);
                    // Seconds since the epoch, the same unit the cached and server times are
                    // compared against.
                    long curTime = new Date().getTime()/1000;
                    String uuid = info.getString("UUID");
                    // Cached per UUID under "CreateTime_<uuid>", with -1 meaning not cached yet.
                    long createTime = sp.getLong("CreateTime_"+uuid, -1);
                    if (createTime == -1) {
                        String res = executeHttpGet(mUrl + uuid);
                        // If the fetch fails, this update goes out with the current time and
                        // nothing is cached, so the next call queries again.
                        if (res == null) createTime = curTime;
                        else {
                            Log.d("Unity", res);
                            JSONObject roleInfo = new JSONObject(res);
                            // A CreateTime of 0 or less is replaced by the current time, and that
                            // value is cached. The role then keeps its first-seen time on later
                            // calls. A non-JSON response throws here, which skips every SDK call
                            // for this update.
                            long ct = roleInfo.getInt("CreateTime");
                            if (ct > 0) createTime = ct;
                            else createTime = curTime;
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putLong("CreateTime_"+uuid, createTime);
                            editor.commit();
                        }
                    }

                    Log.d("Unity", "CreateTime: " + createTime);

                    if ("PlayerCreated".equals(infoType)) {
                        // The creation time goes as a decimal string of seconds, so createTime
                        // 1234 is sent as "1234".
                        SGGameProxy.instance().createRole(UnityPlayer.currentActivity, info.getString("Name"), info.getString("UUID"), String.valueOf(createTime), new SGRoleOptCallBackInf() {
                            @Override
                            public void onCreate(SGResult sgResult) {
                                // do nothing
                            }

                            @Override
                            public void onUpgrade(SGResult sgResult) {
                                // do nothing
                            }
                        });

                        // The level is fixed at "1" for a new role. The fourth argument differs
                        // per event type: "4" here, "3" on level-up and "1" on login.
                        SGGameProxy.instance().reportOptData(UnityPlayer.currentActivity,
                                info.getString("Name"),
                                info.getString("UUID"),
                                "1",
                                "4",
                                "",
                                "",
                                new SGReportDataBackInf() {
                                    @Override
                                    public void onCallBack(SGResult sgResult) {
                                        // do nothing
                                    }
                                });
                        Log.d("Unity", "PlayerCreated");
                    }
                    else if ("PlayerLevelup".equals(infoType)) {
                        SGGameProxy.instance().upgradeRole(UnityPlayer.currentActivity, info.getString("Name"), info.getString("Level"), info.getString("UUID"), String.valueOf(createTime), new SGRoleOptCallBackInf() {
                            @Override
                            public void onCreate(SGResult sgResult) {
                            }

                            @Override
                            public void onUpgrade(SGResult sgResult) {
                            }
                        });

                        SGGameProxy.instance().reportOptData(UnityPlayer.currentActivity,
                                info.getString("Name"),
                                info.getString("UUID"),
                                info.getString("Level"),
                                "3",
                                "",
                                "",
                                new SGReportDataBackInf() {
                                    @Override
                                    public void onCallBack(SGResult sgResult) {
                                        // do nothing
                                    }
                                });
                        Log.d("Unity", "PlayerLevelup");
                    }
                    else if ("PlayerLogin".equals(infoType)) {
                        // The login payload carries the resolved creation time in extendStr,
                        // alongside the role and zone fields.
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("roleId", info.getString("UUID"));
                        map.put("roleName", info.getString("Name"));
                        map.put("roleLevel", info.getString("Level"));
                        map.put("zoneId", info.getString("ServerID"));
                        map.put("zoneName", info.getString("ServerName"));
                        map.put("extendStr", String.valueOf(createTime));
                        SGGameProxy.instance().submitExtendData(UnityPlayer.currentActivity, map);

                        SGGameProxy.instance().reportOptData(UnityPlayer.currentActivity,
                                info.getString("Name"),
                                info.getString("UUID"),
                                info.getString("Level"),
                                "1",
                                "",
                                "",
                                new SGReportDataBackInf() {
                                    @Override
                                    public void onCallBack(SGResult sgResult) {
                                        // do nothing
                                    }
                                });
                        Log.d("Unity", "PlayerLogin");
                    }
                }
                catch (Exception e) {
                    // Any exception, including a missing key, ends this update after logging.
                    // Unity is not told.
                    Log.d("Unity", e.getLocalizedMessage());
                }
            }
        }).start();
    }
}
