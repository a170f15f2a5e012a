/*
 * Hashes a file with MD5 in 8 KB reads and compares the lowercase hex digest with an expected
 * string, ignoring case.
 */
package com.Na.Mileno;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Checker {

	/**
	 * True when the file's MD5, as hex, equals md5 (any case); a missing file or a read error
	 * gives false.
	 */
	public static boolean checkMd5(File file, String md5)
	{
		String fileMd5 = getMd5(file);
		return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
	}

	static String getMd5(File file)
	{
		InputStream in = null;
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8 * 1024];
			int len;
			while ((len = in.read(buffer)) != -1)
			{
				digest.update(buffer, 0, len);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest())
			{
				// Each byte becomes two zero-padded hex digits, so the 16-byte digest always gives
				// 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
		catch (Exception e)
		{
			// Any error, including a missing file, is logged and turned into null, which checkMd5
			// treats as a mismatch.
			Logger.getInstance().LogError("md5 failed: " + file + " " + e);
			return null;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
