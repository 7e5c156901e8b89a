/*
 * Robolectric tests for LoginActivity, each run against a CmsServer started in setUp and stopped
 * in tearDown. A successful login through Host.login is checked in the intent it returns and in
 * the values stored in OmegaPreferences. A refused login is driven through the screen's fields and
 * waits for the refusal dialog. A stored logged-in flag makes a launcher start go straight to
 * MainActivity. The local-server switch and address are checked in the default shared preferences.
 */
package com.valridex.kitchen_monitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Switch;
import android.widget.EditText;

import com.valridex.kitchen_monitor.Host;
import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.helper.Helper;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private CmsServer cms;
    private OmegaPreferences preferences;

    @Before
    public void setUp() throws Exception {
        cms = Host.cms(null);
        Host.cloud(cms);
        preferences = new OmegaPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        cms.stop();
    }

    @Test
    public void loginStoresTheSessionAndOpensSettings() {
        Intent next = Host.login();

        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromlogin", false));
        // The stored session is a 36-character string; the loop below checks that it never appears
        // in a log.
        assertEquals(36, preferences.getXsession().length());
        // 1001 is the customer id that Host logs in with; the refused login below types the same
        // value.
        assertEquals(1001, preferences.getOmegaCustId());
        assertEquals(Host.EMAIL, preferences.getOmegaEmail());
        // The stored device id equals Helper.getDeviceId for this application.
        assertEquals(Helper.getDeviceId(RuntimeEnvironment.getApplication()), preferences.getDeviceid());
        assertEquals(1, preferences.getWorkstation());
        assertTrue(preferences.getLoggedIn());
        // the request log holds neither the credentials nor the session
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // The log message is passed as the failure text, so a failing run shows the line that
            // leaked.
            assertFalse(log.msg, log.msg.contains(Host.PASSWORD) || log.msg.contains(preferences.getXsession()));
        }
    }

    /** Waits for the login's answer: the stand-in's refusal in Helper.prepareDialog. */
    private static void awaitRefusal() {
        // The null check comes first because no alert dialog exists until the reply arrives.
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Wrong e-mail, password or customer id".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(Host.EMAIL);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("wrong");
        ((EditText) login.findViewById(R.id.custIdEditText)).setText("1001");
        // The reply arrives asynchronously, so the checks below run only after awaitRefusal.
        login.findViewById(R.id.loginBtn).performClick();

        awaitRefusal();
        // A refused login leaves the session empty and the logged-in flag false.
        assertEquals("", preferences.getXsession());
        assertFalse(preferences.getLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loggedInOpensTheBoardAtOnce() {
        preferences.setLoggedIn(true);
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // The launcher intent starts the activity as a home-screen start would.
        Intent launcher = packageManager.getLaunchIntentForPackage("com.valridex.kitchen_monitor");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();

        // With the flag set, the screen starts the board and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void localServerSwitchAndAddressAreStored() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((Switch) login.findViewById(R.id.localhostSwitch)).setChecked(true);
        ((EditText) login.findViewById(R.id.serviceUrlEditText)).setText("127.0.0.1:8080");
        // The click stores the switch and the address; with no credentials typed, the test waits
        // for the refusal so the login has finished before preferences are read.
        login.findViewById(R.id.loginBtn).performClick();
        awaitRefusal();

        // These are the same keys that DetailsActivityTest writes to select a local server.
        android.content.SharedPreferences prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(login);
        assertTrue(prefs.getBoolean("localhostSwitchpreference", false));
        assertEquals("127.0.0.1:8080", prefs.getString("serviceurl", ""));
    }
}
