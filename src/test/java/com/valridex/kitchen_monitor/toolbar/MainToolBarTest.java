/*
 * Robolectric tests of the navigation drawer that MainActivity and AccountActivity share, run
 * against a CmsServer obtained from Host. Before each test the server is handed to Host.cloud and
 * Host.login is called, and after each test it is stopped. The tests check the drawer's row titles
 * and the activity each row starts, and that the Settings row is dropped when the local-server
 * preference is on. They also check that logout asks for confirmation, opens login and leaves the
 * old session refused by the server, and that AccountActivity's drawer button finishes that
 * screen.
 */
package com.valridex.kitchen_monitor.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valridex.kitchen_monitor.Host;
import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.activity.AccountActivity;
import com.valridex.kitchen_monitor.activity.DeliveredOrdersActivity;
import com.valridex.kitchen_monitor.activity.DetailsActivity;
import com.valridex.kitchen_monitor.activity.LoginActivity;
import com.valridex.kitchen_monitor.activity.MainActivity;
import com.valridex.kitchen_monitor.connectivity.RestClient;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.modules.GetWorkstaionResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class MainToolBarTest {
    /**
     * A server is obtained in each setUp and stopped in tearDown, so no test sees sessions or data
     * changes left by another.
     */
    private CmsServer cms;
    private OmegaPreferences preferences;

    @Before
    public void setUp() throws Exception {
        cms = Host.cms(null);
        Host.cloud(cms);
        Host.login();
        preferences = new OmegaPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        cms.stop();
    }

    /**
     * Builds each row with the adapter's getView instead of reading laid-out children, so every
     * row is read, in adapter order, whether or not it would be on screen.
     */
    private static List<String> titles(ListView drawer) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            titles.add(((TextView) row.findViewById(R.id.drawer_itemName)).getText().toString());
        }
        return titles;
    }

    /**
     * Each call takes one intent off Robolectric's queue of started activities, so several calls
     * in a row each see the intent their own click started.
     */
    private static Intent select(MainActivity board, int row) {
        ListView drawer = board.findViewById(R.id.NavigationDrawer);
        drawer.performItemClick(null, row, row);
        return shadowOf(board).getNextStartedActivity();
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = board.findViewById(R.id.NavigationDrawer);
        assertEquals(List.of("Account", "Delivered orders", "Settings", "Logout"), titles(drawer));

        DrawerLayout drawerLayout = board.findViewById(R.id.drawer_layout);
        // Collects every state the drawer reports, so the assertion below can require exactly one
        // SETTLING and no other state.
        List<Integer> states = new ArrayList<>();
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });
        board.findViewById(R.id.OpenNavigationDrawerButton).performClick();
        // the drawer starts to slide open (Robolectric draws no frames to finish the slide)
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), states);

        // Clears any activity started during setup, so each select returns the intent from its
        // click and not one queued at launch.
        shadowOf(board).clearNextStartedActivities();
        assertEquals(AccountActivity.class.getName(), select(board, 0).getComponent().getClassName());
        assertEquals(DeliveredOrdersActivity.class.getName(), select(board, 1).getComponent().getClassName());
        Intent settings = select(board, 2);
        assertEquals(DetailsActivity.class.getName(), settings.getComponent().getClassName());
        // Defaulting to true makes the check fail when the extra is missing, so the intent must
        // carry fromlogin set to false.
        assertFalse(settings.getBooleanExtra("fromlogin", true));
    }

    @Test
    public void settingsIsHiddenWithTheLocalServerSwitchOn() {
        // commit writes synchronously, so the preference is already set when setup fills the
        // drawer.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("localhostSwitchpreference", true).commit();
        MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(List.of("Account", "Delivered orders", "Logout"), titles(board.findViewById(R.id.NavigationDrawer)));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        // Captured before logout so the same session can be tried against the server once logout
        // has run.
        String session = preferences.getXsession();
        MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(board).clearNextStartedActivities();
        // Row 3 is Logout, going by the order the first test asserts.
        select(board, 3);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to log out?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), Host.next(board).getComponent().getClassName());
        assertFalse(preferences.getLoggedIn());
        assertTrue(board.isFinishing());
        // A one-element array lets the anonymous callback store its result where the waiting
        // lambda can read it.
        String[] status = new String[1];
        RestClient.getInstance(board, true).getCMSService().getWorkStationData(session, 1001, 1,
                preferences.getDeviceid(), new Callback<GetWorkstaionResult>() {
                    @Override
                    public void success(GetWorkstaionResult result, Response response) {
                        status[0] = result.getResponse().getStatus();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        status[0] = "failure";
                    }
                });
        Host.await(() -> status[0] != null);
        // "error" means the server answered and refused the session; a transport error would leave
        // "failure" instead.
        assertEquals("error", status[0]);
    }

    @Test
    public void minimizedModeHasABackArrow() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(View.GONE, account.findViewById(R.id.refreshImageView).getVisibility());

        // In AccountActivity the drawer button closes the screen instead of opening a drawer, so
        // the check is that the activity is finishing.
        account.findViewById(R.id.OpenNavigationDrawerButton).performClick();

        assertTrue(account.isFinishing());
    }
}
