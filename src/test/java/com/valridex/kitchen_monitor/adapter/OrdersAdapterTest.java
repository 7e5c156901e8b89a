/*
 * Robolectric test of OrdersAdapter inside a GridView. order() builds an Order with a date,
 * employee "Sam", and one OrderItem of quantity 2 for each name given. The grid is laid out at a
 * fixed size so it creates its child views. The test then checks one card per order and one item
 * row per item, and that an order whose item list is null gives a card with no rows.
 */
package com.valridex.kitchen_monitor.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.modules.Order;
import com.valridex.kitchen_monitor.modules.OrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersAdapterTest {
    /**
     * Items are added through getItems, which relies on a new Order having a non-null item list.
     */
    private static Order order(String date, String... items) {
        Order order = new Order();
        order.setSDATE(date);
        order.setEMPLOYEENAME("Sam");
        for (String name : items) {
            OrderItem item = new OrderItem();
            item.setDESCRIPTION(name);
            item.setQTY(2);
            order.getItems().add(item);
        }
        return order;
    }

    @Test
    public void givesOneCardPerOrderWithItsItemRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        activity.setContentView(grid);
        grid.setAdapter(new OrdersAdapter(activity, R.layout.grid_order_item,
                List.of(order("2026-12-17 12:00:00", "Soup", "Bread"), order("2026-12-17 12:30:00", "Tea"))));
        // A GridView creates children only when laid out; 480 by 1600 pixels leaves room for both
        // cards.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1600);

        assertEquals(2, grid.getChildCount());
        View card = grid.getChildAt(1);
        assertEquals("2026-12-17 12:30:00", ((TextView) card.findViewById(R.id.ordertimeTxt)).getText().toString());
        LinearLayout items = card.findViewById(R.id.orderLayout);
        assertEquals(1, items.getChildCount());
        assertEquals("Tea", ((TextView) items.getChildAt(0).findViewById(R.id.menuItemName)).getText().toString());
        // A quantity of 2 is shown here as "2.0", whereas the board shows 3.0 as "3".
        assertEquals("2.0", ((TextView) items.getChildAt(0).findViewById(R.id.itemNbText)).getText().toString());
        assertEquals(2, ((LinearLayout) grid.getChildAt(0).findViewById(R.id.orderLayout)).getChildCount());

        Order withoutList = order("2026-12-17 13:00:00");
        withoutList.setItems(null);
        // getView is called directly, because a single card needs no grid layout.
        View emptyCard = new OrdersAdapter(activity, R.layout.grid_order_item, List.of(withoutList)).getView(0, null, grid);
        assertEquals(0, ((LinearLayout) emptyCard.findViewById(R.id.orderLayout)).getChildCount());
    }
}
