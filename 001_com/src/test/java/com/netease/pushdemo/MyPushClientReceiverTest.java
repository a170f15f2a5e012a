/*
 * Checks that a broadcast with action com.netease.pushclient.RECEIVE and title and content extras
 * ends in exactly one posted notification. That notification must use the ic_alarm_on_black_24dp
 * drawable as its small icon and carry the two extras as its title and text.
 */
package com.netease.pushdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPushClientReceiverTest {
    @Test
    public void pushMessagePostsNotificationWithTheLookedUpIcon() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.netease.pushclient.RECEIVE")
                .putExtra("title", "Energy").putExtra("content", "Your energy is full"));
        // Broadcasts are queued on the main looper, so it is idled here; without it no receiver
        // has run yet and the list below would be empty.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        int icon = app.getResources().getIdentifier("ic_alarm_on_black_24dp", "drawable", app.getPackageName());
        // getIdentifier returns 0 when no such drawable exists, so this keeps the icon check below
        // from passing by comparing two zeros.
        assertNotEquals(0, icon);
        assertEquals(icon, posted.get(0).getSmallIcon().getResId());
        assertEquals("Energy", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
