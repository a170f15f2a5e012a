/*
 * Keeps the client resource rows in one shared instance, keyed by bundle name. LoadData fills it
 * through NewData, and AddData inserts or replaces a single row.
 */
package Mileno.Core;

import java.util.HashMap;

/**
 * The client resource table: AssetBundleName, MD5, IsBuildIn.
 */
public class ClientResVersionManager extends ResTable<ClientResVersionData>
{
	private static ClientResVersionManager mInstance = new ClientResVersionManager();

	public ClientResVersionManager()
	{
		super(3);
	}

	public static ClientResVersionManager getInstance()
	{
		return mInstance;
	}

	@Override
	ClientResVersionData NewData(String[] row)
	{
		ClientResVersionData cdata = new ClientResVersionData();
		cdata.ABName = row[0];
		cdata.MD5 = row[1];
		// Boolean.parseBoolean gives true only for "true" in any case, so text such as "yes" or
		// "1" reads as false without failing the load.
		cdata.IsBuildIn = Boolean.parseBoolean(row[2]);
		return cdata;
	}

	public HashMap<String, ClientResVersionData> GetAllData()
	{
		return mDatas;
	}

	public ClientResVersionData GetDataByName(String name)
	{
		return mDatas.get(name);
	}

	public void AddData(ClientResVersionData data)
	{
		mDatas.put(data.ABName, data);
	}
}
