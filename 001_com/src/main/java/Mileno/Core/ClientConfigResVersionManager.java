package Mileno.Core;

import java.util.HashMap;
import java.util.List;

/**
 * The client config table: AssetBundleName, MD5.
 */
public class ClientConfigResVersionManager
{
	private static ClientConfigResVersionManager mInstance = new ClientConfigResVersionManager();
	private final HashMap<String, ClientConfigResVersionData> mDatas = new HashMap<String, ClientConfigResVersionData>();

	public static ClientConfigResVersionManager getInstance()
	{
		return mInstance;
	}

	public void Clear()
	{
		mDatas.clear();
	}

	/**
	 * Returns false on bad data and then adds nothing.
	 */
	public boolean LoadData(byte[] data)
	{
		List<String[]> rows = ResTable.Rows(data, 2);
		if (rows == null)
		{
			return false;
		}
		for (String[] row : rows)
		{
			ClientConfigResVersionData cdata = new ClientConfigResVersionData();
			cdata.ABName = row[0];
			cdata.MD5 = row[1];
			AddData(cdata);
		}
		return true;
	}

	public HashMap<String, ClientConfigResVersionData> GetAllData()
	{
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
