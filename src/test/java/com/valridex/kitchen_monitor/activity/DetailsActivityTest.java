/*
 * Robolectric tests for the settings screen, DetailsActivity, each run against a CmsServer that
 * setUp starts and registers with Host.cloud and that tearDown stops. A test opens the screen with
 * Host.settings, passing either the intent Host.login returns (the login path) or an intent whose
 * "fromlogin" extra is false. It then changes widgets and clicks save or skip. Results are checked
 * in three places: the values stored in OmegaPreferences, the activity started next, and the
 * widget states shown when the screen is opened again and reloads from the server.
 */
package com.valridex.kitchen_monitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.valridex.kitchen_monitor.Host;
import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /**
     * Server started fresh for each test; a test that registers another server with Host.cloud
     * must register this one again before it relies on it.
     */
    private CmsServer cms;
    private OmegaPreferences preferences;

    @Before
    public void setUp() throws Exception {
        // Passing null makes the server use its data file, as MainActivityTest.board does.
        cms = Host.cms(null);
        Host.cloud(cms);
        preferences = new OmegaPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopping here means no server outlives its test, even when an assertion fails.
        cms.stop();
    }

    /**
     * The row is a child index in workstationsLayout, counted from 0; ticking rows 0 and 2 is
     * saved as workstation list [1, 3], so with this data row r stands for workstation r + 1.
     */
    private static CheckBox workstation(DetailsActivity details, int row) {
        LinearLayout workstations = details.findViewById(R.id.workstationsLayout);
        return workstations.getChildAt(row).findViewById(R.id.workstationCheckbox);
    }

    @Test
    public void settingsAppliesTheStoredLinesAndSaveSendsThemBack() {
        // Host.login returns the login's intent, whose "fromlogin" extra is true, so the screen
        // opens on the login path.
        DetailsActivity details = Host.settings(Host.login());

        LinearLayout workstations = details.findViewById(R.id.workstationsLayout);
        // Row 1 is named "Cold kitchen", which shows the rows follow the order of the server's
        // workstation list.
        assertEquals("Cold kitchen", ((TextView) workstations.getChildAt(1).findViewById(R.id.workstationName)).getText().toString());
        // the data file's lines: 15 "-1", 18 "0", 19 "1", 6 "-2"
        assertTrue(((Switch) details.findViewById(R.id.costumernameSwitch)).isChecked());
        assertTrue(((RadioButton) details.findViewById(R.id.showtimeRb)).isChecked());
        assertTrue(((RadioButton) details.findViewById(R.id.doneitemRb)).isChecked());
        assertTrue(((RadioButton) details.findViewById(R.id.allRB)).isChecked());
        // Loading writes the server's values through to preferences, not only to the widgets.
        assertTrue(preferences.getShowCustName());
        assertTrue(preferences.getShowTime());
        assertTrue(preferences.getDoneByItem());

        workstation(details, 0).setChecked(true);
        workstation(details, 2).setChecked(true);
        ((Switch) details.findViewById(R.id.costumernameSwitch)).setChecked(false);
        ((RadioButton) details.findViewById(R.id.showdateRB)).setChecked(true);
        ((RadioButton) details.findViewById(R.id.doneorderRB)).setChecked(true);
        ((RadioButton) details.findViewById(R.id.tableRb)).setChecked(true);
        ((RadioButton) details.findViewById(R.id.thermalRB)).setChecked(true);
        ((EditText) details.findViewById(R.id.delaytimeedittext)).setText("10");
        ((EditText) details.findViewById(R.id.seconddelaytimeedittext)).setText("20");
        ((EditText) details.findViewById(R.id.printerIpEditText)).setText("127.0.0.1");
        ((Spinner) details.findViewById(R.id.printerNameEditText)).setSelection(2);
        ((Spinner) details.findViewById(R.id.printerTypeEditText)).setSelection(1);
        // A spinner delivers its selection through a message on the main looper, so the looper is
        // idled before save; otherwise the printer name and type would not yet be applied.
        shadowOf(Looper.getMainLooper()).idle();
        details.findViewById(R.id.saveBtn).performClick();

        assertEquals(MainActivity.class.getName(), Host.next(details).getComponent().getClassName());
        // Rows 0 and 2 were ticked, which saves as workstations 1 and 3.
        assertEquals(Arrays.asList(1, 3), preferences.getWorkstationsList());
        assertFalse(preferences.getShowCustName());
        assertTrue(preferences.getShowDate());
        assertTrue(preferences.getDoneByOrder());
        assertTrue(preferences.getIsThermal());
        // The table radio button stores order type 1; below, spinner position 2 stores printer
        // brand 3 and type position 1 stores printer type 2.
        assertEquals(1, preferences.getSelectedOrderType());
        assertEquals(10, preferences.getMinutesDelay());
        assertEquals(20, preferences.getSecondMinutesDelay());
        assertEquals("127.0.0.1", preferences.getPrinterIP());
        assertEquals(3, preferences.getPrinterBrand());
        assertEquals(2, preferences.getPrinterType());

        // the stand-in now returns the saved lines, and the screen shows them
        Intent fromDrawer = new Intent().putExtra("fromlogin", false);
        // Opening with "fromlogin" false reloads from the server, so the ticks and choices below
        // can only come from the lines the save sent.
        DetailsActivity again = Host.settings(fromDrawer);
        assertTrue(workstation(again, 0).isChecked());
        assertFalse(workstation(again, 1).isChecked());
        assertTrue(workstation(again, 2).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.costumernameSwitch)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.showdateRB)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.doneorderRB)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.tableRb)).isChecked());
        assertEquals("10", ((EditText) again.findViewById(R.id.delaytimeedittext)).getText().toString());
        assertEquals(2, ((Spinner) again.findViewById(R.id.printerNameEditText)).getSelectedItemPosition());
    }

    @Test
    public void aSaveAfterAFailedOneSendsOnlyItsOwnLines() throws Exception {
        // The first save fails because no server is listening; the second save, after the tick is
        // removed, must send only its own lines and none left over from the failed one.
        DetailsActivity details = Host.settings(Host.login());
        workstation(details, 0).setChecked(true);
        // A server that is started and then stopped gives an address where nothing listens, so the
        // save request fails.
        CmsServer gone = Host.cms(null);
        gone.stop();
        Host.cloud(gone);
        details.findViewById(R.id.saveBtn).performClick();
        // The test waits until the latest dialog has closed, which marks the end of the failed
        // save.
        Host.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The working server is registered again for the second save.
        Host.cloud(cms);
        workstation(details, 0).setChecked(false);
        details.findViewById(R.id.saveBtn).performClick();
        Host.next(details);
        // no workstation line reached the server: the board shows the orders of every workstation
        MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The board's first load runs one second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        FlexboxLayout cards = board.findViewById(R.id.orderFlexBox);
        // Three cards are all orders in the data file, which the board shows when no workstation
        // line is stored on the server.
        Host.await(() -> cards.getChildCount() == 3);
    }

    @Test
    public void skipGoesOnWithoutSaving() {
        DetailsActivity details = Host.settings(Host.login());
        workstation(details, 1).setChecked(true);
        details.findViewById(R.id.skipBtn).performClick();

        // Skip starts MainActivity just as save does.
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Preferences keep the values they held before any save: a null workstation list and a
        // minutes delay of -2.
        assertEquals(null, preferences.getWorkstationsList());
        assertEquals(-2, preferences.getMinutesDelay());
    }

    @Test
    public void localServerLoginFromSaveAndSkip() throws Exception {
        // A second server acts as the local server, selected by the "localhostSwitchpreference"
        // and "serviceurl" keys written below.
        CmsServer local = Host.cms(null);
        try {
            // commit writes synchronously, so the keys are in place before the login reads them.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("localhostSwitchpreference", true)
                    .putString("serviceurl", "127.0.0.1:" + local.getPort()).commit();
            Intent fromLogin = Host.login();
            // The cloud login's session is kept so the session obtained from the local server can
            // be told apart from it.
            String cloudSession = preferences.getXsession();

            DetailsActivity details = Host.settings(fromLogin);
            details.findViewById(R.id.saveBtn).performClick();
            assertEquals(MainActivity.class.getName(), Host.next(details).getComponent().getClassName());
            // Save closes the settings screen after starting the board.
            assertTrue(details.isFinishing());
            String localSession = preferences.getXsession();
            assertNotEquals(cloudSession, localSession);

            // Clearing the flag makes the next Host.login go through the login again; when the
            // flag is set, LoginActivity opens the board at once.
            preferences.setLoggedIn(false);
            DetailsActivity skipped = Host.settings(Host.login());
            cloudSession = preferences.getXsession();
            skipped.findViewById(R.id.skipBtn).performClick();
            assertEquals(MainActivity.class.getName(), Host.next(skipped).getComponent().getClassName());
            // Skip logs in at the local server as well, getting a session that differs from both
            // earlier ones.
            assertNotEquals(cloudSession, preferences.getXsession());
            assertNotEquals(localSession, preferences.getXsession());

            // the board, which reads the local server, works with the new session
            cms.stop();
            // The cloud server was stopped just before this, so three cards can only come from the
            // local server.
            MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            FlexboxLayout cards = board.findViewById(R.id.orderFlexBox);
            Host.await(() -> cards.getChildCount() == 3);
        } finally {
            // The local server is stopped even if an assertion above fails.
            local.stop();
        }
    }
}
