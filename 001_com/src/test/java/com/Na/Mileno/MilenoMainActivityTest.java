/*
 * Robolectric tests that start MilenoMainActivity against files served through ServerStandIn. Each
 * test waits on the main looper until a dialog shows or the update screen hides. Before each test,
 * device starts the server and sets up mounted storage. Tests then seed the external files folder
 * with version files, patches or tables, build the activity and press dialog buttons. They check
 * the files, tables and logged completions the update leaves behind. One test drives DownloadTask
 * directly against a local HttpServer to check how resumed downloads treat range replies.
 */
package com.Na.Mileno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import Mileno.Core.ClientConfigResVersionManager;
import Mileno.Core.ClientResVersionManager;
import Mileno.Core.ConfigFile;
import Mileno.Core.VersionInfo;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import host.ServerStandIn;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MilenoMainActivityTest {
    // the served patch list's figures (stubs www/001_com/res/1.0.0.2/android/patch/PatchVersion.txt)
    static final String OLD_ZIP_MD5 = "671ec43a31defcc8a3fd5445e9ddf494";
    /**
     * The zip's MD5 after patching. Tests compare the patched dtres/_dtres_.zip with it, and use
     * it as the version row's MD5 in hand-made patch lists.
     */
    static final String NEW_ZIP_MD5 = "065da87a6a77d234cfc42c249828bd32";
    /**
     * Used to write a zero-filled file of the full patch length.
     */
    static final int PATCH_SIZE = 2650;
    /**
     * Relative both to the served folder and to the app's patch folder, so one name finds the
     * server copy and the local copy.
     */
    static final String PATCH = "patch/1.0.0.1_1.0.0.2.patch";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The external files folder where extraction and downloads land, set again before each test.
     */
    private File ext;

    @Before
    public void device() throws Exception {
        // Started before each test; tests add paths to it with ServerStandIn.handle.
        ServerStandIn.start();
        // Mounted storage passes the activity's storage check; noHotFixCompletesFalseAtOnce
        // unmounts it to take the other branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1<<20 free and available blocks for external storage, so the update's
        // free-space checks have room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ext = app.getExternalFilesDir(null);
    }

    @Test
    public void firstStartExtractsDownloadsAndPatchesThenSecondStartFindsNothing() throws Exception {
        // setup drives the activity through create, start and resume, so onCreate starts the
        // update at once.
        ActivityController<MilenoMainActivity> first = Robolectric.buildActivity(MilenoMainActivity.class).setup();
        // 3.3K is the 2650-byte patch plus 766 bytes of the two config bundles, 3416 bytes in all.
        assertTrue(waitForDialog().startsWith("有3.3K内容需要下载"));
        // Extraction from the built-in files is done before the download question shows.
        assertTrue(new File(ext, "dtres/bin/Data/settings.xml").isFile());
        // button1 is the confirm button, which accepts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // True once ResUpdateComplete has hidden the update screen.
        waitFor(() -> updateDone(first.get()));

        assertEquals(1, completions("true"));
        // The patch was applied: the zip on disk now has the new MD5.
        assertTrue(MD5Checker.checkMd5(new File(ext, "dtres/_dtres_.zip"), NEW_ZIP_MD5));
        assertArrayEquals(served("config/items.ab"), read("Res/config/items.ab"));
        assertArrayEquals(served("config/quests.ab"), read("Res/config/quests.ab"));
        assertTrue(new File(ext, "Res/config/skills.ab").isFile());
        // Cleared first, because LoadData adds to the rows already in the shared instance, and the
        // run just filled it.
        ClientConfigResVersionManager.getInstance().Clear();
        assertTrue(ClientConfigResVersionManager.getInstance().LoadData(Files.readAllBytes(new File(ext, "Res/ClientConfigResVersion.txt").toPath())));
        // The client config table written by the update lists all three bundles.
        assertEquals(3, ClientConfigResVersionManager.getInstance().GetAllData().size());
        // The recorded MD5 is that of the bytes actually on disk.
        assertEquals(MD5Checker.getMd5(new File(ext, "Res/config/quests.ab")), ClientConfigResVersionManager.getInstance().GetDataByName("config/quests.ab").MD5);
        assertTrue(ClientResVersionManager.getInstance().LoadData(Files.readAllBytes(new File(ext, "Res/ClientResVersion.txt").toPath())));
        // The persisted client version has been raised to the server's 1.0.0.2.
        assertEquals("1.0.0.2", new ConfigFile(new File(ext, "Res/ClientVersion.ini").getPath()).GetSetting("AppSetting", "Version"));
        // The downloaded patch does not stay behind.
        assertFalse(new File(ext, "patch").exists());
        // Runs onDestroy, which ends the log and calls the controller's OnDestroy.
        first.pause().stop().destroy();

        // The first run's question dialog; if the second start asked again, the latest dialog
        // would be a different one.
        Dialog question = ShadowDialog.getLatestDialog();
        MilenoMainActivity second = Robolectric.buildActivity(MilenoMainActivity.class).setup().get();
        waitFor(() -> updateDone(second));
        // The second start completes with true again, without asking a new question.
        assertEquals(2, completions("true"));
        assertTrue(question == ShadowDialog.getLatestDialog());
        assertEquals("1.0.0.2", ((TextView) second.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void partlyDownloadedPatchResumesForTheRest() throws Exception {
        byte[] patch = served(PATCH);
        // The first 1000 bytes of the served patch, as if a download had been cut short.
        byte[] part = new byte[1000];
        System.arraycopy(patch, 0, part, 0, part.length);
        // 1650 bytes of the patch and 766 of the two bundles are left: 2.4K
        assertTrue(updateWithPatchOnDisk(part).startsWith("有2.4K内容需要下载"));
    }

    @Test
    public void fullSizePatchWithWrongMd5IsFetchedAgain() throws Exception {
        // The whole 3.3K is asked for again, so a full-length file with the wrong MD5 counts for
        // nothing.
        assertTrue(updateWithPatchOnDisk(new byte[PATCH_SIZE]).startsWith("有3.3K内容需要下载"));
    }

    /**
     * Runs a full update with onDisk as the local patch, checks it completes once with the patched
     * zip, and returns the question's text.
     */
    private String updateWithPatchOnDisk(byte[] onDisk) throws Exception {
        // getExternalFilesDir("patch") is ext/patch, the folder the first test expects to be gone
        // after an update.
        File patch = new File(app.getExternalFilesDir("patch"), PATCH);
        patch.getParentFile().mkdirs();
        Files.write(patch.toPath(), onDisk);
        MilenoMainActivity a = Robolectric.buildActivity(MilenoMainActivity.class).setup().get();
        String question = waitForDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        waitFor(() -> updateDone(a));
        assertEquals(1, completions("true"));
        assertTrue(MD5Checker.checkMd5(new File(ext, "dtres/_dtres_.zip"), NEW_ZIP_MD5));
        return question;
    }

    @Test
    public void persistedNewerVersionSkipsExtractionAndNewerMainVersionAsksForWholePackage() throws Exception {
        // A persisted version above the built-in one skips extraction, which the missing zip below
        // confirms.
        persistClientVersion("1.0.0.5", "main");
        // Main version 2 against 1 cannot be patched, so the whole-package dialog shows.
        ServerStandIn.handle("/001_com/test/main/ServerVersion.ini", (p, b) -> serverVersion("2.0.0.0", "main"));
        MilenoMainActivity a = Robolectric.buildActivity(MilenoMainActivity.class).setup().get();
        assertEquals(a.getString(R.string.whole_update), waitForDialog());
        assertFalse(new File(ext, "dtres/_dtres_.zip").exists());
        assertEquals("1.0.0.5", ((TextView) a.findViewById(R.id.textView3)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // Confirming the whole-update dialog finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void clientBelowTheMinimumVersionQuits() throws Exception {
        persistClientVersion("1.0.0.1", "min");
        // Header only, so the client has no config rows.
        Files.write(new File(ext, "Res/ClientConfigResVersion.txt").toPath(), "AssetBundleName\tMD5\n".getBytes());
        ServerStandIn.handle("/001_com/test/min/ServerVersion.ini", (p, b) -> serverVersion("1.0.0.2", "min"));
        ServerStandIn.handle("/001_com/test/min/1.0.0.2/android/patch/PatchVersion.txt",
                (p, b) -> "AssetName\tOldMD5\tPatchMD5\tSize\n1.0.0.2\t" + NEW_ZIP_MD5 + "\t1.0.0.3\t4499\n");
        ServerStandIn.handle("/001_com/test/min/1.0.0.2/android/ConfigResVersion.txt", (p, b) -> "AssetBundleName\tMD5\tSize\n");
        MilenoMainActivity a = Robolectric.buildActivity(MilenoMainActivity.class).setup().get();
        assertEquals(a.getString(R.string.whole_update), waitForDialog());
    }

    @Test
    public void unreadableClientVersionQuits() throws Exception {
        File file = new File(ext, "Res/ClientVersion.ini");
        file.getParentFile().mkdirs();
        // "1.0" has two parts, so VersionNum throws and the start reports that it cannot read a
        // local file.
        Files.write(file.toPath(), "[AppSetting]\nVersion=1.0\n".getBytes());
        MilenoMainActivity a = Robolectric.buildActivity(MilenoMainActivity.class).setup().get();
        assertEquals(a.getString(R.string.get_local_file_failed), waitForDialog());
    }

    @Test
    public void unreadableConfigListQuits() throws Exception {
        // The row has one cell, fewer than the three columns ResTable needs, so LoadData returns
        // false.
        assertEquals(app.getString(R.string.get_local_file_failed), updateAgainst("badlist", (p, b) -> "AssetBundleName\tMD5\tSize\nconfig/x.ab\n"));
        // No completion is logged after the failure.
        assertEquals(0, completions("true"));
    }

    @Test
    public void unsavedClientVersionQuits() throws Exception {
        assertEquals(app.getString(R.string.unpack_failed), updateAgainst("nosave", (p, b) -> {
            File version = new File(ext, "Res/ClientVersion.ini"); // read already; a folder now, so the last save fails
            version.delete();
            version.mkdir();
            // An empty list, so the update goes on to the final save.
            return "AssetBundleName\tMD5\tSize\n";
        }));
        assertEquals(0, completions("true"));
    }

    /** An update from 1.0.0.1 to 1.0.0.2 with no patch and the given config list; the quit dialog's text. */
    private String updateAgainst(String server, ServerStandIn.Endpoint configList) throws Exception {
        persistClientVersion("1.0.0.1", server);
        // Header only, so the client has no config bundles yet.
        Files.write(new File(ext, "Res/ClientConfigResVersion.txt").toPath(), "AssetBundleName\tMD5\n".getBytes());
        // Each test uses its own server path under /001_com/test.
        String at = "/001_com/test/" + server;
        ServerStandIn.handle(at + "/ServerVersion.ini", (p, b) -> serverVersion("1.0.0.2", server));
        ServerStandIn.handle(at + "/1.0.0.2/android/patch/PatchVersion.txt",
                (p, b) -> "AssetName\tOldMD5\tPatchMD5\tSize\n1.0.0.2\t" + NEW_ZIP_MD5 + "\t1.0.0.1\t4499\n");
        ServerStandIn.handle(at + "/1.0.0.2/android/ConfigResVersion.txt", configList);
        Robolectric.buildActivity(MilenoMainActivity.class).setup();
        return waitForDialog();
    }

    @Test
    public void resumedDownloadKeepsOnlyWhatTheServerSends() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // ignores the range: the whole file with its length
        server.createContext("/whole", x -> reply(x, 200, "abcdef".length(), "abcdef"));
        // the rest of the file, chunked (no length)
        server.createContext("/rest", x -> reply(x, 206, 0, "def"));
        server.start();
        try {
            // Both files start as "abc", and each reply must leave "abcdef".
            for (String path : new String[] {"whole", "rest"}) {
                File file = new File(ext, path);
                Files.write(file.toPath(), "abc".getBytes());
                String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
                // The braces make an anonymous subclass to pass as the callback.
                ResDownloadCallBack callBack = new ResDownloadCallBack(url, ext.getPath(), path, false) {};
                // execute().get() blocks until the background download ends; its result must be
                // success.
                assertEquals(DownloadTask.DOWNLOAD_SUCESS, (int) new DownloadTask(url, ext.getPath(), path, callBack, false).execute().get());
                // For /whole, the 200 body replaces the local bytes instead of being appended; for
                // /rest, the 206 body is appended to them.
                assertEquals("abcdef", new String(Files.readAllBytes(file.toPath())));
            }
        } finally {
            server.stop(0);
        }
    }

    private static void reply(HttpExchange exchange, int status, long length, String body) throws java.io.IOException {
        // A length of 0 makes HttpServer send a chunked body with no Content-Length.
        exchange.sendResponseHeaders(status, length);
        exchange.getResponseBody().write(body.getBytes());
        exchange.close();
    }

    @Test
    public void failingDownloadRetriesThenQuits() throws Exception {
        persistClientVersion("1.0.0.5", "fail");
        AtomicInteger requests = new AtomicInteger();
        ServerStandIn.handle("/001_com/test/fail/ServerVersion.ini", (p, b) -> {
            requests.incrementAndGet();
            // Every request for the version file fails.
            throw new Exception("down");
        });
        MilenoMainActivity a = Robolectric.buildActivity(MilenoMainActivity.class).setup().get();
        assertEquals(a.getString(R.string.download_file_failed), waitForDialog());
        // One first try plus MaxDownloadCount retries before the quit dialog.
        assertEquals(1 + ResUpdateControler.MaxDownloadCount, requests.get());
    }

    @Test
    public void noNetworkQuits() throws Exception {
        // With no active network, IsNetworkAvailable returns false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MilenoMainActivity a = Robolectric.buildActivity(MilenoMainActivity.class).setup().get();
        assertEquals(a.getString(R.string.networkInvalid), waitForDialog());
    }

    @Test
    public void noHotFixCompletesFalseAtOnce() throws Exception {
        // without writable storage the start asks for it and runs no update
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MilenoMainActivity a = Robolectric.buildActivity(MilenoMainActivity.class).setup().get();
        assertEquals(a.getString(R.string.need_sdcard_write_authority), waitForDialog());
        // Neither result is logged, because no update ran.
        assertEquals(0, completions("true") + completions("false"));

        ClientData data = new ClientData();
        // Settings under which UpdateRes finishes at once with false.
        data.Load("ClientData.ini", "[SETTING]\nVERSIONFILE=ServerVersion.ini\nABCONFIG=0\nINFOMATION=0\n".getBytes());
        ResUpdateControler controler = new ResUpdateControler(a, a);
        // This activity made no controller, so a fresh one gets the data through reflection
        // instead of LoadClientData.
        Field field = ResUpdateControler.class.getDeclaredField("mClientData");
        field.setAccessible(true);
        field.set(controler, data);
        controler.UpdateRes();
        // false means no hot update was wanted; the update screen still goes away.
        assertEquals(1, completions("false"));
        assertTrue(updateDone(a));
    }

    @Test
    public void tablesAndIniFilesReadBackWhatTheyWrite() throws Exception {
        String ini = new File(ext, "v.ini").getPath();
        VersionInfo version = new VersionInfo();
        // The [Runtime] key IsConfigResVersionConfigCached is read into
        // IsXMLResVersionConfigCached, while IsResVersionConfigCached stays false.
        version.Load(ini, "[AppSetting]\nVersion=1.2.3.4\nResServerURL=http://r\n[Runtime]\nIsConfigResVersionConfigCached=true\n".getBytes());
        version.Save();
        VersionInfo back = new VersionInfo();
        back.Load(ini);
        assertEquals("1.2.3.4", back.Version.GetVersionStr());
        assertEquals("http://r", back.ResServerURL);
        assertTrue(back.IsXMLResVersionConfigCached);
        assertFalse(back.IsResVersionConfigCached);

        ClientResVersionManager table = ClientResVersionManager.getInstance();
        table.Clear();
        assertTrue(table.LoadData("AssetBundleName\tMD5\tIsBuildIn\na.ab\tm1\tfalse\nb.ab\tm2\ttrue\n".getBytes()));
        assertFalse(table.GetDataByName("a.ab").IsBuildIn);
        assertTrue(table.GetDataByName("b.ab").IsBuildIn);
        // The row lacks the IsBuildIn column, so LoadData rejects the whole text and the two
        // earlier rows stay.
        assertFalse(table.LoadData("AssetBundleName\tMD5\tIsBuildIn\nc.ab\tm3\n".getBytes()));
        assertEquals(2, table.GetAllData().size());
        // Cleared again because later tests share the instance.
        table.Clear();
    }

    private void persistClientVersion(String version, String server) throws Exception {
        File file = new File(ext, "Res/" + "ClientVersion.ini");
        file.getParentFile().mkdirs();
        // A client version file in the server's format, with both URLs pointing at this test's
        // server path.
        Files.write(file.toPath(), serverVersion(version, server).getBytes());
    }

    private static String serverVersion(String version, String server) {
        String url = ServerStandIn.url() + "/001_com/test/" + server;
        return "[AppSetting]\nVersion=" + version + "\nResServerURL=" + url + "\nVersionServerURL=" + url + "\n";
    }

    private byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(ext, path).toPath());
    }

    private static byte[] served(String path) throws Exception {
        return MilenoMainActivityTest.class.getClassLoader()
                .getResourceAsStream("www/001_com/res/1.0.0.2/android/" + path).readAllBytes();
    }

    private static long completions(String result) {
        // Counts ResUpdateComplete log lines with that result under the activity's tag.
        return ShadowLog.getLogsForTag("com.Na.Mileno").stream().filter(l -> l.msg.equals("ResUpdateComplete: " + result)).count();
    }

    private static boolean updateDone(MilenoMainActivity a) {
        // isShown is false once an ancestor, here the hidden update screen, is not visible.
        return !a.findViewById(R.id.progressBar1).isShown();
    }

    private static String waitForDialog() throws Exception {
        // Waits for a dialog that is showing, not just one that was created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // textView2 is the ConfirmDialog's content text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView2)).getText().toString();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Gives up after 20 seconds and names the latest dialog in the failure.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; latest dialog: " + ShadowDialog.getLatestDialog());
            }
            // Runs queued main-looper work such as AsyncTask results, then sleeps briefly so
            // background threads can move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
