/*
 * When the application starts, compares a version string bundled in the APK assets with one stored
 * in the app's private files directory. When the two differ, it deletes two cached assembly DLLs
 * from that directory and then writes the asset version there, so later starts with the same APK
 * skip the deletion. Both readers return the literal "null" when nothing could be read. I/O errors
 * are printed and swallowed, so startup continues.
 */
package com.oblelio.unityAndroid.sdk;

import android.content.Context;
import android.util.Log;

import com.oblelio.fusionsdk.SDKApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
* @description: 用于刷新游戏缓存。版本号变化时删除缓存的dll，并保存新的版本号
 */

public class UnityAndroidApplication extends SDKApplication{

	@Override
	public void onCreate() {
		super.onCreate();
		Context ctx = this.getApplicationContext();
		String filesDirPath = ctx.getFilesDir().getPath();
		String apk_content_version = ReadNewContent(ctx);
		// On first run appVersion.txt is absent, so this yields "null", which differs from a
		// readable asset version and triggers the refresh.
		String sp_content_version = ReadFile(filesDirPath + "/appVersion.txt");
		Log.i("oblelio", 
				"###########newContent:" + apk_content_version + "###########");
		Log.i("oblelio", 
				"###########oldContent:" + sp_content_version + "###########");
		//version between apk assets and files dir are different
		if(!(apk_content_version.equals(sp_content_version))){
			//delete files; save apk version content
			DeleteFile(filesDirPath + "/Assembly-CSharp.dll");
			DeleteFile(filesDirPath + "/Assembly-CSharp-firstpass.dll");
			// Saving after both deletions records the new version only once the cached DLLs have
			// been removed.
			SaveFile(filesDirPath + "/appVersion.txt", apk_content_version);
		}
	}
	
	/**
	 * 读取apk assets中的版本号
	 * @param ctx
	 */
	public String ReadNewContent(Context ctx){
		InputStream is_fvs = null;
		byte[] buf = null;
		try {
			is_fvs = ctx.getAssets().open("DataFile/appVersion.txt");
			// The buffer is sized from available() and filled by one read call; an empty asset
			// gives "" rather than "null".
			int length = is_fvs.available();
			buf = new byte[length];
			is_fvs.read(buf);
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(is_fvs != null){
				try {
					is_fvs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return buf != null ? new String(buf) : "null";
	} 
	
	public String ReadFile(String fvs_path){
		FileInputStream fis = null;
		byte[] buf = null;
		try {
			fis = new FileInputStream(new File(fvs_path));
			int length = fis.available();
			buf = new byte[length];
			fis.read(buf);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buf != null ? new String(buf) : "null";
	}
	
	public void SaveFile(String fvs_path, String content){
		FileOutputStream fos = null;
		try {
			File file = new File(fvs_path);
			// FileOutputStream replaces any existing content rather than appending.
			fos = new FileOutputStream(file);
			fos.write(content.getBytes());
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void DeleteFile(String dll_path){
		File dllFile = new File(dll_path);
		// A missing DLL is only logged, so a refresh with nothing cached still saves the version.
		if(dllFile.exists()){
			boolean isSuccess = dllFile.delete();
			Log.i("oblelio", 
					"###########" + dll_path + " delete successfully?" + isSuccess + "###########");
		}else{
			Log.i("oblelio", 
					"###########" + dll_path + " not exist###########");
		}
	}
}
