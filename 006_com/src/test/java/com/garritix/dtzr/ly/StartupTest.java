/*
 * Robolectric tests of the startup flow and of the login and logout answers Unity gets. A granted
 * READ_PHONE_STATE lets StartupActivity go straight on to UnityPlayerNativeActivity. A denied one
 * leads to a dialog whose negative button finishes the activity. The SDK answers are posted to the
 * main looper, so each test idles it before reading them back from the log through UnitySide.
 * freshSdk runs before every test and stopUploads after it, so no test inherits another's UC
 * session or SGDataCenter posting.
 */
package com.garritix.dtzr.ly;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.NtModuleImpl_LY;
import com.bririrex.sdk.storage.SGDataCenter;

import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Before
    public void freshSdk() throws Exception {
        // A new UC SDK session for each test (the stand-in is a process-wide singleton).
        Field sdk = UCGameSdk.class.getDeclaredField("sdk");
        // The field is not public to the test, so access is opened first; passing null as the
        // target is how a static field is set by reflection.
        sdk.setAccessible(true);
        sdk.set(null, null);
    }

    @After
    public void stopUploads() {
        // Stops SGDataCenter's posting so it does not run on into the next test.
        SGDataCenter.getInstance().stopPost();
    }

    /**
     * Runs every task queued on the main looper; SDK answers reach Unity only once this has run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionStartsUnityActivity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // setup() drives create, start and resume, so the permission check and the start of the
        // next activity have both happened by the time get() returns.
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(UnityPlayerNativeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionShowsSettingsDialogAndQuits() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric does not answer the permission request itself, so the denial is fed back by
        // hand with request code 0 and the activity's own PERMISSION array.
        activity.onRequestPermissionsResult(0, StartupActivity.PERMISSION, new int[] { PackageManager.PERMISSION_DENIED });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(activity).getNextStartedActivity(); // the platform's permission page
        // No second start follows the settings page, so a denial never reaches the Unity activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the button's work finish before isFinishing is checked.
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sgInitThenAuthLoginSendsSession() throws Exception {
        // Building the Unity activity starts the SDK init, and idling lets its answer arrive
        // before the login is sent.
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        idle();
        new NtModuleImpl_LY().authLogin("{}");
        idle();
        JSONObject login = UnitySide.lastJson("_OnLogin");
        assertEquals("", login.getString("Error"));
        // SessionID is itself JSON text whose sid must equal the SDK's current sid.
        assertEquals(UCGameSdk.defaultSdk().getSid(), new JSONObject(login.getString("SessionID")).getString("sid"));
        assertFalse(UCGameSdk.defaultSdk().getSid().isEmpty());

        // UC logout code 0: Unity hears _OnLogout; a second logout (-11, not logged in) is not told.
        new NtModuleImpl_LY().authLogout("");
        idle();
        assertEquals("", UnitySide.lastMessage("_OnLogout"));
        // Emptying the log makes lastMessage see only what the second logout sends.
        org.robolectric.shadows.ShadowLog.clear();
        new NtModuleImpl_LY().authLogout("");
        idle();
        assertNull(UnitySide.lastMessage("_OnLogout"));
    }

    @Test
    public void loginBeforeUcInitReportsFailure() throws Exception {
        // Only create() runs here, not the full setup.
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).create().get();
        freshSdk(); // the init answer is lost: the SDK is not initialised when the login comes
        idle();
        new NtModuleImpl_LY().authLogin("{}");
        idle();
        JSONObject login = UnitySide.lastJson("_OnLogin");
        // Without an initialised SDK the login answer carries the error text and an empty
        // SessionID.
        assertEquals("Login FAILED", login.getString("Error"));
        assertEquals("", login.getString("SessionID"));
    }
}
