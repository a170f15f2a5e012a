/*
 * Tests MihoyoAndroidUtil against Robolectric activities. It checks OBB paths, a soft restart
 * through startActivity, and a hard restart through an alarm followed by finish. It also checks
 * the signature hash and the META-INF checksum of a zip built in a temporary folder. JUnit builds
 * a new test instance per method, so util and folder are fresh for each test.
 */
package com.landaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MihoyoAndroidUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MihoyoAndroidUtil util = new MihoyoAndroidUtil(true);

    @Test
    public void obbPathsAreTheActivitysObbDir() {
        // Registers external storage so getObbDir returns a directory instead of null.
        ShadowEnvironment.addExternalDir("sdcard");
        Activity activity = Robolectric.setupActivity(Activity.class);
        File obb = activity.getObbDir();
        assertNotNull(obb);
        assertEquals(obb.getPath(), util.getObbPath(activity));
        assertEquals(obb.getAbsolutePath(), util.getAbsoluteObbPath(activity));
    }

    @Test
    public void restartsRelaunchTheLauncherHardlyBySoonAlarmOrSoftlyOnTop() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        util.restartMyAppSoft(activity);
        Intent soft = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), soft.getComponent().getClassName());
        // The soft restart starts the launcher activity with CLEAR_TOP and schedules no alarm.
        assertTrue((soft.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Taken before the call, so the alarm time must lie between before + 100 and now + 100,
        // about 100 ms after restartMyApp.
        long before = System.currentTimeMillis();
        util.restartMyApp(activity);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 100 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 100);
        // The hard restart's PendingIntent targets the launcher activity, and the current activity
        // is finishing.
        Intent hard = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Activity.class.getName(), hard.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signIsTheHexHashOfTheFirstSignature() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With no signatures on the package, the sign is "0".
        assertEquals("0", util.getSign(activity));

        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        Signature signature = new Signature(new byte[] {(byte) 0x30, (byte) 0x82, 5, 7});
        info.signatures = new Signature[] {signature};
        // The sign is the hex form of Signature.hashCode for the first signature, not a digest of
        // its bytes.
        assertEquals(Integer.toHexString(signature.hashCode()), util.getSign(activity));
    }

    @Test
    public void metaInfChecksumIsTimeHashThenHashOfTheJoinedNames() throws Exception {
        File apk = folder.newFile("a.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // classes.dex sits between two META-INF entries and must not count toward the
            // checksum.
            for (String name : new String[] {"META-INF/MANIFEST.MF", "classes.dex", "META-INF/CERT.SF"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.closeEntry();
            }
        }
        String sum = util.getMetaInfCheckSum(apk.getPath());

        // Two 16-digit lowercase hex parts joined by an underscore.
        assertTrue(sum, sum.matches("[0-9a-f]{16}_[0-9a-f]{16}"));
        // The META-INF names with the prefix removed and joined in zip order: "MANIFEST.MF" +
        // "CERT.SF".
        byte[] md5 = MessageDigest.getInstance("MD5").digest("MANIFEST.MFCERT.SF".getBytes());
        // Sign-magnitude BigInteger with %032x keeps leading zeros, so digits 8 to 24 are the
        // middle 16 of the 32. substring(17) skips the first part and the underscore.
        assertEquals(String.format("%032x", new BigInteger(1, md5)).substring(8, 24), sum.substring(17));
    }
}
