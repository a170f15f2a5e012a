/*
 * Keeps the server config rows in one shared instance, keyed by bundle name, and LoadData fills it
 * through NewData.
 */
package Mileno.Core;

import java.util.HashMap;

/**
 * The server config table: AssetBundleName, MD5, Size.
 */
public class ConfigResVersionManager extends ResTable<ConfigResVersionData>
{
	private static ConfigResVersionManager mInstance = new ConfigResVersionManager();

	public ConfigResVersionManager()
	{
		super(3);
	}

	public static ConfigResVersionManager getInstance()
	{
		return mInstance;
	}

	@Override
	ConfigResVersionData NewData(String[] row)
	{
		// A Size cell that is not a number throws NumberFormatException, and LoadData then rejects
		// the whole text.
		return new ConfigResVersionData(row[0], row[1], Long.parseLong(row[2]));
	}

	public HashMap<String, ConfigResVersionData> GetAllDatas()
	{
		return mDatas;
	}
}
