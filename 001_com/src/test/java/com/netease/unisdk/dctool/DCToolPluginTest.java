/*
 * Tests two things in unisdkdctool: how it names the active connection, and how upload ids raised
 * on another thread reach a listener and Unity. The networkType helper installs a connected
 * NetworkInfo in Robolectric's shadow ConnectivityManager and then reads ntGetNetworktype. The
 * second test counts exact log lines under the "Unity" and "unisdk" tags to count deliveries. Its
 * steps depend on order: ids are sent before and after a DCToolPlugin activity exists.
 */
package com.netease.unisdk.dctool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DCToolPluginTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

    @Test
    public void networkTypeNamesEachConnection() {
        // Initialised with the application context and a null second argument before any lookup
        // below.
        unisdkdctool.ntInitConfigOfdctool(app, null);
        assertEquals("wifi", networkType(ConnectivityManager.TYPE_WIFI, 0, "WIFI", ""));
        assertEquals("2G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "MOBILE", "EDGE"));
        assertEquals("3G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP, "MOBILE", "HSPA+"));
        assertEquals("4G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "MOBILE", "LTE"));
        assertEquals("NR", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, "MOBILE", "NR"));
        // All three names share the TD_SCDMA subtype code, and each must still give "3G".
        for (String name : new String[] {"TD-SCDMA", "WCDMA", "CDMA2000"}) {
            assertEquals("3G", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_TD_SCDMA, "MOBILE", name));
        }
        // With no active network the name falls back to "unknown".
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("unknown", unisdkdctool.ntGetNetworktype());
    }

    private String networkType(int type, int subtype, String typeName, String subtypeName) {
        // Builds a connected, available connection of the given type and subtype code.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
        // newInstance leaves the type and subtype names unset, so they are written by reflection
        // to match what a real connection of that kind reports.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
        shadowOf(cm).setActiveNetworkInfo(info);
        return unisdkdctool.ntGetNetworktype();
    }

    @Test
    public void newUploadIdGoesOnceToTheListenerOnTheUiThreadAndToUnity() throws Exception {
        // Unity's activity asks first: no DCToolPlugin, so no listener, Unity alone is told
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called while UnityPlayer.currentActivity is a plain Activity; of the two identical ids
        // sent next, Unity gets one and no listener logs anything.
        DCToolPlugin.getNetworktype();
        fromToolThread("id-1");
        fromToolThread("id-1");
        assertEquals(1, logs("Unity", "UnitySendMessage(Main Camera, OnSdkMsgCallback, id-1)"));
        assertEquals(0, logs("unisdk", "onUploadID, current thread=" + Looper.getMainLooper().getThread().getId()));

        // the plugin registers itself as the listener, which starts the id afresh
        Robolectric.buildActivity(DCToolPlugin.class).setup();
        // The same id-1 reaches Unity again after registration, so the Unity count becomes 2; the
        // repeat of id-1 is dropped, and id-2 goes through.
        fromToolThread("id-1");
        fromToolThread("id-1");
        fromToolThread("id-2");
        assertEquals(2, logs("Unity", "UnitySendMessage(Main Camera, OnSdkMsgCallback, id-1)"));
        assertEquals(1, logs("Unity", "UnitySendMessage(Main Camera, OnSdkMsgCallback, id-2)"));
        // One listener log each for id-1 and id-2, each showing the main looper's thread id, so
        // the listener runs on the UI thread.
        assertEquals(2, logs("unisdk", "onUploadID, current thread=" + Looper.getMainLooper().getThread().getId()));
    }

    private static void fromToolThread(String id) throws InterruptedException {
        // The callback runs on a fresh thread and is joined; idling the main looper afterwards
        // runs whatever it posted to the UI thread before the caller counts logs.
        Thread tool = new Thread(() -> unisdkdctool.OnToolCallback(id));
        tool.start();
        tool.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long logs(String tag, String msg) {
        // Counts only messages equal to msg in full, so a repeated delivery raises the count.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }
}
