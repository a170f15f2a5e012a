/*
 * Base for the downloaders. It starts a DownloadTask for one URL, target directory and file name,
 * and DownloadDone receives the task's result code. Error results are logged and end in NeedQuite,
 * which subclasses override, while a failed download is retried with a new task until the limit is
 * passed. mNowTask holds the current task so Cancel can stop it.
 */
package com.Na.Mileno;

import android.os.AsyncTask;

public abstract class ResDownloadCallBack {

    public ResDownloadCallBack(String url, String targetDir, String fileName, boolean fullDownload) {
        this.mURL = url;
        this.mTargetDir = targetDir;
        this.mFileName = fileName;
        this.mFullDownload = fullDownload;
    }

    public void StartDownload() {
        // The first attempt runs on the shared thread pool, so several downloads can proceed at
        // once.
        this.mNowTask = new DownloadTask(this.mURL, this.mTargetDir,
                this.mFileName, this, mFullDownload)
                .executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    public void DownloadDone(int result, String fileName) {
        switch (result) {
            case DownloadTask.URL_EMPTY:
                Logger.getInstance().LogError("empty url: " + this.mURL);
                this.NeedQuite();
                break;
            case DownloadTask.WRITE_FILE_FAILED:
                Logger.getInstance().LogError("write file failed: " + this.mTargetDir + "/" + fileName);
                this.NeedQuite();
                break;
            case DownloadTask.DOWNLOAD_FAILED:
                // download failed: retry until MaxDownloadCount is exceeded
                ++this.mCurrentDownloadCount;
                // With a limit of 3, failures one to three each start a new attempt and the fourth
                // quits, giving four attempts in all. Subclasses reset the count on success.
                if (this.mCurrentDownloadCount > ResUpdateControler.MaxDownloadCount) {
                    Logger.getInstance().LogError("down load: " + fileName + " from: " + this.mURL + " failed");
                    this.NeedQuite();
                    break;
                } else {
                    // Retries use execute(), which runs on AsyncTask's default serial executor
                    // instead of the thread pool.
                    this.mNowTask = (new DownloadTask(this.mURL, this.mTargetDir,
                            this.mFileName, this, mFullDownload)).execute(new String[0]);
                    break;
                }
            case DownloadTask.CANCLEED:
                Logger.getInstance().LogError("cancel down load");
                this.NeedQuite();
                break;
        }

    }

    protected void NeedQuite() {
    }

    public void Cancel() {
        if (this.mNowTask != null) {
            this.mNowTask.cancel(true);
            this.mNowTask = null;
        }

    }

    protected int mCurrentDownloadCount = 0;
    private boolean mFullDownload;
    private String mURL;
    private String mTargetDir;
    private String mFileName;
    private AsyncTask mNowTask = null;

    public void onProgressUpdate(int size) {
    }
}
