package Mileno.Core;

import java.util.HashMap;
import java.util.List;

/**
 * The server config table: AssetBundleName, MD5, Size.
 */
public class ConfigResVersionManager
{
	private static ConfigResVersionManager mInstance = new ConfigResVersionManager();
	private final HashMap<String, ConfigResVersionData> mDatas = new HashMap<String, ConfigResVersionData>();

	public static ConfigResVersionManager getInstance()
	{
		return mInstance;
	}

	public void Clear()
	{
		mDatas.clear();
	}

	/**
	 * Returns false on bad data (a size that is not a number included) and then adds nothing.
	 */
	public boolean LoadData(byte[] data)
	{
		List<String[]> rows = ResTable.Rows(data, 3);
		if (rows == null)
		{
			return false;
		}
		HashMap<String, ConfigResVersionData> datas = new HashMap<String, ConfigResVersionData>();
		try
		{
			for (String[] row : rows)
			{
				datas.put(row[0], new ConfigResVersionData(row[0], row[1], Long.parseLong(row[2])));
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		mDatas.putAll(datas);
		return true;
	}

	public HashMap<String, ConfigResVersionData> GetAllDatas()
	{
		return mDatas;
	}
}
