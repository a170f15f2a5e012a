/*
 * Download callback for the server's config resource version file that tells ResUpdateControler
 * when the download succeeds, and has it show a download-failure message and quit when NeedQuite
 * is called.
 */
package com.Na.Mileno;

public class ConfigResVersionDownloader extends ResDownloadCallBack
{
	private ResUpdateControler mCallBack;
	
	public ConfigResVersionDownloader(String url, String targetDir, String fileName, ResUpdateControler callBack)
	{
		super(url, targetDir, fileName, true);
		mCallBack = callBack;
	}
    
	@Override
	public void DownloadDone(int result, String fileName)
    {    	
		super.DownloadDone(result, fileName);
		
		switch (result)
		{
		case DownloadTask.DOWNLOAD_SUCESS:
			mCurrentDownloadCount = 0;
			mCallBack.ServerConfigResVersionDownloadDone();
			break;
		default:
			break;
		}
    }
	
	@Override
	protected void  NeedQuite()
	{
		mCallBack.ShowMessageAndQuite(R.string.download_file_failed);
	}
}
