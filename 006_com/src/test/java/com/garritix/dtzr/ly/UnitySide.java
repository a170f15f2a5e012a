/*
 * Reads back what Unity received by scanning the UnitySendMessage lines logged under the "Unity"
 * tag, as plain text or as JSON. It also offers a polling wait that keeps the main looper running
 * while background threads finish.
 */
package com.garritix.dtzr.ly;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** What Unity received: the messages the Unity stand-in logged. */
public class UnitySide {
    public static String lastMessage(String method) {
        // A logged line looks like "UnitySendMessage(NtModule, _OnLogout, )", so dropping this
        // head and the closing parenthesis leaves the message, here "".
        String head = "UnitySendMessage(NtModule, " + method + ", ";
        String found = null;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        for (ShadowLog.LogItem item : logs) {
            // Later matches overwrite earlier ones, so the newest message wins; null comes back
            // when the method was never called.
            if (item.msg.startsWith(head)) {
                found = item.msg.substring(head.length(), item.msg.length() - 1);
            }
        }
        return found;
    }

    public static JSONObject lastJson(String method) throws Exception {
        String msg = lastMessage(method);
        return msg == null ? null : new JSONObject(msg);
    }

    /** Lets background threads work (main looper kept running) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds; each round sleeps 20 ms and then idles the main looper so
        // posted results can land.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
