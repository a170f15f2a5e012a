package com.Na.Mileno;

/**
 * One row of the patch list. A patch row (patch/<old>_<new>.patch) gives the MD5 of the zip before
 * patching, the patch's MD5 and its size. A version row (<new>) gives the MD5 and size of the
 * zip after patching, and the lowest client version that may patch in place of the patch MD5.
 */
public class PatchVersionData
{
	private final String mAssetName;
	private final String mOldMD5;
	private final String mPatchMD5;
	private final long mSize;

	public PatchVersionData(String assetName, String oldMD5, String patchMD5, long size)
	{
		mAssetName = assetName;
		mOldMD5 = oldMD5;
		mPatchMD5 = patchMD5;
		mSize = size;
	}

	public String GetAssetName()
	{
		return mAssetName;
	}

	public String getOldMD5()
	{
		return mOldMD5;
	}

	public String getPatchMD5()
	{
		return mPatchMD5;
	}

	public long getSize()
	{
		return mSize;
	}
}
