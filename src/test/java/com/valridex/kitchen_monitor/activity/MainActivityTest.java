/*
 * Robolectric tests for the order board, MainActivity. The board helper starts a CmsServer from
 * its data file or from inline JSON, registers it with Host.cloud, logs in, and builds the
 * activity. Tests advance the main looper's clock to trigger loads, then wait through Host.await
 * until the FlexboxLayout of cards holds the expected count. The tests cover the load timing,
 * polling after failures, the end of polling with the screen, card labels, delay colours,
 * quantities, and marking whole orders or ticked items done. cms is set by board or by the test
 * itself and is stopped in tearDown.
 */
package com.valridex.kitchen_monitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.valridex.kitchen_monitor.Host;
import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.modules.Order;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private CmsServer cms;
    /**
     * JUnit creates a new test instance for every test, so this field is new each time.
     */
    private final OmegaPreferences preferences = new OmegaPreferences(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        cms.stop();
    }

    /** Logs in at a stand-in with the given data (null: the data file) and opens the board. */
    private MainActivity board(String data) throws Exception {
        // Inline JSON is handed over through a StringReader; null keeps the server's data file.
        cms = Host.cms(data == null ? null : new StringReader(data));
        Host.cloud(cms);
        // The login comes before the board is built because the board's requests use the stored
        // session; with an "expired" session its replies are not ok.
        Host.login();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static FlexboxLayout cards(MainActivity board) {
        return board.findViewById(R.id.orderFlexBox);
    }

    private static void awaitCards(MainActivity board, int count) {
        // Host.await checks the count again until it matches.
        Host.await(() -> cards(board).getChildCount() == count);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Rows without a menuItemName view are recorded as "--", so tests can check where such rows
     * sit between named items.
     */
    private static List<String> itemNames(View card) {
        LinearLayout items = card.findViewById(R.id.orderLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.menuItemName);
            names.add(name == null ? "--" : name.getText().toString());
        }
        return names;
    }

    @Test
    public void boardLoadsAfterOneSecondThenEveryThirtyAndOnRefresh() throws Exception {
        MainActivity board = board(null);
        // The first load is scheduled one second after the board opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitCards(board, 3);

        View table = cards(board).getChildAt(0);
        assertEquals("TABLE#12", text(table, R.id.ordernumberTxt));
        assertEquals("Lunch", text(table, R.id.menudesc));
        assertEquals("2026-12-17 12:20:00", text(table, R.id.ordertimeTxt));
        assertEquals("Sam", text(table, R.id.employeenameTxt));
        assertEquals(View.GONE, table.findViewById(R.id.customernameTxt).getVisibility());
        assertEquals("Nut allergy", text(table, R.id.orderremarktxt));
        assertEquals(List.of("Burger", "--", "Fries", "Steak", "--"), itemNames(table));
        LinearLayout items = table.findViewById(R.id.orderLayout);
        assertEquals("2", text(items.getChildAt(0), R.id.itemNbText));
        assertEquals(">>no onion", text(items.getChildAt(0), R.id.remarkitemTxt));
        assertEquals("2.5", text(items.getChildAt(2), R.id.itemNbText));
        assertEquals(0xFF000000, ((TextView) items.getChildAt(2).findViewById(R.id.menuItemName)).getCurrentTextColor());
        assertEquals(0xFFF8091D, ((TextView) items.getChildAt(3).findViewById(R.id.menuItemName)).getCurrentTextColor());
        // Item checkboxes are hidden here; they are visible only when done-by-item is set.
        assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.itemCheckbox).getVisibility());
        // a table order prints the items of its latest batch
        Order order = (Order) table.findViewById(R.id.printOrderBtn).getTag(R.id.obj);
        assertEquals(2, order.getTempTableOrderItem().size());
        assertEquals("Time: 2026-12-17 13:00", text(cards(board).getChildAt(2), R.id.deliverytimeTxt));

        // Clearing the cards first proves that the 30-second poll drew them again rather than
        // leaving the first load's cards.
        cards(board).removeAllViews();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        awaitCards(board, 3);

        cards(board).removeAllViews();
        // A refresh click loads at once, without waiting for the timer.
        board.findViewById(R.id.refreshImageView).performClick();
        awaitCards(board, 3);
    }

    @Test
    public void failedLoadKeepsPolling() throws Exception {
        // This server is started and then stopped, giving an address where nothing listens.
        CmsServer gone = Host.cms(null);
        gone.stop();
        MainActivity board = board(null);
        // board registers a working server, so its cloud URL is read here before the app is sent
        // to the dead address.
        String live = PreferenceManager.getDefaultSharedPreferences(board).getString("cloudserviceurl", "");
        Host.cloud(gone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The latest dialog closing marks the end of the failed load, which drew no cards.
        Host.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, cards(board).getChildCount());

        // Restoring the working URL shows that the poll is still scheduled after the failure.
        PreferenceManager.getDefaultSharedPreferences(board).edit().putString("cloudserviceurl", live).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        awaitCards(board, 3);

        // a reply that is not ok, such as an expired session's, keeps polling too
        String session = preferences.getXsession();
        // A bad session makes the server answer with a reply that is not ok.
        preferences.setXsession("expired");
        cards(board).removeAllViews();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Host.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With the real session restored, the next 30-second poll must draw the cards again.
        preferences.setXsession(session);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        awaitCards(board, 3);
    }

    @Test
    public void pollingEndsWithTheScreen() throws Exception {
        cms = Host.cms(null);
        Host.cloud(cms);
        Host.login();
        // The controller is kept so the test can take the screen through pause, stop and destroy.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitCards(screen.get(), 3);

        // Each load shows a dialog, so an unchanged count of shown dialogs after another 30
        // seconds means no poll ran.
        int shown = ShadowDialog.getShownDialogs().size();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("no poll after destroy", shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The order time is set in half-minute steps, for example 19 × 30,000 ms = 570,000 ms = 9.5
     * minutes ago. The table number also serves as invoice number and item ID, and WRKSTID 1
     * matches the user's workstation. The fixed STIME gives every card the time "09:08:07".
     */
    private static String order(int table, int minutesAgoTimesTwo, double qty) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new Date(System.currentTimeMillis() - minutesAgoTimesTwo * 30_000L));
        return "{\"INVOICENUMBER\": " + table + ", \"TABLENUMBER\": " + table + ", \"WRKSTID\": 1, \"SDATE\": \"" + date
                + "\", \"items\": [{\"ID\": " + table + ", \"BATCHNUMBER\": 1, \"QTY\": " + qty
                + ", \"DESCRIPTION\": \"Soup\", \"STIME\": \"2026-12-17 09:08:07\"}]}";
    }

    @Test
    public void typeRangesDelayColoursTimeAndQuantities() throws Exception {
        // Delays of 10 and 20 minutes define three colour bands, and showing the time makes
        // ordertimeTxt show the item's STIME.
        preferences.setMinutesDelay(10);
        preferences.setSecondMinutesDelay(20);
        preferences.setShowTime(true);
        // The table numbers lie at the label borders: 9999, 10000, 19999 and 20000. The last
        // order's item array is replaced by null through the regular expression.
        MainActivity board = board("{\"users\": [{\"email\": \"" + Host.EMAIL + "\", \"password\": \"" + Host.PASSWORD
                + "\", \"custId\": 1001, \"workstation\": 1}], \"settings\": [], \"orders\": ["
                + order(9999, 19, 3.0) + "," + order(10000, 21, 1.234) + ","
                + order(19999, 39, 1) + "," + order(20000, 41, 1) + ","
                + order(7, 0, 1).replaceFirst("\\[.*]", "null") + "]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitCards(board, 5);
        // the timer shows the time since the order: 9.5 minutes
        assertTrue(text(cards(board).getChildAt(0), R.id.timer).matches("00:09:3\\d"));
        // an order whose items are null is drawn without item rows
        assertEquals(List.of(), itemNames(cards(board).getChildAt(4)));

        String[] labels = {"TABLE#9999", "TAKEAWAY#10000", "TAKEAWAY#19999", "DELIVERY#20000"};
        // 9.5 minutes: on time; 10.5 and 19.5: late; 20.5: very late
        int[] colours = {0xFFE8F5E9, 0xFFFFE082, 0xFFFFE082, 0xFFEF9A9A};
        // The first four cards come in the order given in the data.
        for (int i = 0; i < 4; i++) {
            View card = cards(board).getChildAt(i);
            assertEquals(labels[i], text(card, R.id.ordernumberTxt));
            assertEquals("09:08:07", text(card, R.id.ordertimeTxt));
            GradientDrawable background = (GradientDrawable) card.findViewById(R.id.contentLayout).getBackground();
            assertEquals(labels[i], colours[i], background.getColor().getDefaultColor());
        }
        LinearLayout items = cards(board).getChildAt(0).findViewById(R.id.orderLayout);
        // A quantity of 3.0 is shown as "3" and 1.234 as "1.23".
        assertEquals("3", text(items.getChildAt(0), R.id.itemNbText));
        items = cards(board).getChildAt(1).findViewById(R.id.orderLayout);
        assertEquals("1.23", text(items.getChildAt(0), R.id.itemNbText));

        // With the second delay set to -2, the 20.5-minute card goes back to the on-time colour
        // after a refresh.
        preferences.setSecondMinutesDelay(-2);
        board.findViewById(R.id.refreshImageView).performClick();
        // The test waits on the colour, because the count is already 5 before the reload finishes.
        Host.await(() -> cards(board).getChildCount() == 5 && ((GradientDrawable) cards(board).getChildAt(3)
                .findViewById(R.id.contentLayout).getBackground()).getColor().getDefaultColor() == 0xFFE8F5E9);
    }

    @Test
    public void doneButtonAndLongPressMarkOrdersDone() throws Exception {
        MainActivity board = board(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitCards(board, 3);

        // The done button on the third card marks that order done, and the reload leaves two
        // cards.
        cards(board).getChildAt(2).findViewById(R.id.getDoneByOrdergetDoneByOrder).performClick();
        awaitCards(board, 2);
        assertEquals("TAKEAWAY#10042", text(cards(board).getChildAt(1), R.id.ordernumberTxt));

        // A long press opens an action dialog, and its doneLayout marks the whole order done.
        cards(board).getChildAt(1).findViewById(R.id.contentLayout).performLongClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        actions.findViewById(R.id.doneLayout).performClick();
        awaitCards(board, 1);
        assertEquals("TABLE#12", text(cards(board).getChildAt(0), R.id.ordernumberTxt));
    }

    @Test
    public void doneByItemSendsOnlyTheTickedItemsOfTheCard() throws Exception {
        // Done-by-item is set before the board opens, so the item checkboxes are shown.
        preferences.setDoneByItem(true);
        MainActivity board = board(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitCards(board, 3);

        LinearLayout tableItems = cards(board).getChildAt(0).findViewById(R.id.orderLayout);
        // Row 2 of the table card is Fries, as in the item names checked in the first test.
        CheckBox fries = tableItems.getChildAt(2).findViewById(R.id.itemCheckbox);
        assertEquals(View.VISIBLE, fries.getVisibility());
        fries.setChecked(true);
        // A tick on another card must not be sent when the first card is marked done.
        LinearLayout takeawayItems = cards(board).getChildAt(1).findViewById(R.id.orderLayout);
        ((CheckBox) takeawayItems.getChildAt(0).findViewById(R.id.itemCheckbox)).setChecked(true);

        cards(board).getChildAt(0).findViewById(R.id.contentLayout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.doneLayout).performClick();
        // The test also waits for Fries to disappear, because the card count stays 3.
        Host.await(() -> cards(board).getChildCount() == 3
                && !itemNames(cards(board).getChildAt(0)).contains("Fries"));
        assertEquals(List.of("Burger", "--", "Steak", "--"), itemNames(cards(board).getChildAt(0)));
        // The takeaway card still lists Salad, its ticked row 0, so only the first card's ticks
        // were sent.
        assertEquals(List.of("Salad"), itemNames(cards(board).getChildAt(1)));

        // the reload dropped the ticks: a long press now marks the whole order done
        cards(board).getChildAt(0).findViewById(R.id.contentLayout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.doneLayout).performClick();
        // With no ticks left, the table order is marked done as a whole, leaving two cards.
        awaitCards(board, 2);
    }
}
