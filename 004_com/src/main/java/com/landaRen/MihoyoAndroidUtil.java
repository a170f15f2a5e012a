/*
 * Android helpers called with an Activity: OBB directory paths, two ways to restart the app, a hex
 * string from the first signing signature's hashCode, and a checksum string built from the current
 * time and META-INF entry names. The methods share no state, and the constructor ignores its
 * argument. shortMd5 serves only getMetaInfCheckSum.
 */
package com.landaRen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.IOException;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class  MihoyoAndroidUtil {

    /**
     * Hex-encodes the MD5 digest as 32 lowercase characters, two per byte, and returns characters
     * 8 to 23, which is 16 characters. Returns an empty string on any exception.
     */
    private static String shortMd5(String plainText) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(plainText.getBytes());
            byte b[] = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Maps a signed byte to 0..255, for example -1 becomes 255, which is written as
                // "ff". Values below 16 get a leading zero, so 10 is written as "0a".
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString().substring(8, 24);
        } catch (Exception ex) {
            System.out.println(ex);
            return "";
        }
    }

    public MihoyoAndroidUtil(boolean useGetDirMethod) {}

    public String getAbsoluteObbPath(Activity activity) {
        return activity.getObbDir().getAbsolutePath();
    }

    public String getObbPath(Activity activity) {
        return activity.getObbDir().getPath();
    }

    public void restartMyApp(Activity activity) {
        // Schedules the package's launch intent to fire 100 ms later through an RTC alarm, then
        // finishes the activity, so the alarm relaunches the app after it has closed.
        PendingIntent intent = PendingIntent.getActivity(activity, 0, activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName()), Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+100, intent);
        activity.finish();
    }

    public void restartMyAppSoft(Activity activity) {
        Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(
                activity.getBaseContext().getPackageName());
        // CLEAR_TOP removes activities above an existing launch activity in the task. The calling
        // activity is not finished here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public String getSign(Activity activity) {
        // Stays 0 when package info or signatures are missing, so the method then returns "0".
        int hascode = 0;
        PackageManager pm = activity.getPackageManager();
        String pkgName = activity.getPackageName();

        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (pi != null) {
                Signature[] signs = pi.signatures;
                if (signs != null && signs.length > 0) {
                    hascode = signs[0].hashCode();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Integer.toHexString(hascode);
    }

    public String getMetaInfCheckSum(String apkPath) {
        // The first half comes from the current millisecond time, so the result differs on every
        // call. Only the part after the underscore depends on the APK.
        Date currentTime = new Date();
        Timestamp timestamp = new Timestamp(currentTime.getTime());
        long unix = timestamp.getTime();
        String hashContent = "";
        try {
            ZipFile zipFile = new ZipFile(apkPath);
            Enumeration enumeration = zipFile.entries();
            while(enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)enumeration.nextElement();
                String entryName = entry.getName();
                if(entryName.startsWith("META-INF/")) {
                    entryName = entryName.replace("META-INF/", "");
                    // Entry names are joined without separators in the zip's enumeration order. If
                    // opening or reading the zip throws, the names gathered so far are still
                    // hashed.
                    hashContent += entryName;
                }
            }
            zipFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = shortMd5(Long.toHexString(unix)) + "_" + shortMd5(hashContent);
        System.out.println(result);
        return result;
    }
}
