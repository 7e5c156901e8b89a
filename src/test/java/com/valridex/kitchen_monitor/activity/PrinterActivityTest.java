/*
 * Robolectric tests for PrinterActivity's list, which holds one row both with and without a stored
 * printer. onlyRow builds the activity, checks that the adapter has one item, and renders row 0
 * through the adapter. Tests therefore write preferences before calling onlyRow.
 */
package com.valridex.kitchen_monitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrinterActivityTest {
    private static View onlyRow() {
        PrinterActivity printers = Robolectric.buildActivity(PrinterActivity.class).setup().get();
        ListView list = printers.findViewById(R.id.printerListView);
        assertEquals(1, list.getAdapter().getCount());
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void listsThePrinterStoredInSettings() {
        OmegaPreferences preferences = new OmegaPreferences(RuntimeEnvironment.getApplication());
        preferences.setPrinterIP("127.0.0.1");
        // Brand 3 is listed as "PANDA", and the address is shown with a "TCP:" prefix.
        preferences.setPrinterBrand(3);

        View row = onlyRow();

        assertEquals("PANDA", ((TextView) row.findViewById(R.id.deviceTextView)).getText().toString());
        assertEquals("TCP:127.0.0.1", ((TextView) row.findViewById(R.id.deviceDetailTextView)).getText().toString());
    }

    @Test
    public void withoutAPrinterShowsABlinkingUnselectedRow() {
        // Robolectric gives each test a fresh application, so no printer is stored here.
        TextView text = onlyRow().findViewById(R.id.menuTextView);

        assertEquals("Unselected State", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        // An attached animation is what makes the unselected row blink.
        assertNotNull(text.getAnimation());
    }
}
