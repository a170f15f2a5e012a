/*
 * Tests the update download end to end, from AppActivity.startDownload through DownloadService to
 * the Lua callback, the toast and the installer intent. It also tests DownloadService with a null
 * intent and Downloader on its own with one thread. Files come from the local ServerStandIn
 * server, and served() reads the same file from test resources to compare bytes. Because the
 * download runs on other threads, awaitLua polls the main looper and the "LuaBridge" log tag until
 * the expected call shows up.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import host.ServerStandIn;
import org.cocos2dx.lua.download.Constants;
import org.cocos2dx.lua.download.DownloadListener;
import org.cocos2dx.lua.download.DownloadService;
import org.cocos2dx.lua.download.Downloader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each activity gets its own context, as on a device, so a receiver it registers gets it.
        System.setProperty("robolectric.createActivityContexts", "true");
        // Starts the local server whose url() each download below points at.
        ServerStandIn.start();
        // The downloaded file is written under external storage (shinian/update.apk), so storage
        // is marked mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Plays Android's part: the service the activity asked for is created and started. */
    private void runService() {
        // Takes the intent that AppActivity passed to startService, with its flag, url and num
        // extras.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        // Flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    /** Idles the main looper until the script's handle gets a message holding this text. */
    private String awaitLua(String text) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 seconds, before failing.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Every round rescans the whole log, so a message logged in an earlier round still
            // matches.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaBridge")) {
                if (item.msg.contains(text)) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no Lua call with " + text);
    }

    private static byte[] served() throws Exception {
        try (InputStream in = AppActivityTest.class.getClassLoader().getResourceAsStream("www/002_org/update.apk")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void downloadReachesScriptAndInstaller() throws Exception {
        AppActivity.startDownload(ServerStandIn.url() + "/002_org/update.apk", 3, 7);
        runService();

        // Waits for success first; the progress-100 line is then looked up in the same full log,
        // so their order of arrival does not matter.
        String call = awaitLua("\"success\"");
        // 7 is the funId given to startDownload above.
        assertTrue(call, call.startsWith("callLuaFunctionWithString(7, "));
        awaitLua("{\"state\":\"progress\",\"progress\":100}");
        File file = new File(Environment.getExternalStorageDirectory(), "shinian/update.apk");
        assertArrayEquals(served(), Files.readAllBytes(file.toPath()));
        // The toast the download shows on success.
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getPath(), install.getData().getPath());
    }

    @Test
    public void missingFileFails() throws Exception {
        // missing.apk is not served, so the download fails; two threads, funId 8.
        AppActivity.startDownload(ServerStandIn.url() + "/002_org/missing.apk", 2, 8);
        runService();

        // A failure reaches the script with only its state.
        assertEquals("callLuaFunctionWithString(8, {\"state\":\"fail\"})", awaitLua("fail"));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    /** A sticky service the system restarts after killing the process gets a null intent. */
    @Test
    public void restartedServiceTakesNullIntent() {
        // Created without any intent; a null intent must leave the service's flag at FLAG_INIT.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.onStartCommand(null, 0, 2);
        assertEquals(Constants.FLAG_INIT, service.getFlag());
    }

    /** One thread: the block is the whole file (the even split); the bytes come back whole. */
    @Test
    public void singleThreadTakesWholeFile() throws Exception {
        final List<String> events = new ArrayList<>();
        // Downloader is used directly here, with no service or activity involved.
        Downloader dl = new Downloader(ServerStandIn.url() + "/002_org/update.apk");
        dl.setDownloadListener(new DownloadListener() {
            public void onStart(int fileSize) { events.add("start " + fileSize); }
            public void onProgress(int progress) { }
            public synchronized void onSuccess(String filename) { events.add("success " + filename); }
            public void onFail(int code) { events.add("fail " + code); }
        }, 1);
        dl.startDownloadApk();
        // Waits up to about 20 seconds for the start and success events.
        for (int i = 0; i < 400 && events.size() < 2; i++) {
            Thread.sleep(50);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "shinian/update.apk");
        // 10007 is the served file's length, so a single thread's block covers the whole file.
        assertEquals("[start 10007, success " + file.getPath() + "]", events.subList(0, 2).toString());
        assertArrayEquals(served(), Files.readAllBytes(file.toPath()));
    }
}
