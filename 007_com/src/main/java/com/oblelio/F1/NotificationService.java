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
     * These are static so the Unity bridge can set slots without binding. The constructor
     * reallocates them, so each new service instance resets every slot to hour 0, minute 0, shown,
     * with empty text.
     */
    public static int[] hour;
    public static int[] minute;
    public static boolean[] isShow;
    public static String[] name;
    public static String[] info;
    public boolean isClear = true;
    /**
     * Fixes the slot count. The bridge maps offsets 1001 to 1004 onto indices 0 to 3.
     */
    public int count =4;
    public boolean[] isSendMsg;
    
    public NotificationService() {
    	isShow = new boolean[count];
        for(int i = 0; i < count; i++){
        	isShow[i] = true;
        }
        
    	hour = new int[count];
    	for(int i = 0; i < count; i++){
    		hour[i] = 0;
        }
    	
    	minute = new int[count];
        for(int i = 0; i < count; i++){
        	minute[i] = 0;
        }
        
        name = new String[count];
        for(int i = 0; i < count; i++){
        	name[i] = "";
        }
        
        info = new String[count];
        for(int i = 0; i < count; i++){
        	info[i] = "";
        }
        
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
        messageThread = new MessageThread();
        messageThread.isRunning = true;
        messageThread.start();
    	
    	return super.onStartCommand(intent, flags, startId);         
    }    
    // The system calls this method when the service is destroyed
    @Override    
    public void onDestroy() {   
    	
    }    
    
    //发出Notification
    public void SendMessageNotification(String name, String msg)
    {    
    	Notification.Builder builder = new Notification.Builder(this);
    	builder.setContentText(msg);//内容
    	builder.setContentTitle("明星枪神");//标题
    	builder.setTicker("明星枪神");
    	builder.setAutoCancel(true);
    	builder.setSmallIcon(R.drawable.app_icon);//小图标
    	builder.setWhen(System.currentTimeMillis());

    	//跳转到相关页
        Intent mIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());//启动Intent

        PendingIntent pIntent = PendingIntent.getActivity(this, 0, mIntent,
        	PendingIntent.FLAG_UPDATE_CURRENT);  
        builder.setContentIntent(pIntent);
        
        Notification nBuild = builder.build();
        //铃声
        nBuild.defaults = Notification.DEFAULT_SOUND;
        nBuild.flags |= Notification.FLAG_AUTO_CANCEL; 
    	//推送消息
        messageNotificatioManager.notify(messageNotificationID,nBuild);    
        // Each notification gets a new id, so it does not replace one still shown. The id returns
        // to 1000 at the midnight reset.
        messageNotificationID++;
    }

    public String getServerMessage()
    {
    	String sPushString = "上游戏领宝箱?";
    	String sMessage = "";

		sMessage = sPushString;

    	return sMessage;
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
  
	    		    for(int i = 0; i < count; i++ ){
	    		    	if(isShow[i] && hour == NotificationService.hour[i] &&
	    		    			min == NotificationService.minute[i] && isSendMsg[i]){
	    		    		isClear = true;
	    		    		isSendMsg[i] = false;
	    		    		SendMessageNotification(name[i], info[i]);
	    		    	}
	    		    }
	    		    
	    		    //每天零点重置发送状态
	    		    if(hour==0 && min== 0 && isClear){
	    		    	// Cleared so the reset runs once, even though minute 00:00 is checked
	    		    	// twice. isClear starts true, so the first midnight also resets.
	    		    	isClear = false;
	    		    	for(int i = 0; i < count; i++ ){
	    		    		isSendMsg[i] = true;
	    		    	}
	    		    	messageNotificationID = 1000;
	    		    }
	    		} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
    		    
    		}
    	}
    }
}
