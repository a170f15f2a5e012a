/*
 * Immutable server row, set once by the constructor. ResLoadHelper compares its MD5 with the
 * client table's MD5 to decide whether a bundle is already cached.
 */
package Mileno.Core;

//服务器资源表的一行
public class ResVersionData
{
	private final String mAssetBundleName;
	private final String mMD5;
	private final long mSize;

	public ResVersionData(String assetBundleName, String md5, long size)
	{
		mAssetBundleName = assetBundleName;
		mMD5 = md5;
		mSize = size;
	}

	public String getAssetBundleName()
	{
		return mAssetBundleName;
	}

	public String getMD5()
	{
		return mMD5;
	}

	public long getSize()
	{
		return mSize;
	}
}
