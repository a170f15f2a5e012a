// Stand-in for the FD SDK's role data, which the game submits at points of play (dataType).
package com.firedg.sdk;

public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private int serverID;
    private String serverName;
    private int moneyNum;
    private int createTime;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
    public void setCreateTime(int createTime) { this.createTime = createTime; }

    @Override
    public String toString() {
        return "{dataType=" + dataType + ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverID=" + serverID + ", serverName=" + serverName + ", moneyNum=" + moneyNum
                + ", createTime=" + createTime + "}";
    }
}
