/*
 * Shows the stored printer setup as a single row on the printers screen. onCreate builds the
 * toolbar and binds an ItemListAdapter to the list view. It then reads the current PrinterSettings
 * from PrinterSettingManager into the selection fields and passes the saved settings list to
 * getprinterInfo. getprinterInfo adds exactly one row: a blinking red "Unselected State" row when
 * the list is empty, otherwise a device row built from the first entry only.
 */
package com.valridex.kitchen_monitor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.startprinting.ItemList;
import com.valridex.kitchen_monitor.startprinting.ItemListAdapter;
import com.valridex.kitchen_monitor.startprinting.PrinterSettingManager;
import com.valridex.kitchen_monitor.startprinting.PrinterSettings;
import com.valridex.kitchen_monitor.startprinting.TextInfo;
import com.valridex.kitchen_monitor.toolbar.MainToolBar;
import com.valridex.kitchen_monitor.toolbar.ToolBarMode;

import java.util.ArrayList;
import java.util.List;

public class PrinterActivity extends AppCompatActivity {

    /**
     * Backing list handed to the adapter; rows are added through adapter rather than to this list
     * directly.
     */
    protected List<ItemList> list;
    protected ArrayAdapter<ItemList> adapter;
    private OmegaPreferences omegaPreferences;

    /**
     * These are filled from the current settings in onCreate and keep these defaults when
     * getPrinterSettings returns null.
     */
    boolean isDeviceSelected = false;
    int modelIndex = -1;
    String modelName = "";
    boolean isBluetoothInterface = false;
    boolean isUsbInterface = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);
        new MainToolBar(this, MainActivity.class, ToolBarMode.Minimized).BuildToolbar(this.getString(R.string.printers));

        omegaPreferences = new OmegaPreferences(this);

        list = new ArrayList<ItemList>();
        adapter = new ItemListAdapter(this,list);
        ((ListView) findViewById(R.id.printerListView)).setAdapter(adapter);

        PrinterSettingManager printerSettingManager = new PrinterSettingManager(this);

        PrinterSettings settings = printerSettingManager.getPrinterSettings();
        if(settings != null){
            isDeviceSelected = true;
            modelIndex = settings.getModelIndex();
            modelName = settings.getModelName();
            // The port name is upper-cased first, so "bt:" and "BT:" both count as Bluetooth, and
            // the same holds for "USB:". A null port name would throw here.
            isBluetoothInterface = settings.getPortName().toUpperCase().startsWith("BT:");
            isUsbInterface = settings.getPortName().toUpperCase().startsWith("USB:");
        }

        List<PrinterSettings> printerSettingsList = printerSettingManager.getPrinterSettingsList();

        // Runs only after adapter is created, because getprinterInfo adds its row through adapter.
        getprinterInfo(printerSettingsList);

    }

    /**
     * Precondition: printerSettings is non-null. For a non-empty list, the first entry's port name
     * and MAC must be non-null, since startsWith and isEmpty are called on them. Entries after
     * index 0 are ignored.
     */
    private void getprinterInfo(List<PrinterSettings> printerSettings){
        Toast.makeText(PrinterActivity.this,"getprinterInfo entered" , Toast.LENGTH_LONG).show();
        if(printerSettings.size() == 0){
            List itemlist = new ArrayList<>();
            itemlist.add(new TextInfo("Unselected State", R.id.menuTextView,R.anim.blink,Color.RED));
            adapter.add(new ItemList(R.layout.list_main_row,itemlist, ContextCompat.getColor(this, R.color.lightskyblue),true));
            Log.i("PrinterActivity", "settings list: 0");
            Toast.makeText(PrinterActivity.this,"no printers found" , Toast.LENGTH_LONG).show();
        }
        else {

            Log.i("PrinterActivity", "settings list: 0");
            Toast.makeText(PrinterActivity.this,"Printer Selected" , Toast.LENGTH_LONG).show();
            List itemlist = new ArrayList<>();
            String address = printerSettings.get(0).getPortName();
            String mac = printerSettings.get(0).getMacAddress();
            String modelName = printerSettings.get(0).getModelName();
            // Unlike onCreate, these prefixes are matched case-sensitively. For network and
            // Bluetooth ports the MAC goes in parentheses: port "TCP:p" with MAC "m" gives the
            // detail "TCP:p (m)", and an empty MAC leaves just "TCP:p".
            if (address.startsWith("TCP:") || address.startsWith("BT:")) {
                itemlist.add(new TextInfo(modelName, R.id.deviceTextView));
                if (mac.isEmpty()) {
                    itemlist.add(new TextInfo(address, R.id.deviceDetailTextView));
                } else {
                    itemlist.add(new TextInfo(address + " (" + mac + ")", R.id.deviceDetailTextView));
                }
            } else {
                // Other ports, such as USB, show the model and the raw port name with no MAC.
                itemlist.add(new TextInfo(modelName, R.id.deviceTextView));
                itemlist.add(new TextInfo(address, R.id.deviceDetailTextView));
            }
            adapter.add(new ItemList(R.layout.list_destination_device_row,itemlist, ContextCompat.getColor(this, R.color.lightskyblue),true));
        }
    }


}
