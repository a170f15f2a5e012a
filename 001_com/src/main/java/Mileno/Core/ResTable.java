package Mileno.Core;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The version tables' text: a header line, then one tab-separated row a file. Blank lines are
 * skipped; null data or a row with too few columns is bad data (null).
 */
class ResTable
{
	static List<String[]> Rows(byte[] data, int columns)
	{
		if (data == null)
		{
			return null;
		}
		String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 1; i < lines.length; i++)
		{
			if (lines[i].trim().isEmpty())
			{
				continue;
			}
			String[] row = lines[i].split("\t");
			if (row.length < columns)
			{
				return null;
			}
			for (int c = 0; c < row.length; c++)
			{
				row[c] = row[c].trim();
			}
			rows.add(row);
		}
		return rows;
	}
}
