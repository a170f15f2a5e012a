/*
 * Plain holder that ClientConfigResVersionManager.NewData fills from a row's first two cells.
 */
package Mileno.Core;

//客户端配置资源表的一行
public class ClientConfigResVersionData
{
	public String ABName;
	public String MD5;
}
