/*
 * Downloads one resource file described by a ResUpdateControler.DownloadData entry and names the
 * target after its FileName. It forwards success and progress to the controller, and a fatal
 * failure shows the download-failed message. Retries and error logging stay in the base class.
 */
package com.Na.Mileno;

public class ResDataDownloader extends ResDownloadCallBack {
    private ResUpdateControler.DownloadData mData;
    private ResUpdateControler mCallBack;

    public ResDataDownloader(ResUpdateControler.DownloadData data, String url, String targetDir,
                             ResUpdateControler callBack, boolean fullDownload) {
        super(url, targetDir, data.FileName, fullDownload);
        this.mData = data;
        this.mCallBack = callBack;
    }

    @Override
    public void DownloadDone(int result, String fileName) {
        // The base class handles every failure result first. Only success is handled here: it
        // clears the retry count and hands the entry back to the controller.
        super.DownloadDone(result, fileName);
        switch (result) {
            // download succeeded
            case DownloadTask.DOWNLOAD_SUCESS:
                mCurrentDownloadCount = 0;
                this.mCallBack.SingleResDownloadDone(mData);
                break;
        }

    }

    @Override
    public void onProgressUpdate(int size) {
        this.mCallBack.onProgressUpdate(size);
    }

    @Override
    protected void NeedQuite() {
        this.mCallBack.ShowMessageAndQuite(R.string.download_file_failed);
    }
}
