/*
 * True for null or a zero-length string; whitespace alone counts as non-empty.
 */
package tangible;

public final class DotNetToJavaStringHelper
{
	public static boolean isNullOrEmpty(String string)
	{
		return string == null || string.length() == 0;
	}
}
