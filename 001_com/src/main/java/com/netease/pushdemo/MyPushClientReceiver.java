/*
 * Logs each new registration id and each incoming push notification. Before handing a notification
 * to the base receiver, it replaces the message's icon with a drawable looked up by name and sets
 * the inherited forceShowMsgOnFront flag.
 */
package com.netease.pushdemo;

import android.content.Context;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

import java.util.Random;

public class MyPushClientReceiver extends PushClientReceiver {

    public static final String TAG = "NGPush_" + MyPushClientReceiver.class.getSimpleName();
    private static final Random random = new Random(System.currentTimeMillis());

    @Override
    public void onGetNewDevId(Context ctx, String regId) {
        Log.d(TAG, "onGetNewDevId");
        Log.d(TAG, "regId:" + regId);
    }

    @Override
    public void onReceiveNotifyMessage(Context ctx, NotifyMessage notifyMessage) {

        Log.d(TAG, "onReceiveNotifyMessage");
        Log.d(TAG, "notifyMessage=" + notifyMessage);

        // 在此可以修改notifyMessage，从而定制消息的图标，标题，内容等各项设置
        // 请注意，修改notifyMessage的操作需要放在super.onReceiveNotifyMessage(ctx, notifyMessage)之前
        // 否则定制的设置将无效

        // 修改图标
    	int idres = ctx.getResources().getIdentifier("ic_alarm_on_black_24dp", "drawable", ctx.getPackageName());   
    	// getIdentifier returns 0 when the package has no drawable of that name, so mIcon is then
    	// 0.
    	notifyMessage.mIcon = idres; 
        
        forceShowMsgOnFront = true;
        super.onReceiveNotifyMessage(ctx, notifyMessage);
    }
}
