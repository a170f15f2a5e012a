// Stand-in for the push client's receiver base. The push service can't be had here, so its
// delivery is a broadcast to the app with action ACTION_RECEIVE: extra "devid" announces a new
// device id (onGetNewDevId); otherwise extras "title" and "content" are a message, turned into a
// NotifyMessage with the app's icon (onReceiveNotifyMessage). The base onReceiveNotifyMessage
// posts the notification, unless the app is in front and forceShowMsgOnFront is not set.
package com.netease.pushclient;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PushClientReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.netease.pushclient.RECEIVE";
    private static final String TAG = "NGPush";
    private static final AtomicInteger nextId = new AtomicInteger(1);

    protected boolean forceShowMsgOnFront = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        String devId = intent.getStringExtra("devid");
        if (devId != null) {
            onGetNewDevId(context, devId);
            return;
        }
        onReceiveNotifyMessage(context, new NotifyMessage(intent.getStringExtra("title"),
                intent.getStringExtra("content"), context.getApplicationInfo().icon));
    }

    public abstract void onGetNewDevId(Context ctx, String regId);

    public void onReceiveNotifyMessage(Context ctx, NotifyMessage notifyMessage) {
        if (isAppInFront(ctx) && !forceShowMsgOnFront) {
            Log.d(TAG, "app in front, not shown: " + notifyMessage);
            return;
        }
        Notification notification = new Notification.Builder(ctx)
                .setSmallIcon(notifyMessage.mIcon)
                .setContentTitle(notifyMessage.mTitle)
                .setContentText(notifyMessage.mMsg)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(nextId.getAndIncrement(), notification);
        Log.d(TAG, "posted " + notifyMessage);
    }

    private static boolean isAppInFront(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(ctx.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
