/*
 * Runs the startup resource hot-update as a chain of asynchronous steps, each begun by one method
 * and resumed by a public ...Done callback. It picks the client version from the built-in or
 * persisted files, copying built-in data when that is newer. It then downloads and compares the
 * server version, fetches the patch list and the config resource list, queues missing files and
 * downloads them at most four at a time, applies a patch and saves the new version. ClientVersion,
 * ServerVersion, the manager singletons and the download lists are fields shared across these
 * callbacks, so the steps must run in this order. Failures show a dialog whose buttons finish the
 * activity.
 */
package com.Na.Mileno;

import Mileno.Core.ClientConfigResVersionData;
import Mileno.Core.ClientConfigResVersionManager;
import Mileno.Core.ClientResVersionData;
import Mileno.Core.ClientResVersionManager;
import Mileno.Core.ConfigResVersionData;
import Mileno.Core.ConfigResVersionManager;
import Mileno.Core.ResLoadHelper;
import Mileno.Core.ResVersionData;
import Mileno.Core.ResVersionManager;
import Mileno.Core.VersionInfo;
import Mileno.Core.VersionNum;

import android.content.Context;

import com.Na.dialog.ConfirmDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ResUpdateControler
{
    /**
     * Set by GetClientVersion when the built-in version is strictly newer than the persisted one,
     * or when no persisted file exists; ExtractDataFileAndUpdate then extracts bundled data before
     * going on.
     */
    boolean m_needCopyData = false;
    /**
     * Chosen in GetClientVersion, reloaded from disk in ExtractDataFilesDone, and given the
     * server's Version and ResServerURL in SaveServerVersion before being saved.
     */
    private VersionInfo ClientVersion;   //现在资源的版本
	private VersionInfo ServerVersion;   //服务器资源版本信息
	private ClientData mClientData;
	private ConfirmDialog mDialog;
	/**
	 * Full queue of files to fetch, rebuilt in CheckResVersion; StartDownload walks it in order
	 * using m_nowDownloadIndex.
	 */
	private List<DownloadData> m_allDownloadDatas;
	/**
	 * Files in flight; StartDownload keeps its size below m_maxDownloadNum and
	 * RemoveFromNowDownloadList takes finished entries out.
	 */
	private List<DownloadData> m_downloadingDatas;
	/**
	 * Sum of bytes queued: the denominator in onProgressUpdate, the size shown in
	 * ShowDownloadMessage and the amount DoDownload checks against free space.
	 */
	private long m_downloadTotalLength;
	/**
	 * Running count of received bytes, grown only by onProgressUpdate.
	 */
	private long m_nowDownloadTotalLength;
	private int m_nowDownloadIndex;
	private String ResPath;
	/**
	 * Built on first use by GetResServerURL, so it must not be requested before ServerVersion has
	 * been loaded.
	 */
	private String m_resServerURLAbs;
	private final Context mContext;
	private ReadFile mFileReader;
	/**
	 * Receives all progress and message updates plus the final ResUpdateComplete, and owns the
	 * dialogs.
	 */
	private MilenoMainActivity mCompleteCallBack;
	
	private final int m_maxDownloadNum = 4;
	/**
	 * Completed downloads since the last periodic save in RemoveFromNowDownloadList.
	 */
	int m_downloadNum = 0;
	
	//是否所有资源都走ab（会同时更新ClientResVersion文件），目前不启用
	private boolean m_loadAllResFromAB = false;
	/**
	 * Columns match the tab-separated lines that SaveClientResVersion appends under this header.
	 */
	private String m_resVersionClientHeader = "AssetBundleName\tMD5\tIsBuildIn\n";
	private String m_configResVersionClientHeader = "AssetBundleName\tMD5\n";
	public static int MaxDownloadCount = 3;
	/**
	 * PatchVersionFile is fetched from ServerPatchFolder under the versioned server URL and saved
	 * into the external LocalPatchPath directory.
	 */
	public String PatchVersionFile = "PatchVersion.txt";
	public String LocalPatchPath = "patch";
	public String ServerPatchFolder = "patch/";
	/**
	 * CodeFile inside the external CodePath directory is the old archive that CheckPatch hands to
	 * the patch handler.
	 */
	public String CodeFile = "_dtres_.zip";
	public String CodePath = "dtres";
	
	/**
	 * Only stores collaborators; LoadClientData must run before UpdateRes, which reads
	 * mClientData.
	 */
	public ResUpdateControler(Context context, MilenoMainActivity callBack)
	{
		mContext = context;
	   	mFileReader = new ReadFile(mContext);
		mCompleteCallBack = callBack;
	}
	
	public void LoadClientData()
	{
		// Reads the built-in client data file; when its WriteLog flag is set, all three Logger
		// levels are switched on for the rest of the run.
		try {
			String clientData = ResLoadHelper.ClientData;
			byte[] content = mFileReader.ReadBuildinFile(clientData);
			mClientData = new ClientData();
			mClientData.Load(clientData, content);
			if(mClientData.WriteLog()){
            	Logger.enableLog = true;
            	Logger.enableLogWarning = true;
            	Logger.enableLogError = true;
            }
        } catch (Exception e) {
			// Any read or parse error ends the app through the quit dialog.
			e.printStackTrace();
			ShowMessageAndQuite(R.string.get_local_file_failed);
		}
	}
	
	/**
	 * When client data asks for no hot fix, the activity is told at once with false and no version
	 * or network work is done.
	 */
	public void UpdateRes(){
		if(mClientData.NeedHotFix()){
			ExtractDataFileAndUpdate();
		}
		else{
			mCompleteCallBack.ResUpdateComplete(false);
		}
	}
	
	// 同步资源更新
	private void ExtractDataFileAndUpdate()
	{
	  	// GetClientVersion has already shown the quit dialog when it returns false, so the chain
	  	// just stops.
	  	if(!GetClientVersion())
	  		return;
		// Extraction runs in ExtractData, which is handed this controller; without a copy, the
		// post-extraction step runs at once.
		if(m_needCopyData) {
			ExtractDataFile();
		}
		else {
			ExtractDataFilesDone();
		}
	}
    
    private String GetPatchPath(){
    	// External app files directory named by LocalPatchPath; it holds the patch list and patch
    	// file and is deleted in ResourceUpdateComplete.
    	return mContext.getExternalFilesDir(LocalPatchPath).getAbsolutePath();
    }
    
    private String GetPatchFileName(){
    	// Needs both ClientVersion and ServerVersion loaded. With old version string A and new
    	// string B the result is "patch/A_B.patch", used as the lookup key in the patch list.
    	String oldVersion = ClientVersion.Version.GetVersionStr();
		String newVersion = ServerVersion.Version.GetVersionStr();
		return ServerPatchFolder + oldVersion + "_" + newVersion + ".patch";
    }
    
    private String GetResPath()
    {
		if(ResPath == null || ResPath.isEmpty()){
			//dest input
			ResPath = mContext.getExternalFilesDir("Res").getAbsolutePath();
		}
    	return ResPath;
    }
    
    private String GetResServerURL()
    {
		// Built once as "<ResServerURL>/<server version>/android/"; every later server URL appends
		// a relative name to this, so the trailing slash matters.
		if(m_resServerURLAbs == null || m_resServerURLAbs.isEmpty()){
			//src server
			m_resServerURLAbs = String.format("%s/%s/%s/", ServerVersion.ResServerURL, ServerVersion.Version.GetVersionStr(), "android");
		}
    	return m_resServerURLAbs;
    }
	
	/**
	 * Returns false, after the quit dialog has been shown, when the client version cannot be read;
	 * the caller then stops the chain.
	 */
	private boolean GetClientVersion()
	{
		// The built-in version is always loaded; an exception reading either file lands in the
		// catch below.
		try {
	        String clientVersionBuildIn = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientVersionFile, true);
			byte[] content = mFileReader.ReadBuildinFile(clientVersionBuildIn);
			VersionInfo BuildInClientVersion = new VersionInfo();
			BuildInClientVersion.Load(clientVersionBuildIn, content);

	  	    String clientVersionPersist = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientVersionFile, false);
	        File file = new File(clientVersionPersist);
	        VersionInfo PersistClientVersion = null;
	        // Reset before comparing so a repeated call starts from no-copy.
	        m_needCopyData = false;
	        if(file.exists() && file.isFile())
	        {
	        	PersistClientVersion = new VersionInfo();
	  	        byte[] contentp = mFileReader.ReadFromFile(clientVersionPersist);
	  	        PersistClientVersion.Load(clientVersionPersist, contentp);
	  	        int bmv = BuildInClientVersion.Version.MainVersion;
				int pmv = PersistClientVersion.Version.MainVersion;
				if (bmv > pmv)
	  	        {
	  	            System.out.println("MainVersion buildInVersion > persistVersion copy");
	  	            m_needCopyData = true;
	  	        }
				else if (bmv == pmv)
	  	        {
					bmv = BuildInClientVersion.Version.SecondVersion;
					pmv = PersistClientVersion.Version.SecondVersion;
	  	            if (bmv > pmv)
	  	            {
	  	                System.out.println("SecondVersion buildInVersion > persistVersion copy");
	  	                m_needCopyData = true;
	  	            }
	  	            else if (bmv == pmv)
	  	            {
	  	        		bmv = BuildInClientVersion.Version.InternalVersion;
	  	        		pmv = PersistClientVersion.Version.InternalVersion;
		  	            if (bmv > pmv)
		  	            {
		  	                Logger.getInstance().Log("InternalVersion SecondVersion buildInVersion > persistVersion copy");
		  	                m_needCopyData = true;
		  	            }
		  	            else if (bmv == pmv)
		  	            {
		  	        		bmv = BuildInClientVersion.Version.ResVersion;
		  	        		pmv = PersistClientVersion.Version.ResVersion;
		  	            	if (bmv > pmv)
		  	            	{
		  	            		Logger.getInstance().Log("ResVersion SecondVersion buildInVersion > persistVersion copy");
		  	            		m_needCopyData = true;
		  	            	}
		  	            }
	  	            }
	  	        }
	        }
	        else
	        {
	  	    	// A missing persisted version file forces a copy.
	  	    	Logger.getInstance().Log("no persistversion file");
	            m_needCopyData = true;
	        }

	        // The source of the copy becomes the version in effect; otherwise the persisted one
	        // is.
	        if (m_needCopyData)
	            ClientVersion = BuildInClientVersion;
	        else
	            ClientVersion = PersistClientVersion;
	    
	        // Shows the chosen version on screen before any network step.
	        UpdateVersionNum(ClientVersion.Version.GetVersionStr());
		}
		catch (Exception e) {
			e.printStackTrace();
  	  	    System.out.println("need quite");
  	  	    ShowMessageAndQuite(R.string.get_local_file_failed);
  	  	    return false;
		}
		return true;
	}

    /**
     * Held only while extraction runs so OnDestroy can cancel it; ExtractDataFilesDone clears it.
     */
    private ExtractData dataExtacter = null;
    private void ExtractDataFile(){
    	dataExtacter = new ExtractData(mContext, this);
    	dataExtacter.ExtractDataFile();
    }
    
    /**
     * Public step after extraction, also called directly when no copy is needed. The persisted
     * version file is reloaded into ClientVersion, so after a copy the values come from disk
     * rather than from the built-in object picked earlier.
     */
    public void ExtractDataFilesDone(){
	    Logger.getInstance().Log("ExtractDataFilesDone");
	    dataExtacter = null;
    	try{
	        UpdateMessageInfo(R.string.prepare_update);
	        String clientPersist = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientVersionFile, false);
	        byte[] content = mFileReader.ReadFromFile(clientPersist);
            ClientVersion.Load(clientPersist, content);
            System.out.println("load client version: " + ClientVersion.Version.GetVersionStr());
    	}
    	catch (Exception e) {
			e.printStackTrace();
  	  	    System.out.println("need quite");
  	  	    ShowMessageAndQuite(R.string.get_local_file_failed);
  	  	    return;
		}
	    // Reached only when the reload succeeded.
	    CheckUpdate();
    }
	
    private void CheckUpdate()
	{
	 	 // Without a network the update cannot go on and the app quits.
	 	 if(mCompleteCallBack.IsNetworkAvailable())
		 {
			GetServerVersion();
		 }
	 	else
	 	{
		 	ShowMessageAndQuite(R.string.networkInvalid);
	 	}
	}
	
    private void GetServerVersion()
	{
	   	Logger.getInstance().Log("GetServerVersion");
	    // The URL uses the client's own VersionServerURL, not the server's, plus the file name
	    // from client data.
	    String versionURL = ClientVersion.VersionServerURL + File.separator + mClientData.VersionFiles;
		ServerVersionDownloader versionDownloader = new ServerVersionDownloader(versionURL, GetResPath(), ResLoadHelper.ServerVersionFile, this);
		// Stored so OnDestroy can cancel it; each ...Done callback sets it back to null.
		mNowCallBack = versionDownloader;
		versionDownloader.StartDownload();
	}
    
    private ResDownloadCallBack mNowCallBack = null;
    
    /**
     * Called once the server version file is saved; reads it back from the persisted location and
     * moves to CheckVersion.
     */
    public void ServerVersionDownloadDone()
    {
    	try{
    		mNowCallBack = null;
    		ServerVersion = new VersionInfo();
    		//load server version
	        String scurl = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ServerVersionFile, false);
	        byte[] content = mFileReader.ReadFromFile(scurl);
	        ServerVersion.Load(scurl, content);
	        CheckVersion();
    	}
    	catch (Exception e) {
			e.printStackTrace();
  	  	    System.out.println("need quite");
  	  	    ShowMessageAndQuite(R.string.get_local_file_failed);
		}
    }
    
    private void CheckVersion()
	{
	  	// 1 when the client's Main or Second version is lower than the server's, -1 when higher, 0
	  	// when both tie.
	  	int needupdate = 0;
	 	if (ClientVersion.Version.MainVersion != ServerVersion.Version.MainVersion)
	 	{
	 		if (ClientVersion.Version.MainVersion < ServerVersion.Version.MainVersion)
	 			needupdate = 1;
	 		else
	 			needupdate = -1;
	 	}
	 	else if (ClientVersion.Version.SecondVersion != ServerVersion.Version.SecondVersion)
	 	{
	 		if (ClientVersion.Version.SecondVersion < ServerVersion.Version.SecondVersion)
	 			needupdate = 1;
	 		else
	 			needupdate = -1;
	 	}

		// A client ahead of the server on Main or Second skips resource work and reports
		// completion.
		if(needupdate != 0)
		{
			// Behind on Main or Second needs a full package update, so the app quits with that
			// message; client 1.2.x.x against server 1.3.x.x lands here.
			if (needupdate > 0)
			{
				String info = "Has New Version, new Version is：" + ServerVersion.Version.GetVersionStr();
				System.out.println(info);
				System.out.println("need quite");
				ShowMessageAndQuite(R.string.whole_update);
			}
			else
			 	ResourceUpdateComplete();
			return;
		}
		else
		{
			boolean needupdate2 = false;
			if(ClientVersion.Version.InternalVersion < ServerVersion.Version.InternalVersion){
				needupdate2 = true;
			}
			else if(ClientVersion.Version.InternalVersion == ServerVersion.Version.InternalVersion){
				if(ClientVersion.Version.ResVersion < ServerVersion.Version.ResVersion){
					needupdate2 = true;
				}
			}
			if(needupdate2){
				String info = "has new resources，new version is： " + ServerVersion.Version.GetVersionStr();
				System.out.println(info);
				// The client tables must load first because SaveCache and SaveClientResVersion
				// update and write them later.
				if(GetClientResVersion())
					GetServerPatchVersion();
			}
			else{
			 	ResourceUpdateComplete();
			}
		}
	}
	
	/**
	 * Returns true only if the config table loaded; the res table load is skipped while
	 * m_loadAllResFromAB is false. Each failure shows the quit dialog before returning false.
	 */
	private boolean GetClientResVersion()
	{
		boolean success = false;
		// load ClientResVersion
		if(m_loadAllResFromAB){
	  	    String clientResVersion = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientResVersionFile, false);
	  	    try{
		  	    byte[] content = mFileReader.ReadFromFile(clientResVersion);
		    	ClientResVersionManager.getInstance().Clear();
		        if(!ClientResVersionManager.getInstance().LoadData(content)){
		        	System.out.println("load ClientResVersion falied");
		        	System.out.println("need quite");
		  	  	    ShowMessageAndQuite(R.string.get_local_file_failed);
		        	return success;
		        }
		        System.out.println("load ClientResVersion ok");
	  	    }
	  	    catch (Exception e) {
				e.printStackTrace();
      	  	    System.out.println("need quite");
      	  	    ShowMessageAndQuite(R.string.get_local_file_failed);
      	  	    return success;
    		}
		}
		// load configClientResVersion
		{
	  	    String configClientResVersion = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientConfigResVersionFile, false);
	  	    try{
		  	    byte[] content = mFileReader.ReadFromFile(configClientResVersion);
		    	// Cleared before loading so entries from an earlier run are not merged in.
		    	ClientConfigResVersionManager.getInstance().Clear();
		        if(ClientConfigResVersionManager.getInstance().LoadData(content)){
		        	System.out.println("load configClientResVersion ok");
		        	success = true;
		        }
		        else{
		        	System.out.println("load configClientResVersion falied");
		        	System.out.println("need quite");
		  	  	    ShowMessageAndQuite(R.string.get_local_file_failed);
		        }
	  	    }
	  	    catch (Exception e) {
				e.printStackTrace();
      	  	    System.out.println("need quite");
      	  	    ShowMessageAndQuite(R.string.get_local_file_failed);
      	  	    return success;
    		}
		}
		return success;
	}
	
	private void GetServerPatchVersion()
	{
	   	Logger.getInstance().Log("GetServerPatchVersion");
	    // Fetched from the patch folder under the versioned server URL into the local patch
	    // directory.
	    String versionURL = GetResServerURL() + ServerPatchFolder + PatchVersionFile;
		PatchVersionDownloader versionDownloader = new PatchVersionDownloader(versionURL, GetPatchPath(), PatchVersionFile, this);
		mNowCallBack = versionDownloader;
		versionDownloader.StartDownload();
	}
	
	/**
	 * A version missing from this list is caught later in CheckResVersion, which quits when no
	 * entry matches the server version.
	 */
	public void PatchVersionDownloadDone()
	{
		mNowCallBack = null;
		//load patchfile
		try{
	  	    String pfurl = GetPatchPath() + File.separator + PatchVersionFile;
	  	    byte[] content = mFileReader.ReadFromFile(pfurl);
		    PatchVersionManager.getInstance().Clear();
		    PatchVersionManager.getInstance().LoadData(content);
		}
		catch (Exception e) {
			e.printStackTrace();
    	  	System.out.println("need quite");
    	  	ShowMessageAndQuite(R.string.get_local_file_failed);
    	  	return;
		}
		GetServerConfigResVersion();
	}
	
	private void GetServerConfigResVersion()
	{
	   	Logger.getInstance().Log("GetServerConfigResVersion");
	    // Saved into the Res directory and read back in ServerConfigResVersionDownloadDone through
	    // GetLocalResPathForSave.
	    String versionURL = GetResServerURL() + ResLoadHelper.ConfigResVersionFile;
		ConfigResVersionDownloader versionDownloader = new ConfigResVersionDownloader(versionURL, GetResPath(), ResLoadHelper.ConfigResVersionFile, this);
		mNowCallBack = versionDownloader;
		versionDownloader.StartDownload();
	}
	
    public void ServerConfigResVersionDownloadDone()
    {
		mNowCallBack = null;
    	try{
	  	    String resVur = ResLoadHelper.GetLocalResPathForSave(ResLoadHelper.ConfigResVersionFile);
	  	    byte[] content = mFileReader.ReadFromFile(resVur);
	    	ConfigResVersionManager.getInstance().Clear();
	        // A false load result is turned into an exception so it shares the quit path of read
	        // errors.
	        if(!ConfigResVersionManager.getInstance().LoadData(content))
	        	throw new Exception("bad data in " + resVur);
    	}
    	catch (Exception e) {
			e.printStackTrace();
  	  	    System.out.println("need quite");
  	  	    ShowMessageAndQuite(R.string.get_local_file_failed);
  	  	    return;
		}
    	// With all-AB loading off, the res version list is skipped and the queue holds only the
    	// patch and config resources.
    	if (m_loadAllResFromAB) {
    		GetServerResVersion();
    	}
    	else {
    		CheckResVersion();
    	}
    }
    
	private void GetServerResVersion()
	{
	   	Logger.getInstance().Log("GetServerResVersion");
	    String versionURL = GetResServerURL() + ResLoadHelper.ResVersionFile;
		ResVersionDownloader versionDownloader = new ResVersionDownloader(versionURL, GetResPath(), ResLoadHelper.ResVersionFile, this);
		mNowCallBack = versionDownloader;
		versionDownloader.StartDownload();
	}
	
	public void ServerResVersionDownloadDone()
	{
		mNowCallBack = null;
    	try{
	  	    String resVur = ResLoadHelper.GetLocalResPathForSave(ResLoadHelper.ResVersionFile);
	  	    byte[] content = mFileReader.ReadFromFile(resVur);
	    	ResVersionManager.getInstance().Clear();
	        ResVersionManager.getInstance().LoadData(content);
    	}
    	catch (Exception e) {
			e.printStackTrace();
  	  	    System.out.println("need quite");
  	  	    ShowMessageAndQuite(R.string.get_local_file_failed);
  	  	    return;
		}
	    CheckResVersion();
	}
    
	private void CheckResVersion(){
    	Logger.getInstance().Log("CheckResVersion");
        String versionName = ServerVersion.Version.GetVersionStr();
    	// The patch list entry named after the server version carries, in its MD5 field, the
    	// dotted minimum client version allowed to patch.
    	PatchVersionData newVersionData = PatchVersionManager.getInstance().GetDataByName(versionName);
        if(newVersionData != null){
        	String minVersion = newVersionData.getPatchMD5();
    		try{
				minVersion = minVersion.trim();
				// A positive limit keeps trailing empty pieces, so "1.2.3." gives "1", "2", "3"
				// and "" rather than three parts; an empty piece makes parseInt throw into the
				// catch below.
				String[] strVersions = minVersion.split("\\.", minVersion.length());
				if (strVersions.length != VersionNum.VersionSlot){
					Logger.getInstance().LogError("parse version failed: " + minVersion);
					ShowMessageAndQuite(R.string.patchList_download_file_failed);
					return;
				}
				
				// Only the third and fourth parts are used. The client qualifies if its Internal
				// is above the minimum, or equal with Res at least the minimum: minimum x.x.3.4
				// accepts x.x.3.4 and x.x.4.0 but rejects x.x.3.2 with the full-update message.
				int minInternalVersion = Integer.parseInt(strVersions[2]);
            	int minResVersion = Integer.parseInt(strVersions[3]);
            	boolean needupdate = false;
				if (ClientVersion.Version.InternalVersion > minInternalVersion)
            		needupdate = true;
            	else if (ClientVersion.Version.InternalVersion == minInternalVersion)
            	{
            		if (ClientVersion.Version.ResVersion >= minResVersion)
            			needupdate = true;
            	}
            	if (!needupdate){
            		ShowMessageAndQuite(R.string.whole_update);
            		return;
            	}
    		}
    		catch(Exception e){
    			Logger.getInstance().LogError("CheckResVersion get min version failed " + e.getMessage());
    			Logger.getInstance().LogError("getStackTrace: " + e.getStackTrace());
				e.printStackTrace();
				ShowMessageAndQuite(R.string.patchList_download_file_failed);
				return;
    		}
    	}
        else{
        	Logger.getInstance().LogError("cant find current version info in patchlist file");
        	ShowMessageAndQuite(R.string.patchList_download_file_failed);
        	return;
        }
    	
    	// Queue and total are rebuilt from scratch each time the minimum check passes.
    	m_allDownloadDatas = new ArrayList<DownloadData>();
    	m_downloadTotalLength = 0;
    	
    	String patchString = GetPatchFileName();
    	System.out.println("patchString: " + patchString);
    	PatchVersionData pdata = PatchVersionManager.getInstance().GetDataByName(patchString);
    	//add patch
    	if(pdata != null){
    		String patchPath = GetPatchPath() + File.separator + pdata.GetAssetName();
    		File pfile = new File(patchPath);
    		boolean needdown = false;
    		long addSize = 0;
    		// The local patch file decides the bytes to fetch. With a listed size of 1000: equal
    		// size and matching MD5 fetches nothing; equal with a bad MD5, or over 1000, deletes
    		// it and fetches 1000; 600 bytes on disk fetches the remaining 400.
    		if(pfile.exists()){
    			long psize = pfile.length();
    			if(psize == pdata.getSize())
    			{
    				boolean md5Right = MD5Checker.checkMd5(pfile, pdata.getPatchMD5());
    				if(!md5Right)
    				{
    					pfile.delete();
    					needdown = true;
    					addSize = pdata.getSize();
    					System.out.println("size equal but md5 is wrong, add all");
    				}
    			}
    			else if(psize < pdata.getSize()){
    				needdown = true;
    				addSize = pdata.getSize() - psize;
    				System.out.println("add patch left: " + addSize);
    			}
    			else
    			{
    				pfile.delete();
    				needdown = true;
    				addSize = pdata.getSize();
    				System.out.println("loacal size is bigger and all to download");
    			}
    		}
    		else{
    			needdown = true;
    			addSize = pdata.getSize();
    			System.out.println("add patch");
    		}
    		if(needdown){
    			DownloadData data = new DownloadData();
    			data.FileName = pdata.GetAssetName();
        		data.MD5 = pdata.getPatchMD5();
        		// Holds only the bytes still missing, and that is what enters
        		// m_downloadTotalLength.
        		data.Size = addSize;
        		data.FileType = FileTypeEnum.Patch;
        		m_downloadTotalLength += data.Size;
        		System.out.println("need down: " + m_downloadTotalLength);
        		m_allDownloadDatas.add(data);
    		}
    	}
    	
    	// 所有资源走ab时，检测未缓存的ab
    	if(m_loadAllResFromAB){
	        for(ResVersionData data : ResVersionManager.getInstance().GetAllDatas().values()){
	        	if(ResLoadHelper.IsABCached(data) == false){
	        		DownloadData ddata = new DownloadData();
	        		ddata.FileName = data.getAssetBundleName();
	        		ddata.Size = data.getSize();
	        		ddata.MD5 = data.getMD5();
	        		ddata.FileType = FileTypeEnum.Res;
	        		m_allDownloadDatas.add(ddata);
	        		m_downloadTotalLength += ddata.Size;
	        	}
	        }
    	}
        //配置资源更新
        for(ConfigResVersionData data : ConfigResVersionManager.getInstance().GetAllDatas().values()){
        	// Config bundles already cached are left out; each missing one adds its full size to
        	// the total.
        	if(ResLoadHelper.IsConfigABCached(data) == false){
        		DownloadData ddata = new DownloadData();
        		ddata.FileName = data.getAssetBundleName();
        		ddata.Size = data.getSize();
        		ddata.MD5 = data.getMD5();
        		ddata.FileType = FileTypeEnum.Config;
        		m_allDownloadDatas.add(ddata);
        		m_downloadTotalLength += ddata.Size;
        	}
        }
        
        // A non-empty queue waits on ShowDownloadMessage; an empty one completes at once with a
        // full progress bar.
        if(m_allDownloadDatas.size() > 0)
        {
        	mCompleteCallBack.SetStartUpdateTime();
        	UpdateMessageInfo(R.string.downloading);
        	m_downloadingDatas = new ArrayList<DownloadData>();
        	m_nowDownloadTotalLength = 0;
        	m_nowDownloadIndex = 0;
        	ShowDownloadMessage(m_downloadTotalLength);
        }
        else
        {
        	UpdateProgressBar(1.0f);
        	AllResDownloadDone();
        }
	}
	
	private void DoDownload(){
		// Quits when the queued bytes reach or exceed the free space reported by LoadUtil.
		if(m_downloadTotalLength >= LoadUtil.GetFreeSize()){
			ShowMessageAndQuite(R.string.download_outofmem);
		}
		else
			StartDownload();
	}
	
	private void StartDownload(){
		// Fills free slots from the queue in order. With 6 queued files and 4 slots, the first
		// call starts files 0 to 3; each SingleResDownloadDone frees a slot and starts the next
		// until the index reaches 6.
		while(m_downloadingDatas.size() < m_maxDownloadNum && m_nowDownloadIndex < m_allDownloadDatas.size()){
			DownloadData data = m_allDownloadDatas.get(m_nowDownloadIndex++);
			m_downloadingDatas.add(data);
			String url = GetResServerURL() + data.FileName;
			String path;
			boolean fullDownload = true;
			// Patch files go to the patch directory with fullDownload false, matching the
			// remaining-size accounting in CheckResVersion; other files go to the Res directory.
			if(data.FileType == FileTypeEnum.Patch){
				path = GetPatchPath();
				fullDownload = false;
			}
			else{
				path = GetResPath();
			}
			System.out.println("start download: " + path);
			ResDataDownloader resDownloader = new ResDataDownloader(data, url, path, this, fullDownload);
			resDownloader.StartDownload();
		}
		
		// Completion needs the queue exhausted and nothing in flight, which also covers an empty
		// queue reaching this method.
		if(m_nowDownloadIndex == m_allDownloadDatas.size() && m_downloadingDatas.size() == 0){
			AllResDownloadDone();
		}
	}
	
	/**
	 * Callback for one finished file: record its MD5, free its slot, then refill.
	 */
	public void SingleResDownloadDone(DownloadData data){
		SaveCache(data);
		RemoveFromNowDownloadList(data);
		StartDownload();
	}
	
	/**
	 * Patch downloads are recorded in neither table; config and res files update or add an entry
	 * with the new MD5, and res entries are marked not built-in.
	 */
	private void SaveCache(DownloadData data){
		if(data.FileType == FileTypeEnum.Config){
			ClientConfigResVersionData cdata = ClientConfigResVersionManager.getInstance().GetDataByName(data.FileName);
			if(cdata != null){
				cdata.MD5 = data.MD5;
			}
			else{
				cdata = new ClientConfigResVersionData();
				cdata.ABName = data.FileName;
				cdata.MD5 = data.MD5;
	    		ClientConfigResVersionManager.getInstance().AddData(cdata);
			}
		}
		else if(data.FileType == FileTypeEnum.Res){
			ClientResVersionData rdata = ClientResVersionManager.getInstance().GetDataByName(data.FileName);
			if(rdata != null){
				rdata.MD5 = data.MD5;
				rdata.IsBuildIn = false;
			}
			else{
				rdata = new ClientResVersionData();
				rdata.ABName = data.FileName;
				rdata.MD5 = data.MD5;
				rdata.IsBuildIn = false;
	    		ClientResVersionManager.getInstance().AddData(rdata);
			}
		}
	}
	
	private void RemoveFromNowDownloadList(DownloadData data){
		m_downloadingDatas.remove(data);
		
		m_downloadNum++;
		// Every 20 completions both client tables are written out mid-download; the final write
		// happens in AllResDownloadDone.
		if(m_downloadNum >= 20){
			SaveClientResVersion();
			m_downloadNum = 0;
		}
	}
	
	/**
	 * Adds length to the running total; 512 more bytes bringing it to 1024 of 4096 queued gives
	 * 0.25.
	 */
	public void onProgressUpdate(int length){
		m_nowDownloadTotalLength += length;
		float precent = (float)m_nowDownloadTotalLength/(float)m_downloadTotalLength;
		UpdateProgressBar(precent);
	}
	
	private void AllResDownloadDone(){
		// Patching starts only after both client tables were written; a failed save has already
		// shown the quit dialog.
		if(SaveClientResVersion())
			CheckPatch();
	}
	
	private void CheckPatch(){
		String newVersion = ServerVersion.Version.GetVersionStr();
		boolean needPatch = true;
		String patchString = GetPatchFileName();
		// The same entry CheckResVersion queued, so its file should now sit in the patch
		// directory.
		PatchVersionData data = PatchVersionManager.getInstance().GetDataByName(patchString);
		if (data != null)
		{
			UpdateMessageInfo(R.string.patching);
			//patch file
			PatchVersionData newVersionData = PatchVersionManager.getInstance().GetDataByName(newVersion);
			if(newVersionData != null){
				ShowCircleBar(true);
				String abpath = GetPatchPath() + File.separator + patchString;
				System.out.println("patch path: " + abpath);
				// The handler gets the old archive from the CodePath directory, an output zip
				// named after the new version, and the downloaded patch file, plus the MD5 fields
				// of the patch and new-version entries, the free space and the new version's size.
				String oldzip = mContext.getExternalFilesDir(CodePath).getAbsolutePath() + File.separator + CodeFile;
				String newabpath = GetPatchPath() + File.separator + data.GetAssetName();
				String newzip = GetPatchPath() + File.separator + newVersion + ".zip";
				//patch md5
				String oldMD5 = data.getOldMD5();
				String patchMD5 = data.getPatchMD5();
				//final md5
				PatchHandler patchHandler = new PatchHandler(oldzip, newzip, newabpath, oldMD5, newVersionData.getOldMD5(), patchMD5, this, LoadUtil.GetFreeSize(), newVersionData.getSize());
				patchHandler.StartPatch();
			}
			else{
				System.out.println("can not check new version md5");
				System.out.println("need quite");
				ShowMessageAndQuite(R.string.download_file_failed);
			}
			// PatchDone is called directly here only when no patch entry exists.
			needPatch = false;
		}

		if (needPatch)
		{
			System.out.println("has no patch data");
			PatchDone();
		}
	}
	
	/**
	 * Final step: hides the spinner, saves the server version as the client version, records the
	 * end time and reports success.
	 */
	public void PatchDone(){
		ShowCircleBar(false);
		if(!SaveServerVersion())
			return;
		mCompleteCallBack.SetEndUpdateTime();
        ResourceUpdateComplete();
	}
	
	/**
	 * Returns true when neither write threw. Each table becomes its header plus one tab-separated
	 * line per non-null entry, written over the whole file, with parent directories created on
	 * first use.
	 */
	private boolean SaveClientResVersion(){
		System.out.println("save vlient res version");
	  	    try{
	if(ClientResVersionManager.getInstance() != null){
		    String fileContent = m_resVersionClientHeader;
		    for (ClientResVersionData data : ClientResVersionManager.getInstance().GetAllData().values()){
		    	if(data !=null){
			    	// IsBuildIn is written by String.format as true or false.
			    	String dataStr = String.format("%s\t%s\t%s\n", data.ABName, data.MD5, data.IsBuildIn);
			        fileContent += dataStr;
	    		}
	    	}
	
		    String fileName = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientResVersionFile, false);
	        System.out.println("save ClientResVersionFile: " + fileName);
	        File file = new File(fileName);
	        if(!file.exists()){
	        	File pathDir = file.getParentFile();
	        	pathDir.mkdirs();
	        	file.createNewFile();
	        }
	        // the whole table is written each time, so the file is overwritten
	        try (BufferedWriter bufferWriter = new BufferedWriter(new FileWriter(file, false))) {
	            bufferWriter.write(fileContent);
	        }
	        System.out.println("save " + ResLoadHelper.ClientResVersionFile + " done");
	    }
	  	    }
	  	    catch (Exception e) {
	  	  	    e.printStackTrace();
	  	  	    System.out.println("need quite");
	  	  	    ShowMessageAndQuite(R.string.unpack_failed);
	  	  	    return false;
	  	    }
	                
	  	    try{
	if(ClientConfigResVersionManager.getInstance() != null){
		    String fileContent = m_configResVersionClientHeader;
		    for (ClientConfigResVersionData data : ClientConfigResVersionManager.getInstance().GetAllData().values()){
		    	if (data != null){
		    		String dataStr = String.format("%s\t%s\n", data.ABName, data.MD5);
			        fileContent += dataStr;
	    		}
	    	}
	
		    String fileName = ResLoadHelper.GetLocalResABURL(ResLoadHelper.ClientConfigResVersionFile, false);
	        File file = new File(fileName);
	        if(!file.exists()){
	        	File pathDir = file.getParentFile();
	        	pathDir.mkdirs();
	        	file.createNewFile();
	        }
	        try (BufferedWriter bufferWriter = new BufferedWriter(new FileWriter(file, false))) {
	            bufferWriter.write(fileContent);
	        }
	        System.out.println("save " + ResLoadHelper.ClientConfigResVersionFile + " done");
	    }}
	  	    catch (Exception e){
	  	  	    e.printStackTrace();
	  	  	    System.out.println("need quite");
	  	  	    ShowMessageAndQuite(R.string.unpack_failed);
	  	  	    return false;
	  	    }
	        return true;
	}
	
	/**
	 * Only Version and ResServerURL are taken from the server. The client's VersionServerURL stays
	 * as it was. If the save fails, the quit dialog is shown and false is returned.
	 */
	private boolean SaveServerVersion()
	{
			try{
				ClientVersion.Version = ServerVersion.Version;
				ClientVersion.ResServerURL = ServerVersion.ResServerURL;
			    ClientVersion.Save();
			}catch (Exception e) {
    	  	  	e.printStackTrace();
    	  	  	System.out.println("need quite");
    	  	  	ShowMessageAndQuite(R.string.unpack_failed);
    	  	  	return false;
			}
			return true;
	}
	
	/**
	 * Clears the three shared tables, removes the whole patch directory and reports true; also
	 * reached when the client is already current or ahead.
	 */
	private void ResourceUpdateComplete(){
		UpdateMessageInfo(R.string.update_done);
		ClientResVersionManager.getInstance().Clear();
		ClientConfigResVersionManager.getInstance().Clear();
		ConfigResVersionManager.getInstance().Clear();
		File patchFolder = new File(GetPatchPath());
		deleteDir(patchFolder);
		mCompleteCallBack.ResUpdateComplete(true);
	}
	
	/**
	 * Depth-first: children are deleted before their directory, since File.delete removes only
	 * empty directories.
	 */
	private void deleteDir(File path)
	{
		if(path.exists()){
			if(path.isFile()){
				path.delete();
			}
			else{
				File[] files = path.listFiles();
				for(int i = 0; i < files.length; i++){
				    deleteDir(files[i]);
				}
				path.delete();
			}
		}
	}
	
		public void UpdateVersionNum(String version){
			mCompleteCallBack.UpdateVersionNum(version);
		}
	
		public void UpdateProgressBar(float precent){
			mCompleteCallBack.UpdateProgressBar(precent);
		}
	
		public void UpdateMessageInfo(int info){
			mCompleteCallBack.UpdateMessageInfo(info);
		}
	
		/**
		 * The single dialog is reused; both buttons finish the activity, so this call ends the
		 * update chain.
		 */
		public void ShowMessageAndQuite(int message){
			if(mDialog == null)
		        mDialog = new ConfirmDialog(mCompleteCallBack, R.style.confirm_dialog_theme);
			mDialog.setContent(message);
			mDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
		        @Override
		        public void onConfirm() {
		        	mCompleteCallBack.finish();
		        }
		        
		        @Override
		        public void onCancel() {
		        	mCompleteCallBack.finish();
		        }
		    });
			mDialog.show(1);
		}
		
		/**
		 * Under 0.1 K (fewer than 103 bytes) downloading starts without asking. Otherwise the size
		 * shows in K, or in M above 1024 K: 3,145,728 bytes is 3072 K and shows as 3.0M.
		 */
		public void ShowDownloadMessage(long length){
			String unit = "K";
			float filelen = (float)length/1024.0f;
			if(filelen < 0.1f){
				StartDownload();
				return;
			}
			else if(filelen > 1024){
				filelen /= 1024.0f;
				unit = "M";
			}
			String info = String.format("有%.1f%s内容需要下载，此过程会产生流量消耗，请确认是否在wifi环境下。现在是否下载资源？", filelen, unit);
			try{
				info = new String(info.getBytes(), "utf-8");
			}
			catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
	      
			if(mDialog == null)
				mDialog = new ConfirmDialog(mCompleteCallBack, R.style.confirm_dialog_theme);
			mDialog.setContent(info);
			// Confirming goes through DoDownload, which checks free space; cancelling finishes the
			// activity.
			mDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
		        @Override
		        public void onConfirm() {
		        	DoDownload();
		        }
		        
		        @Override
		        public void onCancel() {
		        	mCompleteCallBack.finish();
		        }
		    });
			mDialog.show(2);
		}

		public void ShowCircleBar(boolean show){
			mCompleteCallBack.ShowCircleBar(show);
		}
		
		/**
		 * One queued file: name relative to the server URL, byte count to fetch, expected MD5, and
		 * the kind that picks the target directory and cache table.
		 */
		public class DownloadData{
			public String FileName;
			public long Size = 0;
			public String MD5;
			public FileTypeEnum FileType;
		}

		enum FileTypeEnum{
			Patch,
			Config,
			Res,
		}
		
		//销毁时停止正在进行的任务
		public void OnDestroy(){
			// Cancels extraction and the current metadata download; per-file downloaders started
			// in StartDownload are not held in any field.
			System.out.println("res update on destroy");
			if(dataExtacter != null){
				dataExtacter.Cancel();
				dataExtacter = null;
			}
			if(mNowCallBack != null){
				mNowCallBack.Cancel();
				mNowCallBack = null;
			}
		}
}
