/*
 * Downloads one file with fullDownload always on. On success it resets the retry count and calls
 * ServerVersionDownloadDone on the controller. A fatal failure from the base class calls
 * ShowMessageAndQuite with download_file_failed.
 */
package com.Na.Mileno;

public class ServerVersionDownloader extends ResDownloadCallBack {
    public ServerVersionDownloader(String url, String targetDir,
                                   String fileName, ResUpdateControler callBack) {
        super(url, targetDir, fileName, true);
        mCallBack = callBack;
    }

    @Override
    public void DownloadDone(int result, String fileName) {
        super.DownloadDone(result, fileName);
        switch (result) {
            // download succeeded
            case DownloadTask.DOWNLOAD_SUCESS:
                mCurrentDownloadCount = 0;
                this.mCallBack.ServerVersionDownloadDone();
                break;
        }
    }

    @Override
    protected void NeedQuite() {
        this.mCallBack.ShowMessageAndQuite(R.string.download_file_failed);
    }

    private ResUpdateControler mCallBack;
}
