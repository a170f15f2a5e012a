/*
 * Receives an asset copy's result; progress updates are optional and ignored by default.
 */
package com.Na.Mileno;

public abstract class AssetCopyDoneCallBack
{
	public abstract void AssetCopyDone(boolean success);
    
	public void onProgressUpdate(float progress)
	{
		
	}
}
