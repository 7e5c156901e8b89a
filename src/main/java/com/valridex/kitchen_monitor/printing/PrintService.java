/*
 * Turns an Order into styled PrintData lines and sends them to a network printer picked from saved
 * preferences. printcheck builds the lines into the shared printData field, then routes them by
 * brand: brands 1 and 3 go through a PandaWifiDel connection (with the Epson flag true or false),
 * brand 2 through a new StarIO job. One PandaWifiDel is kept in pandawifi and reused across calls
 * until onPrintFinished releases it. Every finish path ends in stoptimertask, which cancels and
 * restarts the 600 ms timer whose task only raises the isinLoop flag.
 */
package com.valridex.kitchen_monitor.printing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.valridex.kitchen_monitor.AppController;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.modules.Order;
import com.valridex.kitchen_monitor.modules.OrderItem;
import com.valridex.kitchen_monitor.printing.stario.StarIO;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PrintService extends Service {


    DefinitionsModal definitionsModal;
    /**
     * Written by printcheck and read by PANDAPrint and STARPrint, so it must be set before either
     * runs.
     */
    List<PrintData> printData;
    private Timer timer;
    private TimerTask timerTask;
    private OmegaPreferences omegapreferences;
    List<PrintListPOJO> printlist;
    /**
     * Raised by the timer task and lowered by stoptimertask and onDestroy.
     */
    boolean isinLoop = false;
    List<Physical_PRINTERS> physical_printers;
    /**
     * Null means the next PANDAPrint constructs a new connection; non-null means it is reused.
     */
    private PandaWifiDel pandawifi;

    Context context;
    private Order order;

    /**
     * printcheck reads omegapreferences, which only this constructor sets; a null context falls
     * back to the application context.
     */
    public PrintService( Context context) {
         this.context = context==null?getApplicationContext():context;
        omegapreferences=   new OmegaPreferences(this.context);
    }

    /**
     * Public no-argument constructor for the system to create the service; context and preferences
     * stay null here.
     */
    public PrintService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Log.e("Print","PrintService started");
        definitionsModal = null;
        // Cancelling first keeps repeated start commands from stacking timers.
        if (timer != null) timer.cancel();
        startTimer();

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isinLoop = false;
        // Clearing both fields stops stoptimertask from restarting the timer after the service is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
        // Releases the printer connection so it does not outlive the service.
        if (pandawifi != null) {
            pandawifi.destroy(null);
            pandawifi.unbindPOS();
        }

    }

    /**
     * Replaces the timer field without cancelling the old one; callers cancel it first.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 600ms the TimerTask will run every 600ms
        timer.schedule(timerTask, 600, 600);

    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            // Runs on the Timer's background thread and only sets the flag; it prints nothing.
            public void run() {
                if (!isinLoop) {
                    isinLoop = true;
                }

            }

        };
    }
    /**
     * Both type 1 and type 2 make the same call per brand; for example brand 2 with type 1 goes to
     * STARPrint, while brand 1 with type 3 matches nothing.
     */
    public void printcheck(Order order){
        this.order = order;
        String printerIP = omegapreferences.getPrinterIP();
        int printerBrand = omegapreferences.getPrinterBrand();
        int printerType = omegapreferences.getPrinterType();
        boolean isprinting = false;

        printData = getPrintDataOrder(order);
        if (printerBrand == 1) {
            if (printerType == 1) {
                isprinting = true;

                // Brand 1 passes isEpson true; brand 3 below passes false.
                PANDAPrint(printerIP, omegapreferences.getIsThermal(), true);
            }
            if (printerType == 2) {
                isprinting = true;
                PANDAPrint(printerIP, omegapreferences.getIsThermal(), true);

            }
        }
        if (printerBrand == 2) {
            if (printerType == 1) {
                isprinting = true;

                STARPrint(printerIP);
            }
            if (printerType == 2) {
                isprinting = true;
                STARPrint(printerIP);

            }
        }
        if (printerBrand == 3) {
            if (printerType == 1) {
                isprinting = true;

                PANDAPrint(printerIP, omegapreferences.getIsThermal(), false);
            }
              if (printerType == 2) {
                isprinting = true;
                PANDAPrint(printerIP, omegapreferences.getIsThermal(), false);

            }

           }
        // When no brand and type pair matched, the finish step runs at once so the connection is
        // released and the timer restarted.
        if (!isprinting) {
            onPrintFinished();

        }

    }

    /**
     * Builds header lines, optional delivery time, remark, staff and customer lines, a separator,
     * the item lines and two blank lines; a null order yields an empty list.
     */
    private List<PrintData> getPrintDataOrder(Order order) {
        List<PrintData> printData = new ArrayList<>();
        if (order != null) {
            PrintData menuLine = new PrintData();
              menuLine.setText(order.getMENUDESC());

            menuLine.setStyle("text-align:center; font-size: 24px;");

            printData.add(menuLine);
            //TABLE/  TAKEAWAY/ DELIVERY
            PrintData tableLine = new PrintData();
            // For example table number 10005 gives "TAKEAWAY#10005", and 12 gives "TABLE#12".
            tableLine.setText(getStatus(order.getTABLENUMBER()) +
                    "#" + order.getTABLENUMBER());

            tableLine.setStyle("text-align:center; font-size: 24px;");

            printData.add(tableLine);

            PrintData dateLine = new PrintData();
            dateLine.setText(order.getSDATE()
            );
            dateLine.setStyle("text-align: center; font-size: 20px;");
            printData.add(dateLine);

            if (order.getDELIVDATE() != null && !order.getDELIVDATE().isEmpty()) {
                // Parsing then formatting with the same pattern rewrites the time in that pattern;
                // text that fails to parse only prints a stack trace and the line is skipped.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date =null;
                try {
                    date = formatter.parse(order.getDELIVDATE());
                    PrintData delivLine = new PrintData();
                    delivLine.setText("Deliv. Time: " + formatter.format(date));
                    delivLine.setStyle("text-align: center; font-size: 20px;");
                    printData.add(delivLine);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
              }

            if (order.getItems() != null && order.getItems().size() > 0) {
                // Only the first item's kitchen remark is printed, once, as a remark for the whole
                // order.
                if (order.getItems().get(0).getKITCHENREMARK() != null && !order.getItems().get(0).getKITCHENREMARK().isEmpty()) {
                    PrintData remarkLine = new PrintData();
                    remarkLine.setText(order.getItems().get(0).getKITCHENREMARK());
                    remarkLine.setStyle("text-align: center;font-size: 20px;");
                    printData.add(remarkLine);
                }
            }

            if (order.getEMPLOYEENAME() != null && !order.getEMPLOYEENAME().isEmpty()) {
                PrintData employeeLine = new PrintData();
                employeeLine.setText(order.getEMPLOYEENAME());
                employeeLine.setStyle("text-align: center; font-size: 20px;");
                printData.add(employeeLine);
             }
            if (order.getNAME() != null && !order.getNAME().isEmpty()) {
                String name = order.getNAME();
                // The family name is appended only when a first name is present.
                if (order.getFAMILYNAME() != null && !order.getFAMILYNAME().isEmpty()) {
                    name = name + " " + order.getFAMILYNAME();
                }
                PrintData nameLine = new PrintData();
                nameLine.setText(name);
                nameLine.setStyle("text-align: center;font-size: 20px;");
                printData.add(nameLine);
             }
            PrintData separatorLine = new PrintData();
            separatorLine.setText("______________________________________________________");

            separatorLine.setStyle("text-align: center");

            printData.add(separatorLine);


            // At most one decimal and no trailing zero: a quantity of 2 prints as "2" and 1.5 as
            // "1.5".
            DecimalFormat ddf =new DecimalFormat("###.#");

            // Table orders list getTempTableOrderItem and all other orders list getItems; a null
            // list prints no items.
            if(!getStatus(order.getTABLENUMBER()).equals("TABLE")){
                for (int i = 0; order.getItems() != null && i < order.getItems().size(); i++) {
                    PrintData itemLine = new PrintData();
                    itemLine.setText("     " +
                            ddf.format (order.getItems().get(i).getQTY())
                            + "     " + order.getItems().get(i).getDESCRIPTION());

                    itemLine.setStyle("text-align: left;font-size: 18px");
                    printData.add(itemLine);
                    if (order.getItems().get(i).getREMARKBYITEM() != null && !order.getItems().get(i).getREMARKBYITEM().isEmpty()) {
                        PrintData itemRemarkLine = new PrintData();
                        itemRemarkLine.setText("    >>   " + order.getItems().get(i).getREMARKBYITEM());
                        itemRemarkLine.setStyle("text-align: left;font-size: 18px");
                        printData.add(itemRemarkLine);
                     }

                }
            }else{
                for (int i = 0; order.getTempTableOrderItem() != null && i < order.getTempTableOrderItem().size(); i++) {
                    PrintData itemLine = new PrintData();
                    // Table items use a wider gap before the description and a different remark
                    // prefix than the other order types.
                    itemLine.setText("     " +
                            ddf.format (order.getTempTableOrderItem().get(i).getQTY())
                            + "       " + order.getTempTableOrderItem().get(i).getDESCRIPTION());

                    itemLine.setStyle("text-align: left;font-size: 18px");
                    printData.add(itemLine);
                    if (order.getTempTableOrderItem().get(i).getREMARKBYITEM() != null && !order.getTempTableOrderItem().get(i).getREMARKBYITEM().isEmpty()) {
                        PrintData itemRemarkLine = new PrintData();
                        itemRemarkLine.setText("            >>" + order.getTempTableOrderItem().get(i).getREMARKBYITEM());
                        itemRemarkLine.setStyle("text-align: left;font-size: 18px");
                        printData.add(itemRemarkLine);
                    }

                }
            }



            // Both appended entries are the same object, so a change to one shows in both blank
            // lines.
            PrintData blankLine = new PrintData();
            blankLine.setText("   ");
            blankLine.setStyle("text-align: center");
            printData.add(blankLine);
            printData.add(blankLine);



        }return printData;
     }

    /**
     * The first call builds the connection with callbacks; later calls push new data and flags
     * into it, then print, connect, or switch address depending on the IP and the static ISCONNECT
     * flag.
     */
    private void PANDAPrint(String printerIP, boolean isThermal, boolean isEpson) {
           if (pandawifi == null) {
            pandawifi = new PandaWifiDel(printerIP, printData, isThermal,isEpson, AppController.getAppContext(), new PandaWifiDel.PrinterResults() {
                @Override
                public void onSuccess() {
                    onPrintFinished();

                 }

                @Override
                public void onFailure(String type, String error) {
                     // Looper.prepare throws on a thread that already has a looper, hence the
                     // check.
                     if (Looper.myLooper() == null) { Looper.prepare(); }
                    Log.e("Print service", "onFailure:" +type+":- "+error);

                    // A "Print failed" error, matched case-insensitively, only restarts the timer
                    // and keeps the connection; any other error releases it through
                    // onPrintFinished.
                    if (error.equalsIgnoreCase("Print failed")) {stoptimertask();}
                    else onPrintFinished();
 
                 }
            });

        } else {
            pandawifi.setPrintData(printData);
            pandawifi.setThermal(isThermal);
            pandawifi.setEpson(isEpson);
            // Same address: print on a live connection, otherwise connect first.
            if (pandawifi.getIPAddress().equals(printerIP)) {
                if (PandaWifiDel.ISCONNECT)
                    pandawifi.printText();
                else {
                    pandawifi.connetNet();
                }
            } else {
                // New address: stored before reconnecting; a live connection is destroyed first
                // and the reconnect runs in its completion callback.
                pandawifi.setIPAddress(printerIP);
                if (PandaWifiDel.ISCONNECT)
                    pandawifi.destroy(()->{   pandawifi.connetNet(); });
                else {
                     pandawifi.connetNet();
                }
            }

          }

    }

    private void STARPrint(String printerIP) {
          // An empty list skips Star printing, and then no callback runs onPrintFinished.
          if (printData.size() > 0)
            new StarIO(context, printerIP, printData, new StarIO.Starresult() {
                @Override
                public void success() {
                    onPrintFinished();

                }
                @Override
                public void failure(String error) {
                     if (Looper.myLooper() == null) { Looper.prepare(); }
                    Log.e("Print service", "onFailure:- " + error);
                          onPrintFinished();
                }
            });
    }
    private void onPrintFinished() {
              // With a live connection, pandawifi is unbound and cleared only after destroy
              // finishes, so the next PANDAPrint builds a fresh instance.
              if (pandawifi != null && PandaWifiDel.ISCONNECT) {
                pandawifi.destroy(()->{
                    if (pandawifi != null) pandawifi.unbindPOS();
                    pandawifi = null;
                    stoptimertask();
                });
             } else {
            // Without a live connection there is nothing to wait for, so the release happens at
            // once.
            if (pandawifi != null) pandawifi.unbindPOS();
            pandawifi = null;
            stoptimertask();

        }
     }


    /**
     * Despite the name this cancels and restarts the timer, and only when a timer exists; any
     * exception from the restart is dropped.
     */
    public void stoptimertask() {
        isinLoop = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
            try {
                startTimer();
            } catch (Exception ex) {
            }
        }
    }

    private void EpsonPrint(String printerIP, boolean isThermal) {

    }

    /**
     * Below 10000 (negatives included) is TABLE, 10000 to 19999 is TAKEAWAY, 20000 and above is
     * DELIVERY; for example 19999 gives TAKEAWAY and 20000 gives DELIVERY.
     */
    private String getStatus(int tablenumber) {
        String status = "TABLE";
        if (tablenumber >= 10000 && tablenumber < 20000) {
            status = "TAKEAWAY";

        } else if (tablenumber >= 20000) {
            status = "DELIVERY";

        }
        return status;
    }
}
