// Stand-in for the FD SDK's order parameters: what the game fills in for a pay call.
package com.firedg.sdk;

/**
 * Only the product id, product name and extension have getters; price, role, server and the other
 * fields appear only in toString.
 */
public class PayParams {
    private String orderID;
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    private int ratio;
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    private String union;
    private String extension;

    public void setOrderID(String orderID) { this.orderID = orderID; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setPrice(int price) { this.price = price; }
    public void setRatio(int ratio) { this.ratio = ratio; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setVip(String vip) { this.vip = vip; }
    public void setUnion(String union) { this.union = union; }
    public void setExtension(String extension) { this.extension = extension; }

    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getExtension() { return extension; }

    @Override
    public String toString() {
        return "{orderID=" + orderID + ", productId=" + productId + ", productName=" + productName
                + ", productDesc=" + productDesc + ", price=" + price + ", ratio=" + ratio + ", buyNum=" + buyNum
                + ", coinNum=" + coinNum + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vip=" + vip
                + ", union=" + union + ", extension=" + extension + "}";
    }
}
