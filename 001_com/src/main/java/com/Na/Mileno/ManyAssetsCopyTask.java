package com.Na.Mileno;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * Copies each listed asset to the same path under the app's external files folder, reporting the
 * share of files done, then tells the callback whether all were copied (not after a cancel).
 */
public class ManyAssetsCopyTask extends AsyncTask<String, Float, Boolean> {
	private final Context mContext;
	private final List<String> mAssets;
	private final AssetCopyDoneCallBack mCopyDoneCallBack;

	public ManyAssetsCopyTask(Context context, List<String> assets, AssetCopyDoneCallBack callBack)
	{
		mContext = context;
		mAssets = assets;
		mCopyDoneCallBack = callBack;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		AssetCopy cp = new AssetCopy();
		for (int i = 0; i < mAssets.size(); i++)
		{
			if (isCancelled() || !cp.copy(mContext.getAssets(), mContext.getExternalFilesDir(null), mAssets.get(i)))
			{
				return false;
			}
			publishProgress((float)(i + 1) / mAssets.size());
		}
		return true;
	}

	@Override
	protected void onProgressUpdate(Float... progress) {
		mCopyDoneCallBack.onProgressUpdate(progress[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		mCopyDoneCallBack.AssetCopyDone(result);
	}
}
