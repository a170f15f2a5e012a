/*
 * Static helpers that query the primary external storage: whether it is mounted and the write
 * permission is granted, a printed report of its block counts and sizes, and its free space in
 * bytes. When storage is not mounted, the check returns false, GetFreeSize returns 0 and the
 * report prints nothing.
 */
package com.Na.Mileno;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class LoadUtil {
	/**
	 * Returns true only when external storage is mounted and WRITE_EXTERNAL_STORAGE is granted.
	 * When storage is mounted, MilenoMainActivity.currentActivity must already be set.
	 */
	public static boolean isExternalStorageAvailable() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
			
			String packagaename = MilenoMainActivity.currentActivity
					.getPackageName();
			
			PackageManager pm = MilenoMainActivity.currentActivity
					.getPackageManager();
			
			int permissionCode = pm.checkPermission(permission, packagaename);

			if (permissionCode == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}

	public static void OutputSDCardInfo() {
		String sDcString = android.os.Environment.getExternalStorageState();

		if (sDcString.equals(android.os.Environment.MEDIA_MOUNTED)) {
			// 获取sdcard的路径：外存目录
			File pathFile = android.os.Environment
					.getExternalStorageDirectory();

			System.out.println("sd card getExternalStorageDirectory: "
					+ pathFile.getAbsolutePath());

			StatFs statfs = new StatFs(pathFile.getPath());

			// 获取SDCard上BLOCK总数
			long nTotalBlocks = statfs.getBlockCount();

			System.out.println("total blocks: " + nTotalBlocks);

			// 获取SDCard上每个block的SIZE
			long nBlocSize = statfs.getBlockSize();

			System.out.println("block size: " + nBlocSize);

			// 获取可供程序使用的Block的数量
			long nAvailaBlock = statfs.getAvailableBlocks();

			System.out.println("availa block: " + nAvailaBlock);

			// 获取剩下的所有Block的数量(包括预留的一般程序无法使用的块)
			long nFreeBlock = statfs.getFreeBlocks();

			System.out.println("free block: " + nFreeBlock);

			// 计算SDCard 总容量大小MB
			long nSDTotalSize = nTotalBlocks * nBlocSize / 1024 / 1024;

			// Whole megabytes: block values sit in long variables so the product is computed in
			// long, and integer division truncates, e.g. 1,000,000 blocks of 4096 bytes give
			// 4,096,000,000 / 1,048,576 = 3906.
			System.out.println("total size: " + nSDTotalSize);

			// 计算 SDCard 剩余大小MB
			long nSDFreeSize = nAvailaBlock * nBlocSize / 1024 / 1024;

			System.out.println("free size: " + nSDFreeSize);
		}
		
	}
	
	
	/**
	 * Returns 0 when external storage is not mounted.
	 */
	public static long GetFreeSize()
	{
		long result = 0;
		String sDcString = android.os.Environment.getExternalStorageState();

		if (sDcString.equals(android.os.Environment.MEDIA_MOUNTED)) {
			// 获取sdcard的路径：外存目录
			File pathFile = android.os.Environment
					.getExternalStorageDirectory();

			StatFs statfs = new StatFs(pathFile.getPath());
			// 获取可供程序使用的Block的数量
			long nAvailaBlock = statfs.getAvailableBlocks();

			// 获取每个block的SIZE
			long nBlocSize = statfs.getBlockSize();

			
			// 计算 SDCard 剩余大小Byte
			long nSDFreeSize = nAvailaBlock * nBlocSize;
			
			// Bytes usable by the app, available blocks times block size in long arithmetic; e.g.
			// 500,000 blocks of 4096 bytes give 2,048,000,000.
			result = nSDFreeSize;
		}
		return result;
	}
}
