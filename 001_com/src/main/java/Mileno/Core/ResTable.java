package Mileno.Core;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * What the four version tables share: their rows by file name, read from a header line and then
 * one tab-separated row a file. Blank lines are skipped; null data, a row with too few columns or a
 * size that is not a number is bad data, and LoadData then adds nothing and returns false.
 */
abstract class ResTable<T>
{
	final HashMap<String, T> mDatas = new HashMap<String, T>();
	private final int mColumns;

	ResTable(int columns)
	{
		mColumns = columns;
	}

	/**
	 * The data of one row, its cells trimmed.
	 */
	abstract T NewData(String[] row);

	public void Clear()
	{
		mDatas.clear();
	}

	public boolean LoadData(byte[] data)
	{
		if (data == null)
		{
			return false;
		}
		String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
		HashMap<String, T> datas = new HashMap<String, T>();
		try
		{
			for (int i = 1; i < lines.length; i++)
			{
				if (lines[i].trim().isEmpty())
				{
					continue;
				}
				String[] row = lines[i].split("\t");
				if (row.length < mColumns)
				{
					return false;
				}
				for (int c = 0; c < row.length; c++)
				{
					row[c] = row[c].trim();
				}
				datas.put(row[0], NewData(row));
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		mDatas.putAll(datas);
		return true;
	}
}
