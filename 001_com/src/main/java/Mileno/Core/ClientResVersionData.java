/*
 * Plain holder that ClientResVersionManager.NewData fills, with IsBuildIn taken from the third
 * cell.
 */
package Mileno.Core;

//客户端资源表的一行
public class ClientResVersionData
{
	public String ABName;
	public String MD5;
	public boolean IsBuildIn;
}
