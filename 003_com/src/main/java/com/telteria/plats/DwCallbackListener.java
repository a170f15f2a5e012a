/*
 * Groups the callback interfaces that platform code calls back with results. MainCallbackListener
 * covers init, login, logout, exit, payment, share, platform messages and webview calls. The other
 * three interfaces each report success or error for phone binding, phone query and code sending,
 * with an int code and a message. The success and error methods of each pair carry the same
 * code-and-message parameters, except login and logout, which carry a DwUser.
 */
package com.telteria.plats;

import com.telteria.entry.DwUser;

public class DwCallbackListener {
    //初始化
    public interface MainCallbackListener {
        public void onInitSuccess(int code, String msg);

        public void onInitError(int code, String msg);

        //登录
        public void onLoginSuccess(DwUser user);

        public void onLoginError(int code, String msg);

        //登出
        public void onLogoutSuccess(int code, DwUser user);

        public void onLogoutError(int code, String msg);

        //退出
        /***
         *
         * @param isExitGame 是否退出游戏
         */
        public void onExit(boolean isExitGame);

        //支付
        public void onPaySuccess(int code, String msg);

        public void onPayError(int code, String msg);

        /*分享*/
        /***
         *
         * @param isShareSuccess 是否分享成功
         */
        public void onShareFinish(boolean isShareSuccess);

        /*接收平台消息*/
        /***
         *
         * @param isSuccess 是否接收平台消息，成功
         */
        public void onReceiveMsg(boolean isSuccess);


        /**
         * Passes a call from a webview to native code as a type, a parameter and a uuid string.
         */
        public void onWebviewNativeCall(String type, String param,String uuid);

    }


    //手机号绑定
    public interface PhoneBindCallbackListener {
        public void onBindSuccess(int code, String msg);

        public void onBindError(int code, String msg);
    }

    public interface PhoneQueryCallbackListener {

        public void onQuerySuccess(int code, String msg);

        public void onQueryError(int code, String msg);
    }

    public interface SendCodeCallbackListener {

        public void onSendSuccess(int code, String msg);

        public void onSendError(int code, String msg);
    }
}
