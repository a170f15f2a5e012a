package com.Na.Mileno;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.sigpipe.jbsdiff.Patch;

/**
 * Applies the bsdiff patch to the code zip off the UI thread: checks the patch and the old zip
 * against their MD5s and the free space against the new size, writes the patched zip, checks its
 * MD5, then puts it in place of the old zip and calls PatchDone. A failure shows the quit dialog.
 */
public class PatchHandler extends AsyncTask<String, Void, Integer> {
	private final String mOldZip;
	private final String mNewZip;
	private final String mPatchFile;
	private final String mOldMD5;
	private final String mNewMD5;
	private final String mPatchMD5;
	private final ResUpdateControler mControler;
	private final long mFreeSize;
	private final long mNewSize;

	private static final int PATCH_SUCESS = 0;

	public PatchHandler(String oldZip, String newZip, String patchFile, String oldMD5, String newMD5, String patchMD5,
			ResUpdateControler controler, long freeSize, long newSize)
	{
		mOldZip = oldZip;
		mNewZip = newZip;
		mPatchFile = patchFile;
		mOldMD5 = oldMD5;
		mNewMD5 = newMD5;
		mPatchMD5 = patchMD5;
		mControler = controler;
		mFreeSize = freeSize;
		mNewSize = newSize;
	}

	public void StartPatch()
	{
		execute(new String[0]);
	}

	@Override
	protected Integer doInBackground(String... params) {
		File patch = new File(mPatchFile);
		File oldZip = new File(mOldZip);
		File newZip = new File(mNewZip);
		if (!MD5Checker.checkMd5(patch, mPatchMD5))
		{
			Logger.getInstance().LogError("patch lost or md5 wrong: " + mPatchFile);
			return R.string.patch_lost;
		}
		if (!MD5Checker.checkMd5(oldZip, mOldMD5))
		{
			Logger.getInstance().LogError("old zip md5 wrong: " + mOldZip);
			return R.string.patch_failed;
		}
		if (mNewSize >= mFreeSize)
		{
			return R.string.patch_outofmem;
		}
		try
		{
			OutputStream out = new FileOutputStream(newZip);
			try
			{
				Patch.patch(Files.readAllBytes(oldZip.toPath()), Files.readAllBytes(patch.toPath()), out);
			}
			finally
			{
				out.close();
			}
			if (!MD5Checker.checkMd5(newZip, mNewMD5))
			{
				Logger.getInstance().LogError("patched zip md5 wrong: " + mNewZip);
				newZip.delete();
				return R.string.patch_failed;
			}
			Files.move(newZip.toPath(), oldZip.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (OutOfMemoryError e)
		{
			newZip.delete();
			return R.string.patch_outofmem;
		}
		catch (Exception e)
		{
			Logger.getInstance().LogError("patch failed: " + e);
			newZip.delete();
			return R.string.patch_failed;
		}
		return PATCH_SUCESS;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == PATCH_SUCESS)
			mControler.PatchDone();
		else
			mControler.ShowMessageAndQuite(result);
	}
}
