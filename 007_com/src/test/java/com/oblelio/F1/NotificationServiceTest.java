package com.oblelio.F1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	@Test
	public void slotsDueNowPostOneNotificationEachInTheirMinute() throws Exception {
		// The service reads the clock through Time; set it to 12:30:05 local, away from the
		// midnight reset and the default 00:00 slots.
		Calendar noon = Calendar.getInstance();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 30);
		noon.set(Calendar.SECOND, 5);
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		Time now = new Time();
		now.setToNow();
		assertEquals(12 * 60 + 30, now.hour * 60 + now.minute);

		Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
		new Unity_Android_plugins().Unity_SendNotificationMsg(1002, true, now.hour, now.minute, "chest", "open it");
		new Unity_Android_plugins().Unity_SendNotificationMsg(1003, true, now.hour, now.minute, "gift", "take it");
		shadowOf(Looper.getMainLooper()).idle();
		// The service is started twice, two seconds apart; the second start must not post the slots
		// again.
		service.startCommand(0, 1);
		Thread.sleep(2000);
		service.startCommand(0, 2);
		Thread.sleep(31500);
		service.destroy();

		NotificationManager manager = (NotificationManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(2, posted.size());
		assertEquals("open it", shadowOf(posted.get(0)).getContentText());
		assertEquals("take it", shadowOf(posted.get(1)).getContentText());
		// The second notification leaves the first one's tap action working.
		for (Notification notification : posted) {
			assertFalse(shadowOf(notification.contentIntent).isCanceled());
			assertEquals(UnityPlayerNativeActivity.class.getName(), shadowOf(notification.contentIntent)
					.getSavedIntent().getComponent().getClassName());
		}
	}

	@Test
	public void slotAtMidnightPostsOnceAndUnsetSlotsNothing() throws Exception {
		// 00:00:05 local; the clock stands still, so both checks of the next minute see 00:00.
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 5);
		SystemClock.setCurrentTimeMillis(midnight.getTimeInMillis());

		Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
		// Only slot 1001 is set; the game never sets the other three.
		new Unity_Android_plugins().Unity_SendNotificationMsg(1001, true, 0, 0, "chest", "open it");
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		service.startCommand(0, 1);
		Thread.sleep(31500);
		List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
		Thread.sleep(30000);
		service.destroy();

		// The second check of minute 00:00 posts nothing again.
		assertEquals(posted, shadowOf(manager).getAllNotifications());
		assertEquals(1, posted.size());
		assertEquals("open it", shadowOf(posted.get(0)).getContentText());
	}
}
