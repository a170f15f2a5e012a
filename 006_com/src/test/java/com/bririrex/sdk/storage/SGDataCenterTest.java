/*
 * Robolectric tests of SGDataCenter's event rows and timed upload. Each event becomes a
 * URL-encoded query string in dc_log, read back oldest first through SGDBDataCenter.queryRecent.
 * init(context, batch, interval) starts posting batches to the uploadLogURL held in SGGameProxy's
 * properties. Setup gives every test fresh properties pointing at ServerStandIn's /sg/log, stops
 * any posting and inits without batch settings.
 */
package com.bririrex.sdk.storage;

import android.content.Context;

import com.bririrex.game.SGGameProxy;
import com.bririrex.sdk.model.DCBean;

import host.ServerStandIn;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garritix.dtzr.ly.UnitySide.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SGDataCenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SGDataCenter center = SGDataCenter.getInstance();

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        // SGConfig.getUploadLogURL reads from these properties, so they must be assigned here
        // because no initWithConfig runs in these tests.
        SGGameProxy.instance().mProperties = new Properties();
        uploadTo("/sg/log");
        center.stopPost();
        center.init(context);
    }

    @After
    public void tearDown() {
        center.stopPost();
    }

    private static void uploadTo(String path) {
        SGGameProxy.instance().mProperties.setProperty("uploadLogURL", ServerStandIn.url() + path);
    }

    private DCBean[] rows() {
        return SGDBDataCenter.queryRecent(new SGDBHelper(context), 100);
    }

    @Test
    public void eventsAreStoredAsQueryStrings() {
        center.onPause();
        center.logRoleUpgrade("名 字&", "3");
        DCBean[] rows = rows();
        assertEquals(2, rows.length);
        assertTrue(rows[0].getInfo().startsWith("func=onPause&"));
        String upgrade = rows[1].getInfo();
        // Under URL encoding a space becomes + and & becomes %26, so a role name cannot split the
        // query string.
        assertTrue(upgrade.startsWith("func=logRoleUpgrade&roleName=%E5%90%8D+%E5%AD%97%26&level=3&"));
        // Every row also carries common fields such as sdk_platform and platform.
        assertTrue(upgrade.contains("&sdk_platform=Android&platform=uc&"));
        assertFalse(upgrade.endsWith("&"));
    }

    @Test
    public void timerUploadsBatchesAndDeletesThemOnOk() throws Exception {
        center.onPause();
        center.onResume();
        center.onDestroy();
        // Batch 2 with a 3000 ms interval: the first post takes the two oldest rows, leaving
        // onDestroy until the next tick removes it.
        center.init(context, 2, 3000);
        waitFor(() -> rows().length == 1);
        assertEquals(1, rows().length);
        assertTrue(rows()[0].getInfo().startsWith("func=onDestroy&"));
        waitFor(() -> rows().length == 0);
    }

    @Test
    public void rowsStayWhenReplyIsNotOk() throws Exception {
        final AtomicInteger posts = new AtomicInteger();
        ServerStandIn.handle("/sg/refuse", (params, body) -> {
            posts.incrementAndGet();
            return "{\"code\":-1,\"msg\":\"busy\"}";
        });
        uploadTo("/sg/refuse");
        center.logActive();
        // A reply with code -1 is not OK, so the logged row is never deleted, however many posts
        // are made.
        center.init(context, 10, 1000);
        waitFor(() -> posts.get() >= 2); // the second post shows the first reply was handled
        assertEquals(1, rows().length);
    }

    @Test
    public void batchAndIntervalOutOfBoundsKeepTheirValues() throws Exception {
        Field interval = SGDataCenter.class.getDeclaredField("postIntervalMillis");
        interval.setAccessible(true);
        center.init(context, 3, 2000);
        assertEquals(3, center.batchSize);
        assertEquals(2000, interval.getInt(center));
        // Batch 0 and interval 999 are out of bounds, so the earlier 3 and 2000 remain.
        center.init(context, 0, 999);
        assertEquals(3, center.batchSize);
        assertEquals(2000, interval.getInt(center));
    }
}
