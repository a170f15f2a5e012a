package Mileno.Core;

import java.util.HashMap;
import java.util.List;

/**
 * The server resource table: AssetBundleName, MD5, Size.
 */
public class ResVersionManager
{
	private static ResVersionManager mInstance = new ResVersionManager();
	private final HashMap<String, ResVersionData> mDatas = new HashMap<String, ResVersionData>();

	public static ResVersionManager getInstance()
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
		HashMap<String, ResVersionData> datas = new HashMap<String, ResVersionData>();
		try
		{
			for (String[] row : rows)
			{
				datas.put(row[0], new ResVersionData(row[0], row[1], Long.parseLong(row[2])));
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		mDatas.putAll(datas);
		return true;
	}

	public HashMap<String, ResVersionData> GetAllDatas()
	{
		return mDatas;
	}
}
