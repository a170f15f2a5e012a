/*
 * Keeps the server resource rows in one shared instance, keyed by bundle name; GetAllDatas returns
 * the live map.
 */
package Mileno.Core;

import java.util.HashMap;

/**
 * The server resource table: AssetBundleName, MD5, Size.
 */
public class ResVersionManager extends ResTable<ResVersionData>
{
	private static ResVersionManager mInstance = new ResVersionManager();

	public ResVersionManager()
	{
		super(3);
	}

	public static ResVersionManager getInstance()
	{
		return mInstance;
	}

	@Override
	ResVersionData NewData(String[] row)
	{
		// A Size cell that is not a number makes LoadData reject the whole text.
		return new ResVersionData(row[0], row[1], Long.parseLong(row[2]));
	}

	public HashMap<String, ResVersionData> GetAllDatas()
	{
		return mDatas;
	}
}
