// Stand-in for the FD SDK's billing service. Nothing is paid here: an order is answered unpaid through
// the listener's onResult(PAY_UNPAID, msg). Only a test's own call to setPaid(true) makes it answer a
// paid order through onPayResult.
package com.firedg.sdk.plugin;

import android.util.Log;

import com.firedg.sdk.FDSDK;
import com.firedg.sdk.PayParams;
import com.firedg.sdk.PayResult;

public class FDPay {
    private static final String TAG = "FDSDK";
    public static final int PAY_UNPAID = 11;
    private static FDPay instance;

    private boolean paid;

    public static FDPay getInstance() {
        if (instance == null) {
            instance = new FDPay();
        }
        return instance;
    }

    /** For tests only. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void orderAndPay(PayParams params) {
        Log.i(TAG, "orderAndPay " + params);
        if (paid) {
            FDSDK.getInstance().onPayResult(new PayResult(params.getProductId(), params.getProductName(), params.getExtension()));
        } else {
            FDSDK.getInstance().onResult(PAY_UNPAID, "unpaid: " + params.getProductName());
        }
    }
}
