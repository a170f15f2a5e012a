package com.Na.Mileno;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The patch list: a header line, then AssetName, OldMD5, PatchMD5, Size separated by tabs.
 */
public class PatchVersionManager
{
	private static PatchVersionManager mInstance = new PatchVersionManager();
	private final HashMap<String, PatchVersionData> mDatas = new HashMap<String, PatchVersionData>();

	public static PatchVersionManager getInstance()
	{
		return mInstance;
	}

	public void Clear()
	{
		mDatas.clear();
	}

	/**
	 * Returns false on bad data (too few columns, a size that is not a number) and then adds
	 * nothing.
	 */
	public boolean LoadData(byte[] data)
	{
		String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
		HashMap<String, PatchVersionData> datas = new HashMap<String, PatchVersionData>();
		try
		{
			for (int i = 1; i < lines.length; i++)
			{
				if (lines[i].trim().isEmpty())
					continue;
				String[] row = lines[i].split("\t");
				if (row.length < 4)
					return false;
				datas.put(row[0].trim(), new PatchVersionData(row[0].trim(), row[1].trim(), row[2].trim(), Long.parseLong(row[3].trim())));
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		mDatas.putAll(datas);
		return true;
	}

	public PatchVersionData GetDataByName(String name)
	{
		return mDatas.get(name);
	}
}
