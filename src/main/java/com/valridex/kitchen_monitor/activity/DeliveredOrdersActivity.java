/*
 * Shows the workstation's orders as cards in a flexbox. onCreate builds the toolbar and calls
 * getWorkstationOrders, which queries the server through RestClient using the session, customer,
 * workstation and device stored in OmegaPreferences. When the response status is ok, drawOrders
 * rebuilds the cards from the returned list. Each card lists its items with quantity and remark,
 * and getStatus labels the order by its table number. The OnlineActions dialog is dismissed on
 * success and on failure alike.
 */
package com.valridex.kitchen_monitor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.adapter.OrdersAdapter;
import com.valridex.kitchen_monitor.connectivity.RestClient;
import com.valridex.kitchen_monitor.helper.Helper;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.logic.OnlineActions;
import com.valridex.kitchen_monitor.modules.GetOrdersResult;
import com.valridex.kitchen_monitor.modules.Order;
import com.valridex.kitchen_monitor.toolbar.MainToolBar;
import com.valridex.kitchen_monitor.toolbar.ToolBarMode;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeliveredOrdersActivity extends AppCompatActivity {

    private OmegaPreferences omegaPreferences;

    private FlexboxLayout orderFlexBox;
    private OrdersAdapter ordersAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivered_orders);
        omegaPreferences = new OmegaPreferences(this);
        MainToolBar mainToolBar = new MainToolBar(this, null, ToolBarMode.Minimized);
        mainToolBar.BuildToolbar("Delivered orders");
        orderFlexBox = (FlexboxLayout) findViewById(R.id.orderFlexBox);
        getWorkstationOrders();
    }

    public void getWorkstationOrders() {
        final OnlineActions onlineActions = (OnlineActions) Helper.getProvider(DeliveredOrdersActivity.this);
        // Retrofit delivers these callbacks on the main thread, so drawOrders can touch views
        // directly.
        RestClient.getInstance(DeliveredOrdersActivity.this, false).getCMSService().getWorkStationOrders(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(), omegaPreferences.getWorkstation(), omegaPreferences.getDeviceid(), -1, new Callback<GetOrdersResult>() {
            @Override
            public void success(GetOrdersResult subResponse, Response response) {
                // Any other status draws nothing and leaves the previous cards in place. The
                // dialog is still dismissed below.
                if (subResponse.getResponse().getStatus().equalsIgnoreCase("ok")) {
                    drawOrders(subResponse.getResponse().getOrders());
                }
                onlineActions.dismissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // Errors are not shown. Only the dialog is closed, so the screen keeps whatever it
                // displayed before.
                onlineActions.dismissDialog();
            }
        });
    }

    /**
     * Removes all cards before adding new ones, so a second call does not duplicate orders. An
     * empty list leaves the flexbox empty.
     */
    private void drawOrders(List<Order> list) {

        orderFlexBox.removeAllViews();

        int displayWidth = getScreenWidth(this);

        for (int i = 0; i < list.size(); i++) {

            Order order = list.get(i);

            LayoutInflater inflaterroot = LayoutInflater.from(this);
            // Inflated without a parent, so the card takes its size from the params set below. Its
            // width is a quarter of the screen, for example 270 px on a 1080 px wide display, and
            // its height wraps its content.
            RelativeLayout parent = (RelativeLayout) inflaterroot.inflate(R.layout.grid_order_item, null);
            RelativeLayout contentLayout = (RelativeLayout) parent.findViewById(R.id.contentLayout);
            ScrollView itemsScrollView = (ScrollView) parent.findViewById(R.id.itemsScrollview);
            parent.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, RelativeLayout.MarginLayoutParams.WRAP_CONTENT));
            TextView menuDescTxt = (TextView) parent.findViewById(R.id.menudesc);
            TextView ordernumberTxt = (TextView) parent.findViewById(R.id.ordernumberTxt);
            TextView ordertimeTxt = (TextView) parent.findViewById(R.id.ordertimeTxt);
            TextView customernameTxt = (TextView) parent.findViewById(R.id.customernameTxt);


            String status = getStatus(order.getTABLENUMBER());

            menuDescTxt.setText(order.getMENUDESC());
            // Produces a label such as "TAKEAWAY#10042", with the type in black and the table number
            // in red.
            ordernumberTxt.setText(Html.fromHtml("<font color=#000000>" + status + "#</font><font color=#F8091D>" + order.getTABLENUMBER() + "</font>"));
            ordertimeTxt.setText(order.getSDATE());
            // The name line shows only when the preference is on and the first name is non-empty.
            // It then joins the first and family names with a space.
            if (omegaPreferences.getShowCustName()) {
                String cName = order.getNAME();
                if (cName != null && !cName.isEmpty()) {
                    customernameTxt.setVisibility(View.VISIBLE);
                    customernameTxt.setText(order.getNAME()+" "+order.getFAMILYNAME());
                }
                else
                    customernameTxt.setVisibility(View.GONE);
            }
            else
            {
                customernameTxt.setVisibility(View.GONE);
            }

            LinearLayout orderLayout = (LinearLayout)parent.findViewById(R.id.orderLayout);
            // A null item list gives a card with no item rows.
            for (int j = 0; order.getItems() != null && j < order.getItems().size(); j++) {
                View orderitem = LayoutInflater.from(this).inflate(R.layout.kitchen_item, null);
                CheckBox itemcheckbox = (CheckBox) orderitem.findViewById(R.id.itemCheckbox);
                // Item rows on this screen are read-only, so the checkbox is hidden.
                itemcheckbox.setVisibility(View.GONE);
                // With a null or empty description, menuItemName keeps the text the layout gives
                // it.
                if(order.getItems().get(j).getDESCRIPTION() != null && !order.getItems().get(j).getDESCRIPTION().isEmpty()) {
                    ((TextView) orderitem.findViewById(R.id.menuItemName)).setText(order.getItems().get(j).getDESCRIPTION());
                }
                TextView remarkTxt =  (TextView) orderitem.findViewById(R.id.remarkitemTxt);
                remarkTxt.setIncludeFontPadding(false);
                remarkTxt.setPadding(0, 0, 0, 0);
                if(order.getItems().get(j).getREMARKBYITEM() != null && !order.getItems().get(j).getREMARKBYITEM().isEmpty()) {
                    remarkTxt.setVisibility(View.VISIBLE);
                    // A remark is prefixed with >>. When there is none the view is set to GONE, so
                    // the row takes no space for it.
                    remarkTxt.setText(">>"+order.getItems().get(j).getREMARKBYITEM());
                }
                else{
                    remarkTxt.setVisibility(View.GONE);
                }
                // Items whose sl_function is 3 are drawn in red, all others in black.
                if(order.getItems().get(j).getSl_function()==3)
                    ((TextView) orderitem.findViewById(R.id.menuItemName)).setTextColor(getResources().getColor(R.color.red));
                else
                    ((TextView) orderitem.findViewById(R.id.menuItemName)).setTextColor(getResources().getColor(R.color.black));
                TextView itemnbtxt = (TextView)orderitem.findViewById(R.id.itemNbText);
                // The concatenation turns the quantity into text, so setText shows it rather than
                // taking a number as a resource id.
                itemnbtxt.setText(order.getItems().get(j).getQTY()+"");
                itemnbtxt.setIncludeFontPadding(false);
                itemnbtxt.setPadding(0, 0, 0, 0);
                orderLayout.addView(orderitem,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            orderFlexBox.addView( parent);

        }
    }

    /**
     * Width in pixels of the default display, read from its metrics.
     */
    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    /**
     * Labels an order by its table number range. Below 10000 gives TABLE (for example 25, and also
     * any negative number). 10000 to 19999 gives TAKEAWAY (for example 10042). 20000 and above
     * gives DELIVERY.
     */
    private String getStatus(int tableNumber) {
        String status;
        if (tableNumber < 10000) {
            status = "TABLE";
        } else if (tableNumber >= 10000 && tableNumber < 20000) {
            status = "TAKEAWAY";
        } else {
            status = "DELIVERY";
        }
        return status;
    }
}
