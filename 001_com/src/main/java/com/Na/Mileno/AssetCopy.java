package com.Na.Mileno;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopy {

	/**
	 * Returns true only after the whole asset is written; any exception is logged and gives false.
	 */
	public boolean copy(AssetManager assetManager, File appDirectory, String assetName)
    {
        InputStream source = null;
        OutputStream destination = null;
        
        try
        {
            source = assetManager.open(new File(assetName).getPath());
            // use same file name for source and destination
            File destinationFile = new File(appDirectory, assetName);
            // An existing file is deleted first so no stale bytes from a longer old copy remain.
            if (destinationFile.exists())
            {
            	destinationFile.delete();
            }

            // Parent directories are created so the FileOutputStream can open a nested asset path.
            if (!destinationFile.exists())
            {
                File pathDir = destinationFile.getParentFile();
                pathDir.mkdirs();

            }

            destination = new FileOutputStream(destinationFile);
            
            byte[] buffer = new byte[1024];
            int read;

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
                    // write to the output stream, if needed
                    destination.write(buffer, 0, read);
                }
            }
            destination.flush();
            source.close();
            destination.close();
            return true;
        }
        catch (Exception e)
        {
        	Log.e( "com.Na.Mileno", "get exception: "+ e);
        	try
        	{
        		if (source != null)
        			source.close();
        		if (destination != null)
        			destination.close();
        	}
        	catch (Exception closeFailed)
        	{
        	}
        }
        return false;
    }
}
