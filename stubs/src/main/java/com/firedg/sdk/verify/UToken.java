// Stand-in for the FD SDK's sign-in token: the account a login or account switch signed in.
package com.firedg.sdk.verify;

public class UToken {
    private final boolean suc;
    private final int userID;
    private final String username;
    private final String sdkUserID;
    private final String sdkUsername;
    private final String token;
    private final String extension;
    private final boolean isSwitch;

    public UToken(boolean suc, int userID, String username, String sdkUserID, String sdkUsername, String token,
            String extension, boolean isSwitch) {
        this.suc = suc;
        this.userID = userID;
        this.username = username;
        this.sdkUserID = sdkUserID;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
        this.isSwitch = isSwitch;
    }

    public boolean isSuc() { return suc; }
    public int getUserID() { return userID; }
    public String getUsername() { return username; }
    public String getSdkUserID() { return sdkUserID; }
    public String getSdkUsername() { return sdkUsername; }
    public String getToken() { return token; }
    public String getExtension() { return extension; }
    public boolean isSwitch() { return isSwitch; }
}
