// Stand-in for the UniSDK base's order: what the game buys (order id, unit price, count) and what
// the channel fills in (status, SDK order id, error reason). Status 0 pending, 1 paid, 3 failed.
package com.netease.ntunisdk.base;

public class OrderInfo {
    private final String orderId;
    private final float productCurrentPrice;
    private final int count;
    private String orderDesc;
    private int orderStatus;
    private String sdkOrderId;
    private String orderErrReason;

    public OrderInfo(String orderId, float productCurrentPrice, int count) {
        this.orderId = orderId;
        this.productCurrentPrice = productCurrentPrice;
        this.count = count;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getProductCurrentPrice() {
        return productCurrentPrice;
    }

    public int getCount() {
        return count;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getOrderErrReason() {
        return orderErrReason;
    }

    public void setOrderErrReason(String orderErrReason) {
        this.orderErrReason = orderErrReason;
    }
}
