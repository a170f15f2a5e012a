/*
 * On a successful download, resets the retry count and hands control back to ResUpdateControler.
 * When the retries give up, it shows the patch list failure and quits.
 */
package com.Na.Mileno;

/**
 * Downloads the patch list, always as a full download, then notifies the controller.
 */
public class PatchVersionDownloader extends ResDownloadCallBack {
    public PatchVersionDownloader(String url, String targetDir,
                                  String fileName, ResUpdateControler callBack) {
        super(url, targetDir, fileName, true);
        mCallBack = callBack;
    }

    @Override
    public void DownloadDone(int result, String fileName) {
        // The base handling runs first for every result; only success is handled here.
        super.DownloadDone(result, fileName);
        switch (result) {
            // download succeeded
            case DownloadTask.DOWNLOAD_SUCESS:
                mCurrentDownloadCount = 0;
                this.mCallBack.PatchVersionDownloadDone();
                break;
        }
    }

    @Override
    protected void NeedQuite() {
        this.mCallBack.ShowMessageAndQuite(R.string.patchList_download_file_failed);
    }

    private ResUpdateControler mCallBack;
}
