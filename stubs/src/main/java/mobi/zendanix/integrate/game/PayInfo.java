// Stand-in for the zendanix channel SDK: the order the game hands to GameMethod.pay.
package mobi.zendanix.integrate.game;

/**
 * Holds the order's fields only so toString can print them into the log line that pay writes;
 * nothing here reads them otherwise.
 */
public class PayInfo {
    private int gameServerId;
    private String cpOrderId;
    private int totalFee;
    private int ratio;
    private String coinName;
    private boolean isChange;

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    @Override
    public String toString() {
        return "gameServerId=" + gameServerId + " cpOrderId=" + cpOrderId + " totalFee=" + totalFee
                + " ratio=" + ratio + " coinName=" + coinName + " isChange=" + isChange;
    }
}
