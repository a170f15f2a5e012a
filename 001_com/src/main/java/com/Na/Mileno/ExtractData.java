/*
 * Runs the unpacking as a chain of background tasks, each started from the previous one's
 * completion callback: AssetCopyTask copies the code file, UnzipFile processes it, then the config
 * version list is loaded from a built-in file and every resource bundle it names is copied with
 * ManyAssetsCopyTask, followed by the config and client version files. mNowTask holds whichever
 * task is running so Cancel can stop it, and each callback clears it first. Progress and messages
 * go to the ResUpdateControler; a failed step ends with ShowMessageAndQuite(unpack_failed), and
 * the last success calls ExtractDataFilesDone.
 */
package com.Na.Mileno;

import Mileno.Core.ClientConfigResVersionData;
import Mileno.Core.ClientConfigResVersionManager;
import Mileno.Core.ClientResVersionManager;
import Mileno.Core.ResLoadHelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExtractData 
{
	private final Context mContext;
	private ReadFile mFileReader;
	private final AssetManager mAssetManager;
	
	private ResUpdateControler mControler;
	
	public ExtractData(Context context,ResUpdateControler control)
	{
		mContext = context;
		mAssetManager = mContext.getAssets();
		mFileReader = new ReadFile(context);
		mControler = control;
	}
	
	/**
	 * Holds one task at a time; it is replaced as each step starts, so Cancel stops just the
	 * current step.
	 */
	private AsyncTask mNowTask = null;
	public void Cancel()
	{
		if(mNowTask != null)
		{
			// cancel(true) may interrupt the worker thread; clearing the field makes repeat calls
			// do nothing.
			mNowTask.cancel(true);
			mNowTask = null;
		}
	}
	
	public void ExtractDataFile()
	{
		mControler.UpdateMessageInfo(R.string.unpacking);
		
		mNowTask = new AssetCopyTask(mContext, mControler.CodeFile,mControler.CodePath, new AssetCopyDoneCallBack() {
			
			@Override
			public void onProgressUpdate(float precent) {
				mControler.UpdateProgressBar(precent);
			}
			
			@Override
			public void AssetCopyDone(boolean isSuccess) {
				mNowTask = null;
				
				if (isSuccess) {
					Logger.getInstance().Log("asset copy done");
					
					mControler.UpdateMessageInfo(R.string.unpackingsetting);
					
					mControler.ShowCircleBar(true);
					
					// UnzipFile is given this instance and three strings: the external files
					// directory for CodePath, the path bin/Data/settings.xml, and the full path of
					// the copied CodeFile inside that same directory.
					mNowTask = new UnzipFile(ExtractData.this)
					.execute(mContext.getExternalFilesDir(mControler.CodePath).getAbsolutePath(),
							"bin/Data/settings.xml",
							mContext.getExternalFilesDir(mControler.CodePath).getAbsolutePath() + File.separator + mControler.CodeFile);
				}
				else {
					System.out.println("copy asset failed");
					System.out.println("need quite");
					mControler.ShowMessageAndQuite(R.string.unpack_failed);
				}
			}
		});
		
		mNowTask.execute(new String[0]);
	}
	
	/**
	 * After a successful unzip, optionally loads the client version list, hides the circle bar and
	 * moves on to ExtractXMLData; a failure shows unpack_failed and quits.
	 */
	public void UnzipDone(boolean isSuccess)
	{
		mNowTask = null;
		
		if (isSuccess) {
			System.out.println("unzip done sucess");
			
	
			if(m_loadAllResFromAB)
			{
				ExtractClientResVersion();
			}
			
			mControler.ShowCircleBar(false);
			
			ExtractXMLData();
			
		}
		else {
			System.out.println("unzip done failed");
			System.out.println("need quite");
			mControler.ShowMessageAndQuite(R.string.unpack_failed);
		}
		
	}
	
	
	/**
	 * When true, UnzipDone loads the client resource version list before the config list.
	 */
	private boolean m_loadAllResFromAB = false;

	private void ExtractClientResVersion()
	{
		Logger.getInstance().Log("extract data file all res load");
		
		String filename = null;
		try
		{
			filename = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientResVersionFile,true);
			
			byte[] data = mFileReader.ReadBuildinFile(filename);
			
			// Cleared before loading so entries held from an earlier load are not mixed with the
			// new data.
			ClientResVersionManager.getInstance().Clear();
			
			if (!ClientResVersionManager.getInstance().LoadData(data)) {
				System.out.println("ClientResVersionManager.getInstance().LoadData failed");
				System.out.println("need quite");
				mControler.ShowMessageAndQuite(R.string.unpack_failed);
				return;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			
			System.out.println("need quite");
			mControler.ShowMessageAndQuite(R.string.unpack_failed);
			return;
		}
	}

	private void ExtractXMLData()
	{
		try
		{
			mControler.UpdateMessageInfo(R.string.copyAB);
			
			Logger.getInstance().Log("extract xml data");
			
			String filename = null;
			
			filename = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientConfigResVersionFile,true);
			
			byte[] data = mFileReader.ReadBuildinFile(filename);
			
			ClientConfigResVersionManager.getInstance().Clear();
			
			if (!ClientConfigResVersionManager.getInstance().LoadData(data)) {
				System.out.println("ClientConfigResVersionManager.getInstance().LoadData failed");
				System.out.println("need quite");
				mControler.ShowMessageAndQuite(R.string.unpack_failed);
				return;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			
			System.out.println("need quite");
			mControler.ShowMessageAndQuite(R.string.unpack_failed);
			return;
		}
		
		// HashMap iteration order is unspecified, so the copy list order can differ between runs;
		// null entries are skipped.
		HashMap<String, ClientConfigResVersionData> datas = ClientConfigResVersionManager.getInstance().GetAllData();
		List<String> tempfilelist = new ArrayList<String>(); 
		for(ClientConfigResVersionData item : datas.values())
		{
			
			if(item != null)
			{
				tempfilelist.add(ResLoadHelper.GetLocalResABURL(item.ABName,true));
			}
		}
		
		mNowTask = new ManyAssetsCopyTask(mContext, tempfilelist, new AssetCopyDoneCallBack() {
			
			@Override
			public void onProgressUpdate(float precent) {
				mControler.UpdateProgressBar(precent);
			}
			
			@Override
			public void AssetCopyDone(boolean isSuccess) {
				mNowTask = null;
				
				if (isSuccess) {
					Logger.getInstance().Log("ManyAssetsCopyTask done");
					
					AssetCopy cp = new AssetCopy();
					// The two version files are copied one after the other into the app's external
					// files root, the second only if the first succeeded, and only then is the
					// controller told extraction is done.
					if(cp.copy(mAssetManager, mContext.getExternalFilesDir(null),ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientConfigResVersionFile,true)))
					{
						System.out.println(ResLoadHelper.ClientConfigResVersionFile +" copy done");
						
						if(cp.copy(mAssetManager, mContext.getExternalFilesDir(null),ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientVersionFile,true)))
						{
							Logger.getInstance().Log(ResLoadHelper.ClientVersionFile +" copy done");
							mControler.ExtractDataFilesDone();
						}
						else
						{
							Logger.getInstance().Log("need quite");
							mControler.ShowMessageAndQuite(R.string.unpack_failed);
						}
						
						
					}
					else
					{
						Logger.getInstance().Log("need quite");
						mControler.ShowMessageAndQuite(R.string.unpack_failed);
					}
					
					
				}
				else {
					Logger.getInstance().Log("ManyAssetsCopyTask failed");
					mControler.ShowMessageAndQuite(R.string.unpack_failed);
					return;
				}
			}
		});
		
		mNowTask.execute(new String[0]);
	}
}
