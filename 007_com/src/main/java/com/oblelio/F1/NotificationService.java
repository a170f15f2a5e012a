package com.oblelio.F1;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;

import com.tencent.tmgp.sta.R;

/**
 * Started service that wakes every 30 seconds and posts a notification when the clock matches an
 * enabled slot's hour and minute, at most once per slot per day.
 */
public class NotificationService extends Service {        
	private MessageThread messageThread = null;                
	private Intent messageIntent = null;        
	private PendingIntent messagePendingIntent = null;        
	
    private int messageNotificationID = 1000;
    private Notification messageNotification = null;    
    private NotificationManager messageNotificatioManager = null;    
    
    /**
     * These are static so the Unity bridge can set slots without binding, also before the service
     * instance exists. A slot Unity has not set is hour 0, minute 0, not shown, with empty text.
     */
    public static int[] hour = new int[4];
    public static int[] minute = new int[4];
    public static boolean[] isShow = new boolean[4];
    public static String[] name = {"", "", "", ""};
    public static String[] info = {"", "", "", ""};
    public boolean isClear = true;
    /**
     * Fixes the slot count. The bridge maps offsets 1001 to 1004 onto indices 0 to 3.
     */
    public int count =4;
    public boolean[] isSendMsg;
    
    public NotificationService() {
        isSendMsg = new boolean[count];
        for(int i = 0; i < count; i++){
        	isSendMsg[i] = true;
        }
	}
    @Override    
    public IBinder onBind(Intent intent) {    
        return null;    
    }    
    // The system calls this method when another component, such as an activity, requests the service be started, by calling startService()         
    @Override    
    public int onStartCommand(Intent intent, int flags, int startId) {    
    	
    	messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //开启消息推送线程
        if(messageThread == null){
        	messageThread = new MessageThread();
        	messageThread.isRunning = true;
        	messageThread.start();
        }
    	
    	return super.onStartCommand(intent, flags, startId);         
    }    
    // The system calls this method when the service is destroyed
    @Override    
    public void onDestroy() {   
    	if(messageThread != null){
    		messageThread.isRunning = false;
    		messageThread.interrupt();
    	}
    }    
    
    //发出Notification
    public void SendMessageNotification(String name, String msg)
    {    
    	Notification.Builder builder = new Notification.Builder(this);
    	builder.setContentText(msg);//内容
    	builder.setContentTitle(name);//标题
    	builder.setTicker("明星枪神");
    	builder.setAutoCancel(true);
    	builder.setSmallIcon(R.drawable.app_icon);//小图标
    	builder.setWhen(System.currentTimeMillis());

    	//跳转到相关页
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());//启动Intent

        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
        	PendingIntent.FLAG_UPDATE_CURRENT);  
        builder.setContentIntent(pIntent);
        
        Notification notification = builder.build();
        //铃声
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL; 
    	//推送消息
        messageNotificatioManager.notify(messageNotificationID,notification);    
        // Each notification gets a new id, so it does not replace one still shown. The id returns
        // to 1000 at the midnight reset.
        messageNotificationID++;
    }

    public String getServerMessage()
    {
    	return "上游戏领宝箱?";
    }
    
    class MessageThread extends Thread
    {        
    	public boolean isRunning = true;
    	public void run()
    	{
    		while (isRunning)
    		{        
    			try {
					// A 30-second sleep means each minute is checked once or twice. isSendMsg
					// keeps a second check in the same minute from sending again.
					Thread.sleep(30*1000);
					Time time = new Time();
					time.setToNow();
	    		    int hour = time.hour;
	    		    int min = time.minute;
	    		    int sec = time.second;
	    		    
	    		    //每天零点重置发送状态
	    		    if(hour==0 && min== 0 && isClear){
	    		    	// Runs before the sends, so a slot due at 00:00 is re-armed first. Cleared
	    		    	// so the reset runs once, even though minute 00:00 is checked twice, and set
	    		    	// again once that minute has passed. isClear starts true, so the first
	    		    	// midnight also resets.
	    		    	isClear = false;
	    		    	for(int i = 0; i < count; i++ ){
	    		    		isSendMsg[i] = true;
	    		    	}
	    		    	messageNotificationID = 1000;
	    		    }else if(hour != 0 || min != 0){
	    		    	isClear = true;
	    		    }
  
	    		    for(int i = 0; i < count; i++ ){
	    		    	if(isShow[i] && hour == NotificationService.hour[i] &&
	    		    			min == NotificationService.minute[i] && isSendMsg[i]){
	    		    		isSendMsg[i] = false;
	    		    		SendMessageNotification(name[i], info[i]);
	    		    	}
	    		    }
	    		} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
    		    
    		}
    	}
    }
}
