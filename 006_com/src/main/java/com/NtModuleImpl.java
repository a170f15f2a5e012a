/*
 * The abstract methods fall into four groups: purchases, login and account queries, channel
 * registration, and app startup, update, exit and info reporting. Only iapBuyProduct,
 * iapGetPayInfo and infoRegisterChannel return a value; all the others return void.
 */
package com;

/**
 * Unity 的 NtModule 在 Java 一侧的接口：各渠道实现它，Unity 按类名创建实现并调用这些方法，
 * 结果经 UnitySendMessage("NtModule", ...) 回到 Unity
 */
public abstract class NtModuleImpl {
    public abstract void iapGetProductInfo(String jsonString);

    public abstract boolean iapBuyProduct(String productID, String orderSerial, int balance);

    public abstract String iapGetPayInfo();

    public abstract void iapFinishOrder(String orderSerial, int platformErrorCode);

    public abstract void authLogin(String jsonOption);

    public abstract void authLogout(String type);

    public abstract void authQuerySelfInfo(String type);

    public abstract void authQueryFriendsInfo(String type);

    public abstract String infoRegisterChannel();

    public abstract void appStartup(String jsonOption);

    public abstract void appUpdate(String jsonOption);

    public abstract void appShowExit();

    public abstract void infoUpdate(String infoJsonString);
}
