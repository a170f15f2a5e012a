/*
 * Parses a four-part dotted version into ints and prints it back.
 */
package Mileno.Core;

//版本号 Main.Second.Internal.Res
public class VersionNum
{
	public static final int VersionSlot = 4;

	public int MainVersion;
	public int SecondVersion;
	public int InternalVersion;
	public int ResVersion;

	/**
	 * Takes "a.b.c.d"; any other form throws, so a bad version never loads silently.
	 */
	public VersionNum(String version)
	{
		String[] parts = version.trim().split("\\.", -1);
		// "1.0" splits into two parts and throws here; "1.0.x.2" has four parts and throws
		// NumberFormatException in parseInt instead.
		if (parts.length != VersionSlot)
		{
			throw new IllegalArgumentException("bad version: " + version);
		}
		MainVersion = Integer.parseInt(parts[0].trim());
		SecondVersion = Integer.parseInt(parts[1].trim());
		InternalVersion = Integer.parseInt(parts[2].trim());
		ResVersion = Integer.parseInt(parts[3].trim());
	}

	public String GetVersionStr()
	{
		return MainVersion + "." + SecondVersion + "." + InternalVersion + "." + ResVersion;
	}
}
