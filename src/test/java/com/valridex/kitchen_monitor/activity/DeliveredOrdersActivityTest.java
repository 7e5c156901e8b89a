/*
 * Logs in, opens DeliveredOrdersActivity and waits until its flexbox holds one order card. With
 * the default data it checks that card's title, order number and single item, whose checkbox is
 * hidden; with the last items field replaced by null, the card must have no item rows.
 */
package com.valridex.kitchen_monitor.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.valridex.kitchen_monitor.Host;
import com.valridex.kitchen_monitor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class DeliveredOrdersActivityTest {
    private CmsServer cms;

    /**
     * The server is created inside deliveredCard, so every test must call it before tearDown stops
     * it.
     */
    @After
    public void tearDown() {
        cms.stop();
    }

    /** Logs in at a stand-in with the given data and waits for the one delivered card. */
    private View deliveredCard(Reader data) throws Exception {
        cms = Host.cms(data);
        Host.cloud(cms);
        Host.login();
        DeliveredOrdersActivity delivered = Robolectric.buildActivity(DeliveredOrdersActivity.class).setup().get();
        FlexboxLayout cards = delivered.findViewById(R.id.orderFlexBox);
        // Cards arrive from the back end's reply on the main looper; the wait ends at exactly one
        // card.
        Host.await(() -> cards.getChildCount() == 1);
        return cards.getChildAt(0);
    }

    @Test
    public void showsTheDoneOrdersAsReadOnlyCards() throws Exception {
        View card = deliveredCard(null);
        assertEquals("Breakfast", ((TextView) card.findViewById(R.id.menudesc)).getText().toString());
        assertEquals("TAKEAWAY#10050", ((TextView) card.findViewById(R.id.ordernumberTxt)).getText().toString());
        LinearLayout items = card.findViewById(R.id.orderLayout);
        assertEquals(1, items.getChildCount());
        assertEquals("Pancakes", ((TextView) items.getChildAt(0).findViewById(R.id.menuItemName)).getText().toString());
        // GONE, rather than checked or unchecked, is what makes the row read-only.
        assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.itemCheckbox).getVisibility());
    }

    @Test
    public void aDoneOrderWhoseItemsAreNullHasNoItemRows() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/cms-data.json")), StandardCharsets.UTF_8);
        // Cuts the file at its last "items" key and closes the JSON by hand, so this works only
        // while that key is the last field of the last object in the file's final array.
        View card = deliveredCard(new StringReader(data.substring(0, data.lastIndexOf("\"items\"")) + "\"items\": null}]}"));
        assertEquals(0, ((LinearLayout) card.findViewById(R.id.orderLayout)).getChildCount());
    }
}
