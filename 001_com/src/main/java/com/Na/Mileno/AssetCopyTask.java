/*
 * Copies one bundled asset into a subfolder of the app's external files directory on a background
 * thread, reporting progress and the outcome to an AssetCopyDoneCallBack. doInBackground resolves
 * the folder into mAppDirectory, which copy then fills by streaming the asset in 1024-byte chunks.
 * Progress reaches the UI thread through onProgressUpdate, and onPostExecute turns the integer
 * result code into a boolean for AssetCopyDone.
 */
package com.Na.Mileno;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopyTask extends AsyncTask<String, Float, Integer> {
	
    private final Context mContext;
    private final AssetManager mAssetManager;
    private final String mAssetName;
    private final AssetCopyDoneCallBack mCopyDoneCallBack;
    private final String mtargetDir;
    /**
     * Not final because it is only known once doInBackground runs; copy depends on it being set
     * first.
     */
    private File mAppDirectory;
    
    /**
     * Constant ints, so onPostExecute can use them directly as switch labels.
     */
    private final int COPY_SUCESS = 1;
    private final int COPY_FAILED = 2;

    public AssetCopyTask(Context context, String asset, String targetDir, AssetCopyDoneCallBack callBack)
    {
        mContext = context;
        mAssetManager = context.getAssets();
        mAssetName = asset;
        mCopyDoneCallBack = callBack;
        mtargetDir =targetDir;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... param) {
    	
    	// getExternalFilesDir returns null when external storage is unavailable, and the copy is
    	// then reported as failed without opening the asset.
    	mAppDirectory = mContext.getExternalFilesDir(mtargetDir);
        if (mAppDirectory == null)
        {
        	return COPY_FAILED;
        }
        
        return copy() ? COPY_SUCESS : COPY_FAILED;
    }

    private boolean copy()
    {
        InputStream source = null;
        OutputStream destination = null;
        
        try
        {
            source = mAssetManager.open(new File(mAssetName).getPath());
            // use same file name for source and destination
            File destinationFile = new File(mAppDirectory, mAssetName);
            
            // An old copy is deleted and parent folders are created, so a nested asset name such
            // as sub/a.bin lands in mAppDirectory/sub.
            if (destinationFile.exists())
            {
            	destinationFile.delete();
            }

            if (!destinationFile.exists())
            {
                File pathDir = destinationFile.getParentFile();
                pathDir.mkdirs();

            }

            destination = new FileOutputStream(destinationFile);
            
            byte[] buffer = new byte[1024];
            int read;

            int totalLength = source.available();
            int currentReadSize = 0;
            float precent = 0;
            int i = 0;
            while ((read = source.read(buffer)) != -1)
            {
                if (read == 0)
                {
//	                  read is 0, then try to read one byte.
//	                  Size of contents of buffer is zero.  We should read one byte from input stream and write it to output stream.
                	read = source.read();
                    if (read < 0)
                    {
                        // reached end of stream
                        break;
                    }
                    // write to the output stream, if needed
                    destination.write(read);
                }
                else
                {
                    currentReadSize += read;
                    // write to the output stream, if needed
                    destination.write(buffer, 0, read);

                    i++;
                    // Cancellation is checked after every written chunk; returning false here
                    // leaves a partly written file, and the finally block still closes both
                    // streams.
                    if (isCancelled()) 
                    {
                    	return false;
                    }
                    
                    // report progress every few chunks
                    if (i > 12)
                    {                    	
                        // Reached once i hits 13, so roughly every 13 full chunks; for example 13
                        // reads of 1024 bytes against an available() of 26624 gives 13312/26624 =
                        // 0.5. The cast makes this a float division.
                        precent = (float)currentReadSize/totalLength;
                        publishProgress(precent);
                        i = 0;
                    }
                }
            }
            // The last report is 1 so listeners see completion even if the loop ended between
            // reports.
            publishProgress(1f);
            destination.flush();

            return true;
        }
        catch (Exception e)
        {
        	Log.e( "com.Na.Mileno", "get exception: "+ e);
        }
        finally
        {
            if (source != null)
            {
                try { source.close(); }
                catch (IOException e1) { e1.printStackTrace(); }
            }
            if (destination != null)
            {
                try { destination.close(); }
                catch (IOException e1) { e1.printStackTrace(); }
            }
        }
        return false;
    }
    
    @Override
    protected void onProgressUpdate(Float... progress) {
        super.onProgressUpdate(progress);
        
        // Each publishProgress call passes one value, so only the first element is forwarded.
        mCopyDoneCallBack.onProgressUpdate(progress[0]);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
    	System.out.println("asset copy task onPostExecute: "+ result);
        super.onPostExecute(result);
        boolean sucess = false;
        
        // Any code other than the two constants leaves sucess false.
        switch (result)
        {
        case COPY_SUCESS:
        	sucess = true;
			break;
		case COPY_FAILED:
        	sucess = false;
			break;
		default:
			break;
        }
        
        // A cancelled task does not notify the callback.
        if (!this.isCancelled())
        {
        	mCopyDoneCallBack.AssetCopyDone(sucess);
        }
    }

}
