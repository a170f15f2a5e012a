package Mileno.Core;

import com.Na.Mileno.MilenoMainActivity;

import java.io.File;

/**
 * Names of the update's files and where they live. Built-in files are assets under Res/; the
 * persisted copies live in the external files folder Res/ (extraction copies asset X to
 * getExternalFilesDir(null)/X and the downloaders write into getExternalFilesDir("Res"), so both
 * meet there).
 */
public class ResLoadHelper
{
	private static final String ResFolder = "Res";

	public static final String ClientData = ResFolder + "/ClientData.ini";
	public static final String ClientVersionFile = "ClientVersion.ini";
	public static final String ServerVersionFile = "ServerVersion.ini";
	public static final String ClientResVersionFile = "ClientResVersion.txt";
	public static final String ClientConfigResVersionFile = "ClientConfigResVersion.txt";
	public static final String ResVersionFile = "ResVersion.txt";
	public static final String ConfigResVersionFile = "ConfigResVersion.txt";

	/**
	 * buildIn: the asset path Res/name; else the persisted path.
	 */
	public static String GetLocalResABURL(String name, boolean buildIn)
	{
		if (buildIn)
		{
			return ResFolder + "/" + name;
		}
		return GetLocalResPathForSave(name);
	}

	public static String GetLocalResPathForSave(String name)
	{
		return MilenoMainActivity.currentActivity.getExternalFilesDir(ResFolder).getAbsolutePath() + File.separator + name;
	}

	/**
	 * Cached: the client table lists the bundle with the same MD5 and the file is on disk.
	 */
	public static boolean IsABCached(ResVersionData data)
	{
		ClientResVersionData cdata = ClientResVersionManager.getInstance().GetDataByName(data.getAssetBundleName());
		return cdata != null && IsCached(data.getAssetBundleName(), cdata.MD5, data.getMD5());
	}

	public static boolean IsConfigABCached(ConfigResVersionData data)
	{
		ClientConfigResVersionData cdata = ClientConfigResVersionManager.getInstance().GetDataByName(data.getAssetBundleName());
		return cdata != null && IsCached(data.getAssetBundleName(), cdata.MD5, data.getMD5());
	}

	private static boolean IsCached(String name, String clientMD5, String serverMD5)
	{
		return clientMD5 != null && clientMD5.equalsIgnoreCase(serverMD5) && new File(GetLocalResPathForSave(name)).isFile();
	}
}
