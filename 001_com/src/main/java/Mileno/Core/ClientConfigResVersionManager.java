/*
 * Keeps the client config rows in one shared instance, keyed by bundle name. ResTable.LoadData
 * fills it from tab-separated text through NewData, and AddData inserts or replaces one row under
 * its ABName.
 */
package Mileno.Core;

import java.util.HashMap;

/**
 * The client config table: AssetBundleName, MD5.
 */
public class ClientConfigResVersionManager extends ResTable<ClientConfigResVersionData>
{
	private static ClientConfigResVersionManager mInstance = new ClientConfigResVersionManager();

	public ClientConfigResVersionManager()
	{
		super(2);
	}

	public static ClientConfigResVersionManager getInstance()
	{
		return mInstance;
	}

	@Override
	ClientConfigResVersionData NewData(String[] row)
	{
		ClientConfigResVersionData cdata = new ClientConfigResVersionData();
		cdata.ABName = row[0];
		cdata.MD5 = row[1];
		return cdata;
	}

	public HashMap<String, ClientConfigResVersionData> GetAllData()
	{
		// Returns the live map, so changing it changes the table itself.
		return mDatas;
	}

	public ClientConfigResVersionData GetDataByName(String name)
	{
		return mDatas.get(name);
	}

	public void AddData(ClientConfigResVersionData data)
	{
		mDatas.put(data.ABName, data);
	}
}
