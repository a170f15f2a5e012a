// Stand-in for the UC game SDK's payment request, given to pay.
package cn.uc.gamesdk.open;

/**
 * Only the amount is read back, by pay for the order it answers with; the other fields show up
 * only in the log through toString.
 */
public class PaymentInfo {
    private boolean allowContinuousPay;
    private String customInfo;
    private int serverId;
    private String roleId;
    private String roleName;
    private String grade;
    private float amount;
    private String notifyUrl;
    private String transactionNumCP;

    public void setAllowContinuousPay(boolean allowContinuousPay) {
        this.allowContinuousPay = allowContinuousPay;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setTransactionNumCP(String transactionNumCP) {
        this.transactionNumCP = transactionNumCP;
    }

    @Override
    public String toString() {
        return "PaymentInfo{amount=" + amount + ", customInfo=" + customInfo + ", serverId=" + serverId
                + ", roleId=" + roleId + ", roleName=" + roleName + ", grade=" + grade
                + ", transactionNumCP=" + transactionNumCP + ", notifyUrl=" + notifyUrl
                + ", allowContinuousPay=" + allowContinuousPay + "}";
    }
}
