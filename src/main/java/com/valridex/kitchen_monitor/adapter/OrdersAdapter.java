/*
 * Renders each Order as a card in a grid, showing the order time, the employee name and one
 * inflated kitchen_item row per order item with its description and quantity. getView inflates
 * grid_order_item only when no recycled view is given. It caches that view's children in a
 * ViewHolder stored as the view tag. On every bind it clears and rebuilds the item rows. Each
 * card's height is fixed to half the screen height minus 70 pixels, taken from getScreenHeight.
 */
package com.valridex.kitchen_monitor.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.modules.Order;
import com.valridex.kitchen_monitor.modules.OrderItem;

import java.util.List;

public class OrdersAdapter extends ArrayAdapter<Order> {

    /**
     * Same list passed to the ArrayAdapter superclass, so getView reads the orders the adapter
     * holds.
     */
    private List<Order> orders;
    private Context context;
    private int resourceId;


    /**
     * textViewResourceId goes only to the superclass; getView always inflates grid_order_item.
     * context must be an Activity, because getView casts it to get the layout inflater.
     */
    public OrdersAdapter(Context context, int textViewResourceId, List<Order>  orders) {
        super(context, textViewResourceId, orders);
        this.context = context;
        this.orders = orders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.grid_order_item, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.orderstatusTxt = rowView.findViewById(R.id.menudesc);
            viewHolder.employeenameTxt = rowView.findViewById(R.id.employeenameTxt);
            viewHolder.ordertimeTxt = rowView.findViewById(R.id.ordertimeTxt);
            viewHolder.orderLayout = rowView.findViewById(R.id.orderLayout);
            viewHolder.mainRelLayout = rowView.findViewById(R.id.mainRelLayout);

            // Later binds of a recycled row use this tag to find its cached views without
            // repeating the findViewById lookups.
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        Order order = orders.get(position);


        holder.ordertimeTxt.setText(order.getSDATE());

        // A recycled row still holds the previous order's item views, and without this clear they
        // would pile up alongside the new order's items.
        if ((holder.orderLayout.getChildCount() > 0)) {
            holder.orderLayout.removeAllViews();
        }

        // The name is set only when it is non-null and non-empty; otherwise a recycled row's name
        // is cleared.
        if (order.getEMPLOYEENAME() != null && !order.getEMPLOYEENAME().isEmpty()) {
            holder.employeenameTxt.setText(order.getEMPLOYEENAME());
        } else {
            holder.employeenameTxt.setText("");
        }

        // Inflates one kitchen_item view per item. A null or empty list leaves the card with no
        // item rows.
        for (int i = 0; order.getItems() != null && i < order.getItems().size(); i++) {
            View itemOrderView = LayoutInflater.from(context)
                    .inflate(R.layout.kitchen_item, null);
            RelativeLayout relativeLayout = itemOrderView.findViewById(R.id.itemBasket);

            // Each item view is freshly inflated, so a null or empty description leaves the
            // layout's default text rather than another item's name.
            if (order.getItems().get(i).getDESCRIPTION() != null && !order.getItems().get(i).getDESCRIPTION().isEmpty()) {
                TextView itemNameTxt = itemOrderView.findViewById(R.id.menuItemName);
                itemNameTxt.setText(order.getItems().get(i).getDESCRIPTION());
            }

            TextView itemNumberTxt = itemOrderView.findViewById(R.id.itemNbText);
            // Concatenating with "" turns the quantity into a String whatever its type, so the
            // text overload of setText is used.
            itemNumberTxt.setText(order.getItems().get(i).getQTY() + "");

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.orderLayout.addView(itemOrderView,params);
        }
        // New layout params replace the card's previous ones on each bind, and the height is then
        // overwritten. On a 1920-pixel-high screen, 1920 / 2 - 70 = 890 pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.mainRelLayout.setLayoutParams(layoutParams);
        holder.mainRelLayout.getLayoutParams().height = getScreenHeight(context) / 2 - 70;

        return rowView;
    }

    /**
     * Reads the full display height in pixels from the default display's metrics, obtained through
     * the window service.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Holds the cached child views of one grid_order_item row and is created once per inflated
     * view.
     */
    static class ViewHolder {
        TextView orderstatusTxt;
        TextView employeenameTxt;
        TextView ordertimeTxt;
        LinearLayout orderLayout;
        RelativeLayout mainRelLayout;
    }
}
