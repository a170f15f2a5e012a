/*
 * A Unity native activity that registers itself with unisdkdctool in onCreate, as both the stored
 * context and the upload-id listener. The static getNetworktype is the entry point that does not
 * need an instance. Without an instance, it first registers the current Unity activity's
 * application context and then asks unisdkdctool for the connection type.
 */
package com.netease.unisdk.dctool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class DCToolPlugin extends UnityPlayerNativeActivity implements unisdkdctoolListener
{
    private static DCToolPlugin m_instance = null;
	private static Context unisdkdctoolContext;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        m_instance = this;
        setDctoolConfig();
        Log.i("unisdk", "onCreate calling.");
    }

    @Override
    public void onUploadID(String id)
    {
    }
    
    private void setDctoolConfig(){
        // Passes this activity as both the context and the listener. unisdkdctool later casts that
        // context to Activity to post listener calls onto the UI thread.
        unisdkdctool.ntInitConfigOfdctool(DCToolPlugin.this, DCToolPlugin.this);
    }

    public static DCToolPlugin Instance()
    {
        if(m_instance == null)
        {
        	// Only logs. Callers still receive null and must check for it.
        	Log.i("unisdk", "DCToolPlugin Instance is null.");	
        }
        return m_instance;
    }

    protected void dialog(String content)
    {  
        AlertDialog.Builder builder = new AlertDialog.Builder(DCToolPlugin.this);   
        builder.setMessage(content);   
        builder.setTitle("提示");   
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()   
        {   
            @Override
            public void onClick(DialogInterface dialog, int i)   
            {            
            	dialog.dismiss();            
            }   
        });   
        builder.create().show();
    }

    public static String getNetworktype()
    {
    	Log.i("unisdk", "getNetworktype calling.");
    	// Here Instance() is null, so the fallback registers a null listener. unisdkdctool then
    	// skips listener delivery, and upload ids reach Unity only through its message call.
    	if (Instance() == null) {
    		Log.i("unisdk", "getNetworktype calling by UnityPlayer.currentActivity.getApplicationContext().");
    		unisdkdctoolContext = UnityPlayer.currentActivity.getApplicationContext();
    		unisdkdctool.ntInitConfigOfdctool(unisdkdctoolContext, Instance());
    	}
        return unisdkdctool.ntGetNetworktype();
    }
}
