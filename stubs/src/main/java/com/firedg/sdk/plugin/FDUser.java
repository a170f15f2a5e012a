// Stand-in for the FD SDK's sign-in service. It signs in a local account: a login reuses the signed-in
// account or makes one (a random user id), a switch makes a new one; each sign-in gets a fresh random
// token. The channel supports the methods in SUPPORTED only (no exit of its own).
package com.firedg.sdk.plugin;

import android.util.Log;

import com.firedg.sdk.FDSDK;
import com.firedg.sdk.UserExtraData;
import com.firedg.sdk.verify.UToken;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class FDUser {
    private static final String TAG = "FDSDK";
    public static final List<String> SUPPORTED =
            Arrays.asList("login", "switchLogin", "logout", "submitExtraData", "showAccountCenter");
    private static FDUser instance;

    private final SecureRandom random = new SecureRandom();
    private int userID;

    public static FDUser getInstance() {
        if (instance == null) {
            instance = new FDUser();
        }
        return instance;
    }

    public boolean isSupport(String method) {
        return SUPPORTED.contains(method);
    }

    public void login() {
        login("");
    }

    public void login(String extension) {
        if (userID == 0) {
            userID = 100000 + random.nextInt(900000);
        }
        signIn(extension, false);
    }

    public void switchLogin() {
        userID = 100000 + random.nextInt(900000);
        signIn("", true);
    }

    private void signIn(String extension, boolean isSwitch) {
        String name = "fd" + userID;
        String channelUserID = FDSDK.getInstance().getCurrChannel() + "_" + userID;
        String token = UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, (isSwitch ? "switchLogin " : "login ") + name);
        FDSDK.getInstance().onAuthResult(new UToken(true, userID, name, channelUserID, name, token, extension, isSwitch));
    }

    public void logout() {
        Log.i(TAG, "logout fd" + userID);
        userID = 0;
        FDSDK.getInstance().onLogout();
    }

    public void exit() {
        Log.i(TAG, "exit");
        FDSDK.getInstance().getContext().finish();
    }

    public void postGiftCode(String code) {
        Log.i(TAG, "postGiftCode " + code);
    }

    public void showAccountCenter() {
        Log.i(TAG, "showAccountCenter fd" + userID);
    }

    public void submitExtraData(UserExtraData data) {
        Log.i(TAG, "submitExtraData " + data);
    }
}
