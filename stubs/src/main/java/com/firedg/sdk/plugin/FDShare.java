// Stand-in for the FD SDK's share service: it logs what would be shared and answers result code 23
// (shared) through the listener's onResult.
package com.firedg.sdk.plugin;

import android.util.Log;

import com.firedg.sdk.FDSDK;
import com.firedg.sdk.ShareParams;

public class FDShare {
    private static final String TAG = "FDSDK";
    public static final int SHARED = 23;
    private static FDShare instance;

    public static FDShare getInstance() {
        if (instance == null) {
            instance = new FDShare();
        }
        return instance;
    }

    public void share(ShareParams params) {
        Log.i(TAG, "share " + params);
        FDSDK.getInstance().onResult(SHARED, "shared");
    }
}
