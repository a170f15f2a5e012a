/*
 * Checks that DwOnLine fills its record from two sources: the DwAppInfo set on the DwUnionPlats
 * singleton, and device state faked through Robolectric shadows. It also checks that
 * Tools.getConnectedTypeCode turns the active network into a number. network() installs the active
 * NetworkInfo that both read.
 */
package com.telteria.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;


import com.telteria.common.Tools;
import com.telteria.plats.DwUnionPlats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DwOnLineTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs an active network of the given type, with detailed state and state both connected
     * or both disconnected, subtype 0 and marked available.
     */
    private void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void recordHoldsTheAppInfoAndTheDevice() {
        DwAppInfo info = new DwAppInfo();
        info.dwPlatId = 6037;
        info.dwGameId = 100102;
        info.dwAppId = "app-7";
        info.dwADChannelId = "ad-3";
        // Set on the singleton because the DwOnLine constructor reads the app info from there, not
        // from an argument.
        DwUnionPlats.getInstance().dwSetAppInfo(info);
        network(ConnectivityManager.TYPE_WIFI, true);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("46000");

        DwOnLine online = new DwOnLine(context, "u-1");
        assertEquals(6037, online.dwPlatId);
        assertEquals(100102, online.dwGameId);
        assertEquals("app-7", online.dwAppId);
        assertEquals("ad-3", online.dwADChannelId);
        assertEquals(3, online.dwAppVercode);
        assertEquals("1.2", online.dwAppVername);
        assertEquals("u-1", online.dwUserId);
        assertEquals(Build.VERSION.RELEASE, online.dwOSVer);
        // With Wi-Fi active and operator "46000", the record's net type is "1" followed by the
        // operator, giving "146000".
        assertEquals("146000", online.dwNetType);
        assertEquals("", online.dwPhoneNo);
        assertEquals(Build.MODEL, online.dwPhoneModel);
        assertEquals(context.getResources().getDisplayMetrics().widthPixels + "*"
                + context.getResources().getDisplayMetrics().heightPixels, online.dwPhoneResolution);
        assertNotNull(online.dwGUID);
        // A second record for another user gets the same GUID, so the GUID does not depend on the
        // user id.
        assertEquals(online.dwGUID, new DwOnLine(context, "u-2").dwGUID);
    }

    @Test
    public void networkCodes() {
        network(ConnectivityManager.TYPE_MOBILE, true);
        // Mobile gives 2 and Ethernet 3, while a Wi-Fi network that is not connected gives 0, so
        // the connection state matters before the type.
        assertEquals(2, Tools.getConnectedTypeCode(context));
        network(ConnectivityManager.TYPE_ETHERNET, true);
        assertEquals(3, Tools.getConnectedTypeCode(context));
        network(ConnectivityManager.TYPE_WIFI, false);
        assertEquals(0, Tools.getConnectedTypeCode(context));
    }
}
