/*
 * Gates the launch of the Unity player activity on a runtime permission check. onCreate asks
 * isAllPermissionOk whether every entry in PERMISSION is held. If so it calls startup at once;
 * otherwise it requests the permissions with request code 0. onRequestPermissionsResult then calls
 * startup when that request comes back fully granted, or else shows a non-cancelable dialog whose
 * buttons either finish this activity or open the app's system settings page.
 */
package com.garritix.dtzr.ly;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class StartupActivity extends android.app.NativeActivity {

	/**
	 * Both the check and the request iterate this array, so an entry added here is covered by
	 * both.
	 */
	static final String[] PERMISSION = new String[] {
		Manifest.permission.READ_PHONE_STATE,
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before super.onCreate sets up the window content.
    	this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
		if (isAllPermissionOk()) {
			startup();
		} else {
	    	ActivityCompat.requestPermissions(this, PERMISSION, 0);
        }
	}

	void startup() {
        Intent intent = new Intent(this, UnityPlayerNativeActivity.class);
		startActivity(intent);
	}

    boolean isAllPermissionOk() {
        boolean ok = true;
        for (String p : PERMISSION) {
            // A denied permission sets ok to false and stops the loop; an exception is logged and
            // also ends the loop, with ok left as it was.
            try { if (ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_DENIED) { ok = false; break; } }
            catch (Exception e) { Log.d("Unity", e.getLocalizedMessage()); break; }
        }
        return ok;
    }

	/**
	 * Returns false as soon as any entry equals PERMISSION_DENIED, and true otherwise.
	 */
	boolean hasAllPermissionGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) { return false; }
		}
		return true;
	}

	@Override
 	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 0 matches the one passed to requestPermissions in onCreate.
		if (requestCode == 0 && hasAllPermissionGranted(grantResults)) {
			startup();
		} else {
			// Ask the user to grant the missing permissions in the app settings
			new android.app.AlertDialog.Builder(StartupActivity.this).setTitle("提示帮助").setMessage("当前应用缺少必要权限。\n请点击“设置”-“权限”-打开所需权限。\n最后点击两次后退按钮，即可返回。").setCancelable(false).setNegativeButton("退出", new android.content.DialogInterface.OnClickListener() {
				public void onClick(android.content.DialogInterface dialog, int which) {
					// The exit button closes the launcher without ever starting the player
					// activity.
					StartupActivity.this.finish();
				}
			}).setPositiveButton("设置", new android.content.DialogInterface.OnClickListener() {
				public void onClick(android.content.DialogInterface dialog, int which) {
					// The settings button opens this app's details page, addressed by a "package:"
					// URI built from getPackageName.
					android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	          		intent.setData(android.net.Uri.parse("package:" + getPackageName()));
					startActivity(intent);
	            }
							}).create().show();
		}
 	}

}
