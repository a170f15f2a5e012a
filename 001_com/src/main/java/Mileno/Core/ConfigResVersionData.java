/*
 * Adds nothing to ResVersionData; it gives the config table's rows their own type.
 */
package Mileno.Core;

//服务器配置资源表的一行: 与服务器资源表的行同样的列
public class ConfigResVersionData extends ResVersionData
{
	public ConfigResVersionData(String assetBundleName, String md5, long size)
	{
		super(assetBundleName, md5, size);
	}
}
