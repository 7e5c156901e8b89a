/*
 * Runs a kitchen display screen. It polls the server for one workstation's open orders and
 * rebuilds a board of order cards, one per order, with each card listing its items grouped by
 * batch. Polling starts one second after onCreate, and each reply or failure posts the next poll
 * 30 seconds later. onDestroy removes the pending poll. A Done button or a long-press dialog
 * reports either the whole order or the ticked item IDs as done, then refetches without starting a
 * second polling chain. Checkbox ticks collect into selectedItems, which every redraw clears.
 */
package com.valridex.kitchen_monitor.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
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
import com.valridex.kitchen_monitor.modules.ItemDonePost;
import com.valridex.kitchen_monitor.modules.ItemDoneResult;
import com.valridex.kitchen_monitor.modules.Order;
import com.valridex.kitchen_monitor.modules.OrderDoneResult;
import com.valridex.kitchen_monitor.modules.OrderItem;
import com.valridex.kitchen_monitor.printing.PrintService;
import com.valridex.kitchen_monitor.toolbar.MainToolBar;
import com.valridex.kitchen_monitor.toolbar.ToolBarMode;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private OrdersAdapter ordersAdapter;
    private GridView ordersGridView;
    /**
     * Items whose checkbox is ticked, across all cards at once. The long-press handler filters
     * them by invoice number to find the ones belonging to the pressed card.
     */
    private List<OrderItem> selectedItems = new ArrayList<>();
    private List<Order> tempOrders = new ArrayList<>();
    private PrintService printService;
    private Intent mServiceIntent;
    private Handler ordersHandler;

    private FlexboxLayout orderFlexBox;
    private Dialog actionsDialog;
    private HashMap<Integer, Long> ordersTimer = new HashMap<>();

    /**
     * Each run fetches with checkPending set to true, so the reply callback posts this same
     * runnable again and the chain keeps going. The parameter of getWorkstationOrders shares this
     * name, which is why the callbacks write MainActivity.this.checkPending.
     */
    final Runnable checkPending = new Runnable() {
        @Override
        public void run() {
            getWorkstationOrders(true);
        }
    };

    /**
     * Maps batch number to that batch's items for the order currently being drawn. drawOrders
     * replaces it for every card, so after a redraw it holds only the last card's grouping.
     */
    private HashMap<Integer, ArrayList<OrderItem>> listHashMap;
    /**
     * Maps batch number, then product ID, to items. drawOrders only uses it to test whether the
     * highest batch has any entries.
     */
    private HashMap<Integer, HashMap<Integer, ArrayList<OrderItem>>> splitHashMap;
    private OmegaPreferences omegaPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new MainToolBar(this, null, ToolBarMode.Main).BuildToolbar("");
        omegaPreferences = new OmegaPreferences(this);
        orderFlexBox = (FlexboxLayout) findViewById(R.id.orderFlexBox);
        ordersHandler = new Handler();
        // The first fetch is posted on the handler instead of being called directly, so the layout
        // and toolbar set up above are already in place when it runs.
        ordersHandler.postDelayed(checkPending, 1 * 1000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sends the session, customer id, workstation and device id from preferences, plus 0, to the
     * orders endpoint. Only a status of "ok", compared without regard to case, redraws the board.
     */
    public void getWorkstationOrders(boolean checkPending) {
        final OnlineActions onlineActions = (OnlineActions) Helper
                .getProvider(this);
        final RestClient restClient = RestClient.getInstance(this, false);
        restClient.getCMSService().getWorkStationOrders(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(), omegaPreferences.getWorkstation(), omegaPreferences.getDeviceid(), 0, new Callback<GetOrdersResult>() {
            @Override
            public void success(GetOrdersResult getOrdersResult, Response response) {
                if (getOrdersResult.getResponse().getStatus().equalsIgnoreCase("ok")) {
                    drawOrders(getOrdersResult.getResponse().getOrders());
                }
                if (checkPending && !isDestroyed()) {
                    // Only the polling path reschedules; manual refreshes pass false so they
                    // never start a second chain. A reply whose status is not ok still schedules
                    // the next poll.
                    ordersHandler.postDelayed(MainActivity.this.checkPending, 30 * 1000);
                }
                onlineActions.dismissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request reschedules in the same way as a success, so a network error
                // does not end the polling.
                onlineActions.dismissDialog();
                if (checkPending && !isDestroyed()) {
                    ordersHandler.postDelayed(MainActivity.this.checkPending, 30 * 1000);
                }
            }
        });
    }

    /**
     * Walks every service that ActivityManager reports as running and compares full class names.
     * onResume uses it to avoid starting PrintService twice.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void setGridData(List<Order> orders) {
        // Builds an OrdersAdapter over the given orders with the card layout and installs an item
        // click listener whose body is empty.
        ordersAdapter = new OrdersAdapter(this, R.layout.grid_order_item, orders);
        ordersGridView.setAdapter(ordersAdapter);
        ordersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
            }
        });
    }

    /**
     * Builds one card per order in list order and adds each to orderFlexBox only after all of its
     * text, colours, listeners and item rows are set.
     */
    private void drawOrders(final List<Order> filteredOrders) {
        // The whole board is rebuilt from the latest result on every fetch; no card view, and no
        // tick, is kept.
        orderFlexBox.removeAllViews();
        selectedItems.clear();
        int screenwidth = getScreenWidth(this);
        for (int i = 0; i < filteredOrders.size(); i++) {
            final Order fo = filteredOrders.get(i);

            final RelativeLayout parentLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.grid_order_item, null);
            RelativeLayout contentGrid = (RelativeLayout) parentLayout.findViewById(R.id.contentLayout);
            ScrollView scroll_view = (ScrollView) parentLayout.findViewById(R.id.itemsScrollview);
            // Each card is a quarter of the screen width in pixels. For example, a 1920 px wide
            // display gives 480 px cards.
            parentLayout.setLayoutParams(new LinearLayout.LayoutParams(screenwidth / 4, FlexboxLayout.LayoutParams.WRAP_CONTENT));
            final TextView menuDescTxt = (TextView) parentLayout.findViewById(R.id.menudesc);
            final TextView orderRemark = (TextView) parentLayout.findViewById(R.id.orderremarktxt);
            final TextView orderNumberTxt = (TextView) parentLayout.findViewById(R.id.ordernumberTxt);
            final TextView orderTime = (TextView) parentLayout.findViewById(R.id.ordertimeTxt);
            final TextView customerNameTxt = (TextView) parentLayout.findViewById(R.id.customernameTxt);
            final TextView employeeNameTxt = (TextView) parentLayout.findViewById(R.id.employeenameTxt);
            final TextView deliveryTime = (TextView) parentLayout.findViewById(R.id.deliverytimeTxt);
            final Button done = (Button) parentLayout.findViewById(R.id.getDoneByOrdergetDoneByOrder);
            final Button print = (Button) parentLayout.findViewById(R.id.printOrderBtn);
            final TextView timerTV = (TextView) parentLayout.findViewById(R.id.timer);
            // The elapsed time since the order's SDATE, in whole-second milliseconds, shown in the
            // card's timer field.
            double td = checkTimeDifferenceInMillis(fo.getSDATE());

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // The elapsed milliseconds are formatted as a Date in UTC, so HH:mm:ss is the elapsed
            // time whatever the device's time zone.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // For example, td = 5,025,000 ms formats as "01:23:45". HH counts hours within a day,
            // so 25 elapsed hours would show as "01:00:00".
            String temptime = formatter.format(new java.util.Date((long) td));
            timerTV.setText(temptime);

            // The order-level remark comes only from the first item's KITCHENREMARK. The field is
            // hidden when there are no items or that remark is blank.
            if (filteredOrders.get(i).getItems() != null && filteredOrders.get(i).getItems().size() > 0
                    && filteredOrders.get(i).getItems().get(0).getKITCHENREMARK() != null && !filteredOrders.get(i).getItems().get(0).getKITCHENREMARK().isEmpty()) {
                orderRemark.setText(filteredOrders.get(i).getItems().get(0).getKITCHENREMARK());
                orderRemark.setVisibility(View.VISIBLE);
            } else {
                orderRemark.setVisibility(View.GONE);
            }

            /**
             * setting employee name
             */
            if (fo.getEMPLOYEENAME() != null && !fo.getEMPLOYEENAME().isEmpty()) {
                employeeNameTxt.setVisibility(View.VISIBLE);
                employeeNameTxt.setText(fo.getEMPLOYEENAME());
            } else {
                employeeNameTxt.setVisibility(View.GONE);
            }

            /**
             * check delivery time */
            if (fo.getDELIVDATE() != null && !fo.getDELIVDATE().isEmpty()) {
                Date date = null;
                // SimpleDateFormat.parse reads from the start of the string and ignores trailing
                // text. Parsing and then formatting with the same pattern therefore shows the
                // delivery time down to minutes, dropping any seconds in the source.
                DateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    date = formatter2.parse(fo.getDELIVDATE());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String temptime2 = formatter2.format(date);
                deliveryTime.setText("Time: " + temptime2);
                deliveryTime.setVisibility(View.VISIBLE);
            } else {
                deliveryTime.setVisibility(View.GONE);
            }
            // Age in minutes picks the background colour. With minutesDelay 10 and
            // secondMinutesDelay 20, 15 minutes gives the delayed colour and 25 gives red. Exactly
            // 20 matches neither strict comparison and keeps the normal background. A second delay
            // of -2 turns off both warning colours.
            double timeDifference = checkTimeDifference(fo.getSDATE());
            if ((timeDifference > omegaPreferences.getSecondMinutesDelay()) && omegaPreferences.getSecondMinutesDelay() != -2) {
                contentGrid.setBackgroundResource(R.drawable.gridview_item_background_delayed_red);
            } else if ((timeDifference > omegaPreferences.getMinutesDelay() && timeDifference < omegaPreferences.getSecondMinutesDelay()) && omegaPreferences.getSecondMinutesDelay() != -2) {
                contentGrid.setBackgroundResource(R.drawable.gridview_item_background_delayed);
            } else {
                contentGrid.setBackgroundResource(R.drawable.gridview_item_background);
            }
            // The table number's range picks the label. For example, 12 gives "TABLE", 15000 gives
            // "TAKEAWAY" and 25000 gives "DELIVERY".
            String status = getStatus(fo.getTABLENUMBER());
            menuDescTxt.setText(fo.getMENUDESC());
            // Renders the label and "#" in black, followed by the number in red. For example,
            // table 12 shows as "TABLE#12" with "12" in red.
            orderNumberTxt.setText(Html.fromHtml("<font color=#000000>" + status + "#</font><font color=#F8091D>" + fo.getTABLENUMBER() + "</font>"));

            // With showTime on, only the HH:mm:ss part of SDATE is shown. Otherwise the raw server
            // string is shown as it came.
            if (omegaPreferences.getShowTime()) {
                Date date = null;
                String dd = fo.getSDATE();
                DateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    date = formatter2.parse(dd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                formatter2 = new SimpleDateFormat("HH:mm:ss");
                String temptime2 = formatter2.format(date);
                orderTime.setText(temptime2);
            } else {
                orderTime.setText(fo.getSDATE());
            }

            // The customer line needs both the preference and a non-empty NAME. FAMILYNAME is
            // appended after a space as it is.
            if (omegaPreferences.getShowCustName()) {
                if (fo.getNAME() != null && !fo.getNAME().isEmpty()) {
                    customerNameTxt.setVisibility(View.VISIBLE);
                    customerNameTxt.setText(fo.getNAME() + " " + fo.getFAMILYNAME());
                } else {
                    customerNameTxt.setVisibility(View.GONE);
                }
            } else {
                customerNameTxt.setVisibility(View.GONE);
            }

            // Each button and the content area carry the Order under R.id.obj. This lets one
            // shared listener instance serve every card by reading the tag of the clicked view.
            done.setOnClickListener(mItemClickListener);
            done.setTag(R.id.obj, fo);
            print.setOnClickListener(mItemPrintClickListener);
            print.setTag(R.id.obj, fo);
            contentGrid.setOnLongClickListener(mLongItemClickListener);
            contentGrid.setTag(R.id.obj, fo);

            final LinearLayout linearLayout = (LinearLayout) parentLayout.findViewById(R.id.orderLayout);
            // Fresh maps for each order, so one card's items never mix into another card's groups.
            listHashMap = new HashMap<>();
            splitHashMap = new HashMap<>();
            // Appends each item to its batch list and to its batch-and-product list, keeping the
            // server's item order inside each list. A null item list skips the loop and leaves the
            // card with no item rows.
            for (int k = 0; fo.getItems() != null && k < fo.getItems().size(); k++) {
                if (listHashMap.containsKey(fo.getItems().get(k).getBATCHNUMBER())) {
                    listHashMap.get(fo.getItems().get(k).getBATCHNUMBER()).add(fo.getItems().get(k));
                } else {
                    ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();
                    orderItems.add(fo.getItems().get(k));
                    listHashMap.put(fo.getItems().get(k).getBATCHNUMBER(), orderItems);

                }
                if (splitHashMap.containsKey(fo.getItems().get(k).getBATCHNUMBER())) {
                    if (splitHashMap.get(fo.getItems().get(k).getBATCHNUMBER()).containsKey(fo.getItems().get(k).getPRODUCTID())) {
                        splitHashMap.get(fo.getItems().get(k).getBATCHNUMBER()).get(fo.getItems().get(k).getPRODUCTID()).add(fo.getItems().get(k));
                    } else {
                        ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();
                        orderItems.add(fo.getItems().get(k));
                        splitHashMap.get(fo.getItems().get(k).getBATCHNUMBER()).put(fo.getItems().get(k).getPRODUCTID(), orderItems);
                    }

                } else {
                    HashMap<Integer, ArrayList<OrderItem>> productHashMap = new HashMap<>();
                    ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();
                    orderItems.add(fo.getItems().get(k));
                    productHashMap.put(fo.getItems().get(k).getPRODUCTID(), orderItems);
                    splitHashMap.put(fo.getItems().get(k).getBATCHNUMBER(), productHashMap);

                }
            }
            // Starting at 0 means a batch number of 0 or below is never chosen over 0. The maximum
            // is tracked while the batches are walked for drawing.
            int highestBatchNB = 0;

            // Batches are drawn in the HashMap's iteration order, which the map does not promise
            // to be ascending.
            for (Integer batchNB : listHashMap.keySet()) {
                if (batchNB > highestBatchNB) {
                    highestBatchNB = batchNB;
                }

                for (int j = 0; j < listHashMap.get(batchNB).size(); j++) {
                    final OrderItem checkedItem = listHashMap.get(batchNB).get(j);
                    final View menuItem = LayoutInflater.from(this).inflate(R.layout.kitchen_item, null);
                    // An item whose sl_function is 3 gets a red name. Every other value gets
                    // black.
                    if (listHashMap.get(batchNB).get(j).getSl_function() == 3) {
                        ((TextView) menuItem.findViewById(R.id.menuItemName)).setTextColor(getResources().getColor(R.color.red));
                    } else {
                        ((TextView) menuItem.findViewById(R.id.menuItemName)).setTextColor(getResources().getColor(R.color.black));
                    }
                    CheckBox checkBox = (CheckBox) menuItem.findViewById(R.id.itemCheckbox);
                    // The checkbox is shown only in done-by-item mode. The listener below is
                    // attached either way.
                    if (omegaPreferences.getDoneByItem()) {
                        checkBox.setVisibility(View.VISIBLE);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                    // Ticking adds the item. Unticking removes the first entry with the same ID,
                    // so an item ticked, unticked and ticked again appears once.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectedItems.add(checkedItem);
                            } else {
                                if (selectedItems != null && selectedItems.size() > 0) {
                                    for (int i = 0; i < selectedItems.size(); i++) {
                                        if (selectedItems.get(i).getID() == checkedItem.getID()) {
                                            selectedItems.remove(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // The name is set only for a non-empty DESCRIPTION. Otherwise the text from
                    // the kitchen_item layout stays.
                    if (listHashMap.get(batchNB).get(j).getDESCRIPTION() != null && !listHashMap.get(batchNB).get(j).getDESCRIPTION().isEmpty()) {
                        ((TextView) menuItem.findViewById(R.id.menuItemName)).setText(listHashMap.get(batchNB).get(j).getDESCRIPTION());
                    }

                    final TextView itemRemarkTxt = (TextView) menuItem.findViewById(R.id.remarkitemTxt);
                    if (listHashMap.get(batchNB).get(j).getREMARKBYITEM() != null && !listHashMap.get(batchNB).get(j).getREMARKBYITEM().isEmpty()) {
                        itemRemarkTxt.setVisibility(View.VISIBLE);
                        itemRemarkTxt.setText(">>" + listHashMap.get(batchNB).get(j).getREMARKBYITEM());

                    } else {
                        itemRemarkTxt.setVisibility(View.GONE);
                    }

                    final TextView qntTextNb = (TextView) menuItem.findViewById(R.id.itemNbText);
                    // "###.##" keeps at most two decimals and drops trailing zeros. For example,
                    // 2.0 shows as "2", 1.5 as "1.5" and 0.333 as "0.33".
                    DecimalFormat df = new DecimalFormat("###.##");
                    String returnResult = df.format(listHashMap.get(batchNB).get(j).getQTY());
                    qntTextNb.setText("" + returnResult);
                    // Font padding and view padding are removed from the quantity and remark text
                    // so that item rows sit close together.
                    qntTextNb.setIncludeFontPadding(false);
                    qntTextNb.setPadding(0, 0, 0, 0);
                    itemRemarkTxt.setIncludeFontPadding(false);
                    itemRemarkTxt.setPadding(0, 0, 0, 0);

                    linearLayout.addView(menuItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                // An order with more than one batch gets a separator after every batch, including
                // the last one drawn.
                if (listHashMap.keySet().size() > 1) {
                    linearLayout.addView(LayoutInflater.from(this).inflate(R.layout.item_seperator, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }

            // Stores the highest batch's items on the Order, the same object that is tagged on
            // this card's buttons. When no batch is above 0 and no batch 0 exists, the lookup
            // returns null.
            fo.setTempTableOrderItem(listHashMap.get(highestBatchNB));
            Date date = null;
            // The card's time is replaced by the STIME of the first item in the highest batch. If
            // no batch number is above 0, highestBatchNB stays 0 and the order's own time set
            // earlier remains unless a batch 0 exists.
            if (splitHashMap.get(highestBatchNB) != null && splitHashMap.get(highestBatchNB).size() > 0) {

                if (omegaPreferences.getShowTime()) {

                    // The first item of the highest batch, in server order, supplies the time
                    // shown.
                    String dd = listHashMap.get(highestBatchNB).get(0).getSTIME();
                    DateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        date = formatter2.parse(dd);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    formatter2 = new SimpleDateFormat("HH:mm:ss");
                    String temptime2 = formatter2.format(date);
                    orderTime.setText(temptime2);
                } else {
                    orderTime.setText(listHashMap.get(highestBatchNB).get(0).getSTIME());
                }
            }
            orderFlexBox.addView(parentLayout);
        }
    }

    /**
     * Minutes elapsed since the given time.
     *
     * @param time
     * @return
     */
    private double checkTimeDifference(String time) {
        // Returns minutes with a fraction, for example 90 seconds becomes 1.5. The current time
        // and the parsed SDATE are both read in the device's default time zone.
        java.util.Date date = Calendar.getInstance().getTime();
        DateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date2 = null;
        try {
            date2 = formatter2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        double d = date.getTime() - date2.getTime();
        return ((d / 1000) / 60);
    }

    private double checkTimeDifferenceInMillis(String time) {
        java.util.Date date2 = null;
        java.util.Date date = null;
        // The current time is formatted with this formatter and parsed back with the second one.
        // This truncates both timestamps to whole seconds before they are subtracted.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = Calendar.getInstance().getTime();
        String dateNow = simpleDateFormat.format(date);
        try {
            date2 = format.parse(time);
            date = format.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The now-string round trip above drops milliseconds, so both times have whole-second
        // precision; an order 3 hours old yields 10,800,000 ms.
        return date.getTime() - date2.getTime();
    }

    /**
     * The Done button marks the card's whole order done at kitchen level 0.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Order invoice = (Order) v.getTag(R.id.obj);
            orderDone(invoice, 0);
        }
    };

    /**
     * Passes the card's Order to the PrintService created in onResume.
     */
    View.OnClickListener mItemPrintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Order invoice = (Order) v.getTag(R.id.obj);
            printService.printcheck(invoice);
        }
    };


    /**
     * Acts only when done-by-order mode is off. Ticked items on the pressed card turn the dialog
     * into an items-done action for their IDs, and otherwise the dialog finishes the whole order.
     * Returning false reports the long press as not consumed.
     */
    View.OnLongClickListener mLongItemClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (!omegaPreferences.getDoneByOrder()) {
                Order inv = (Order) v.getTag(R.id.obj);
                if (selectedItems != null && selectedItems.size() > 0) {
                    List<Integer> arrayList = new ArrayList<>();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        // Ticks from other cards are skipped by matching each item's invoice
                        // number to the pressed order's invoice number.
                        if (selectedItems.get(i).getINVOICENUMBER() == inv.getINVOICENUMBER()) {
                            arrayList.add(selectedItems.get(i).getID());
                        }
                    }
                    if (arrayList.size() > 0) {
                        showActionsItemsDialog(inv, arrayList);

                    } else {
                        showActionsDialog(inv);
                    }
                } else {
                    showActionsDialog(inv);
                }
            }
            return false;
        }
    };


    /**
     * Each call creates a new Dialog and stores it in actionsDialog. The done row dismisses
     * through that field, so it closes the most recently shown dialog.
     */
    private void showActionsDialog(final Order order) {
        actionsDialog = new Dialog(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View acDialog = inflater.inflate(R.layout.order_actions_dialog, null);
        RelativeLayout deleteOrder = (RelativeLayout) acDialog.findViewById(R.id.doneLayout);
        deleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDone(order, 0);
                actionsDialog.dismiss();
            }
        });
        actionsDialog.setContentView(acDialog);
        actionsDialog.show();
    }

    /**
     * Uses the same dialog layout as showActionsDialog, but its done row reports only the given
     * item IDs.
     */
    private void showActionsItemsDialog(final Order order, final List<Integer> ids) {
        actionsDialog = new Dialog(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View acDialog = inflater.inflate(R.layout.order_actions_dialog, null);
        RelativeLayout deleteOrder = (RelativeLayout) acDialog.findViewById(R.id.doneLayout);
        deleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemsDone(order, ids);
                actionsDialog.dismiss();
            }
        });
        actionsDialog.setContentView(acDialog);
        actionsDialog.show();
    }

    /**
     * Sends "1", the invoice number as a string and the kitchen level along with the preference
     * values. An "ok" reply refetches with false, so no second polling chain is added to the one
     * already running.
     */
    public void orderDone(final Order order, int kitchenLevel) {
        final OnlineActions onlineActions = (OnlineActions) Helper
                .getProvider(this);
        final RestClient restClient = RestClient.getInstance(this, false);
        restClient.getCMSService().orderDone(omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(), omegaPreferences.getWorkstation(), omegaPreferences.getDeviceid(), "" + 1, "" + order.getINVOICENUMBER(), kitchenLevel, new Callback<OrderDoneResult>() {
            @Override
            public void success(OrderDoneResult orderDoneResult, Response response) {
                if (orderDoneResult.getResponse().getStatus().equalsIgnoreCase("ok")) {
                    getWorkstationOrders(false);
                }
                onlineActions.dismissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                onlineActions.dismissDialog();
            }
        });
    }

    /**
     * Wraps the item IDs in an ItemDonePost request body and sends "2" where orderDone sends "1".
     * An "ok" reply refetches with false.
     */
    public void itemsDone(final Order order, final List<Integer> ids) {
        final OnlineActions onlineActions = (OnlineActions) Helper
                .getProvider(this);
        ItemDonePost idp = new ItemDonePost(ids);
        final RestClient restClient = RestClient.getInstance(this, false);
        restClient.getCMSService().itemDone(idp, omegaPreferences.getXsession(), omegaPreferences.getOmegaCustId(), omegaPreferences.getWorkstation(), omegaPreferences.getDeviceid(), "" + 2, new Callback<ItemDoneResult>() {
            @Override
            public void success(ItemDoneResult itemDoneResult, Response response) {
                if (itemDoneResult.getResponse().getStatus().equalsIgnoreCase("ok")) {
                    getWorkstationOrders(false);
                }
                onlineActions.dismissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                onlineActions.dismissDialog();
            }
        });
    }

    /**
     * Reads the default display's width in pixels for its current rotation. drawOrders uses it to
     * size the cards.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    @Override
    public void onClick(View v) {

        // Only the refresh view's id is handled. It refetches with false so that a manual refresh
        // does not start another polling chain.
        switch (v.getId()) {

            case R.id.refreshImageView:
                getWorkstationOrders(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A new PrintService is created on every resume so that the print button has an
            // instance to use. The service is started only when a service of that class is not
            // already running. Any exception here is caught and ignored, so the screen keeps
            // running.
            printService = new PrintService(this);
            mServiceIntent = new Intent(this, printService.getClass());
            if (!isMyServiceRunning(printService.getClass())) {
                startService(mServiceIntent);

            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the polling chain with the screen; a reply still on its way posts no next poll.
        ordersHandler.removeCallbacks(checkPending);
    }

    private String getStatus(int num) {

        // Numbers below 10000, including negative ones, count as tables. 10000 to 19999 are
        // takeaway, and 20000 and above are delivery.
        if (num < 10000) {
            return "TABLE";
        } else if (num >= 10000 && num < 20000) {
            return "TAKEAWAY";
        } else {
            return "DELIVERY";
        }
    }
}
