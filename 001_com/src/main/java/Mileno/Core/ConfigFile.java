package Mileno.Core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * INI text: "[Section]" lines open a section, "key=value" lines fill it; blank lines and lines
 * starting with ';' or '#' are skipped. Sections and keys keep their order when saved.
 */
public class ConfigFile
{
	private final LinkedHashMap<String, LinkedHashMap<String, String>> mSections = new LinkedHashMap<String, LinkedHashMap<String, String>>();

	/**
	 * Reads the file when it exists; a missing file gives an empty table that SaveSettings creates.
	 */
	public ConfigFile(String path) throws Exception
	{
		File file = new File(path);
		if (file.isFile())
		{
			Parse(Files.readAllBytes(file.toPath()));
		}
	}

	public ConfigFile(String name, byte[] buff)
	{
		Parse(buff);
	}

	private void Parse(byte[] buff)
	{
		String text = new String(buff, StandardCharsets.UTF_8);
		if (text.startsWith("\uFEFF"))
		{
			text = text.substring(1);
		}
		LinkedHashMap<String, String> section = null;
		for (String line : text.split("\r?\n"))
		{
			line = line.trim();
			if (line.isEmpty() || line.startsWith(";") || line.startsWith("#"))
			{
				continue;
			}
			if (line.startsWith("[") && line.endsWith("]"))
			{
				section = Section(line.substring(1, line.length() - 1).trim());
			}
			else if (section != null && line.indexOf('=') > 0)
			{
				int eq = line.indexOf('=');
				section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
	}

	private LinkedHashMap<String, String> Section(String name)
	{
		LinkedHashMap<String, String> section = mSections.get(name);
		if (section == null)
		{
			section = new LinkedHashMap<String, String>();
			mSections.put(name, section);
		}
		return section;
	}

	/**
	 * Returns null when the section or the key is missing.
	 */
	public String GetSetting(String section, String key)
	{
		Map<String, String> values = mSections.get(section);
		return values == null ? null : values.get(key);
	}

	/**
	 * Sets the key, replacing an earlier value; null is kept as an empty value.
	 */
	public void AddSetting(String section, String key, String value)
	{
		Section(section).put(key, value == null ? "" : value);
	}

	public void SaveSettings(String path) throws Exception
	{
		File file = new File(path);
		if (file.getParentFile() != null)
		{
			file.getParentFile().mkdirs();
		}
		Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8);
		try
		{
			for (Map.Entry<String, LinkedHashMap<String, String>> section : mSections.entrySet())
			{
				writer.write("[" + section.getKey() + "]\n");
				for (Map.Entry<String, String> entry : section.getValue().entrySet())
				{
					writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
				}
			}
		}
		finally
		{
			writer.close();
		}
	}
}
