/*
 * Runs on an AsyncTask. doInBackground streams the entry in 8 KB blocks and stops early when
 * cancelled. onPostExecute hands the outcome, on the UI thread, to the ExtractData that created
 * the task.
 */
package com.Na.Mileno;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * execute(destDir, entry, zip): writes that one entry of the zip to destDir/entry and reports to
 * ExtractData.UnzipDone (not after a cancel). A missing entry is a failure.
 */
public class UnzipFile extends AsyncTask<String, Void, Boolean> {
	private final ExtractData mExtract;

	public UnzipFile(ExtractData extract)
	{
		mExtract = extract;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File dest = new File(params[0], params[1]);
		ZipFile zip = null;
		try
		{
			zip = new ZipFile(params[2]);
			ZipEntry entry = zip.getEntry(params[1]);
			if (entry == null)
			{
				Logger.getInstance().LogError("no " + params[1] + " in " + params[2]);
				return false;
			}
			// Entry names may contain folders, so the parent folders are made before writing.
			dest.getParentFile().mkdirs();
			InputStream in = zip.getInputStream(entry);
			OutputStream out = new FileOutputStream(dest);
			try
			{
				byte[] buffer = new byte[8 * 1024];
				int len;
				// Checking isCancelled on each block lets a cancel stop a large entry after the
				// current block, and the return below then reports false.
				while ((len = in.read(buffer)) != -1 && !isCancelled())
				{
					out.write(buffer, 0, len);
				}
			}
			finally
			{
				// Both streams close even when a write throws; the catch below then logs the error
				// and returns false.
				in.close();
				out.close();
			}
			return !isCancelled();
		}
		catch (Exception e)
		{
			Logger.getInstance().LogError("unzip failed: " + e);
			return false;
		}
		finally
		{
			try
			{
				if (zip != null)
					zip.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		mExtract.UnzipDone(result);
	}
}
