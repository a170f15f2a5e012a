package Mileno.Core;

import java.util.HashMap;
import java.util.List;

/**
 * The client resource table: AssetBundleName, MD5, IsBuildIn.
 */
public class ClientResVersionManager
{
	private static ClientResVersionManager mInstance = new ClientResVersionManager();
	private final HashMap<String, ClientResVersionData> mDatas = new HashMap<String, ClientResVersionData>();

	public static ClientResVersionManager getInstance()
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
		List<String[]> rows = ResTable.Rows(data, 3);
		if (rows == null)
		{
			return false;
		}
		for (String[] row : rows)
		{
			ClientResVersionData cdata = new ClientResVersionData();
			cdata.ABName = row[0];
			cdata.MD5 = row[1];
			cdata.IsBuildIn = Boolean.parseBoolean(row[2]);
			AddData(cdata);
		}
		return true;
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
