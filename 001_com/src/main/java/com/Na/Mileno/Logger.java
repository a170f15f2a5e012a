/*
 * Process-wide logger that appends timestamped lines to a file under the app's external "Log"
 * directory. CreateLogFile opens the file and EndLog closes it; until CreateLogFile succeeds every
 * logging call does nothing, and each level is also gated by its static switch, which by default
 * enables only errors. Each message is echoed to standard output, then written and flushed at
 * once.
 */
package com.Na.Mileno;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
	
	/**
	 * Static switches read on every call, so they can be changed at run time.
	 */
	public static boolean enableLog = false;
	
	public static boolean enableLogWarning = false;
	
	public static boolean enableLogError = true;
	
	private static Logger mlogger = new Logger();
	
	public static Logger getInstance()
	{
		if(mlogger==null)
			mlogger = new Logger();
		return mlogger;
	}
	
	OutputStream output = null;
	
	public void CreateLogFile(Context myContext)
	{
		SimpleDateFormat dateFormatLongTime = new SimpleDateFormat("yyyy-MM-dd HH");
		// A file still open from an earlier call is closed before the new one is opened.
		EndLog();
		
		// The "yyyy-MM-dd HH" stamp in the name gives one file per hour, and append mode means
		// calls within the same hour add to the same file.
		String path = myContext.getExternalFilesDir("Log").getAbsolutePath()+File.separator+"UpdateLog" + dateFormatLongTime.format(new Date()) +".log";
		
		File file = new File(path);
		if(!file.exists())
		{
			File parent = file.getParentFile();
			parent.mkdirs();
		}
		
		try 
		{

			output = new FileOutputStream(file,true);
			
		} catch (FileNotFoundException e) 
		{
			// If opening fails, output is left null and every level stays silent.
			System.out.println("create log file failed");
			e.printStackTrace();
				
			try 
			{
				if(output != null)
				{
					output.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			finally
			{
				output  = null;
			}
			
		}
	}
	
	
	public void EndLog()
	{
		if(output!=null)
		{
			try {
				
				output.flush();
				output.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally
			{
				// Reset to null even when flush or close throws, so later calls skip writing
				// instead of using a closed stream.
				output = null;
			}
			
		}
	}
	
	public void Log(String msg)
	{
		if(output!=null && enableLog)
		{
			System.out.println(msg);
			
			SimpleDateFormat dateFormatLongTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			try
			{
				// Lines end in CR LF and are encoded with the platform default charset by
				// getBytes.
				output.write(String.format("[INFO: %s] %s\r\n", dateFormatLongTime.format(new Date()), msg).getBytes());
				output.flush();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public void LogWarning(String msg)
	{
		if(output!=null && enableLogWarning)
		{
			System.out.println(msg);
			
			SimpleDateFormat dateFormatLongTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			try
			{
				output.write(String.format("[Warning: %s] %s\r\n", dateFormatLongTime.format(new Date()), msg).getBytes());
				output.flush();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public void LogError(String msg)
	{
		if(output!=null && enableLogError)
		{
			System.out.println(msg);
			
			SimpleDateFormat dateFormatLongTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			try
			{
				output.write(String.format("[Error: %s] %s\r\n", dateFormatLongTime.format(new Date()), msg).getBytes());
				output.flush();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
