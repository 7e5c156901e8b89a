/*
 * Lets the user view and edit kitchen display settings by loading them from the server and saving
 * them back. onCreate finds the views, fills both printer spinners from fixed lists, restores
 * locally stored values, and then calls getWorkstationData. That call's callback draws one
 * checkbox per described logical printer and sets the switch and radio buttons from numbered
 * setting lines. Checkbox changes edit the shared selectedWorkstation list. The save button turns
 * the controls into numbered SettingsPost entries, writes the same choices to OmegaPreferences and
 * posts them with saveWorkstationData. After a save or a skip, the screen either goes on to
 * MainActivity (through offlineLogin when the localhost preference is on) or returns to the
 * previous screen.
 */
package com.valridex.kitchen_monitor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.connectivity.RestClient;
import com.valridex.kitchen_monitor.helper.Helper;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.logic.OnlineActions;
import com.valridex.kitchen_monitor.modules.GetWorkstaionResult;
import com.valridex.kitchen_monitor.modules.LogicalPrinter;
import com.valridex.kitchen_monitor.modules.LoginPost;
import com.valridex.kitchen_monitor.modules.LoginResult;
import com.valridex.kitchen_monitor.modules.PrinterBrand;
import com.valridex.kitchen_monitor.modules.PrinterType;
import com.valridex.kitchen_monitor.modules.SaveWorkstationDataPost;
import com.valridex.kitchen_monitor.modules.SaveWorkstationDataResult;
import com.valridex.kitchen_monitor.modules.Settings;
import com.valridex.kitchen_monitor.modules.SettingsPost;
import com.valridex.kitchen_monitor.toolbar.MainToolBar;
import com.valridex.kitchen_monitor.toolbar.ToolBarMode;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Acts as its own click listener for the save and skip buttons and as the item-selected listener
 * for both printer spinners, choosing what to do by view id.
 */
public class DetailsActivity  extends AppCompatActivity  implements  AdapterView.OnItemSelectedListener,View.OnClickListener{
    private Switch costumernameSwitch;
    private EditText delaytimeedittext;
    private EditText seconddelaytimeedittext;
    private Spinner printerNameEditText;
    private Spinner printerTypeEditText;
    private EditText printerIpEditText;
    private RadioButton thermalRB;
    private Button saveBtn;
    /**
     * Read once in onCreate from the default shared preferences. When true, every path toward
     * MainActivity goes through offlineLogin first.
     */
    boolean localhost;
    private RadioButton showdateRB;
    private RadioButton showtimeRb;
    private RadioButton doneorderRB;
    private RadioButton doneitemRb;
    private RadioButton allRB;
    private RadioButton deliveryRB;
    private RadioButton takeawayRb;
    private RadioButton tableRb;
    private RadioGroup dateRadioGroup;
    private RadioGroup donetypeRadioGroup;
    private RadioGroup ordertypeRadioGroup;
    /**
     * Numbered setting entries for the save request. The list is cleared and rebuilt on every save
     * press, so entries from an earlier press are never resent.
     */
    private List<SettingsPost> settings;
    SharedPreferences prefs;
    private TextView skipBtn;
    /**
     * Set from the launching intent. When true, the toolbar is hidden, skip is shown, and a
     * successful save moves forward instead of closing the screen.
     */
    private boolean fromlogin = false;
    private String printerIP = "";
    private LinearLayout workstationsLayout;
    private OmegaPreferences omegaPreferences;
    private List<PrinterBrand> printerBrands = new ArrayList<>();
    private List<PrinterType> printerTypes = new ArrayList<>();
    private PrinterBrand selectedPrinterBrand;
    private PrinterType selectedPrinterType;
    private int ordertype;
    private List<Integer> selectedWorkstation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        omegaPreferences = new OmegaPreferences(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Bundle.getBoolean returns false when the key is absent, so a launch without this flag
        // behaves as opened from the app rather than from login.
        fromlogin  = getIntent().getExtras().getBoolean("fromlogin");
        skipBtn = findViewById(R.id.skipBtn);
        printerNameEditText = findViewById(R.id.printerNameEditText);
        printerTypeEditText = findViewById(R.id.printerTypeEditText);

        localhost  = prefs.getBoolean("localhostSwitchpreference",false);
        View toolB = findViewById(R.id.tool_bar);
        if(fromlogin){
            skipBtn.setVisibility(View.VISIBLE);
            toolB.setVisibility(View.GONE);
        }
        else{
            skipBtn.setVisibility(View.GONE);
            toolB.setVisibility(View.VISIBLE);
            new MainToolBar(this, MainActivity.class, ToolBarMode.Minimized).BuildToolbar(getString(R.string.settings));
        }
        settings = new ArrayList<>();
        workstationsLayout = (LinearLayout)findViewById(R.id.workstationsLayout);
        saveBtn = (Button)findViewById(R.id.saveBtn);
        costumernameSwitch = (Switch) findViewById(R.id.costumernameSwitch);
        donetypeRadioGroup = (RadioGroup) findViewById(R.id.donetypeRadioGroup);
        dateRadioGroup = (RadioGroup) findViewById(R.id.dateRadioGroup);
        ordertypeRadioGroup = (RadioGroup) findViewById(R.id.ordertypeRadioGroup);

        showdateRB = (RadioButton) findViewById(R.id.showdateRB);
        showtimeRb = (RadioButton) findViewById(R.id.showtimeRb);
        doneorderRB = (RadioButton) findViewById(R.id.doneorderRB);
        doneitemRb = (RadioButton) findViewById(R.id.doneitemRb);
        allRB = (RadioButton) findViewById(R.id.allRB);
        deliveryRB = (RadioButton) findViewById(R.id.deliveryRB);
        takeawayRb = (RadioButton) findViewById(R.id.takeawayRb);
        tableRb = (RadioButton) findViewById(R.id.tableRb);
        thermalRB = (RadioButton) findViewById(R.id.thermalRB);

        delaytimeedittext = (EditText) findViewById(R.id.delaytimeedittext);
        seconddelaytimeedittext = (EditText) findViewById(R.id.seconddelaytimeedittext);
        printerIpEditText = (EditText) findViewById(R.id.printerIpEditText);
        selectedWorkstation = new ArrayList<>();
        // Replaces the empty list created just above with the stored ids, so a save that touches
        // no checkbox still sends the earlier selection.
        selectedWorkstation = omegaPreferences.getWorkstationsList();
        saveBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);


        // A stored delay of zero or less leaves the field blank instead of showing 0. The same
        // rule applies to the second delay below.
        if (omegaPreferences.getMinutesDelay() > 0) {
            delaytimeedittext.setText(omegaPreferences.getMinutesDelay() + "");
        }
        if (omegaPreferences.getSecondMinutesDelay() > 0) {
            seconddelaytimeedittext.setText(omegaPreferences.getSecondMinutesDelay() + "");
        }
        if (omegaPreferences.getPrinterIP() != null && !omegaPreferences.getPrinterIP().isEmpty()) {
            printerIpEditText.setText(omegaPreferences.getPrinterIP());
        }
        // The spinners must have their adapters before the setSelection calls below; otherwise
        // there are no items to select.
        fillPrinterBrands();
        fillPrinterTypes();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Stored ids are 1-based while spinner positions are 0-based. For example, a stored brand
        // id of 2 selects position 1, the second entry. Once the spinner reports that selection,
        // onItemSelected writes the same id back to preferences.
        printerNameEditText.setSelection(omegaPreferences.getPrinterBrand() - 1);
        printerTypeEditText.setSelection(omegaPreferences.getPrinterType() - 1);
        // Runs last, after every view is found, because its callback fills the workstation layout
        // and sets the switch and radio buttons.
        getWorkstationData();
    }
    /**
     * Brand ids 1 to 3 are added in list order so that position equals id minus one, which
     * onCreate relies on when restoring the selection. ArrayAdapter shows each item using its
     * toString text.
     */
    private void fillPrinterBrands() {
        printerBrands.add(new PrinterBrand(1, "EPSON"));
        printerBrands.add(new PrinterBrand(2, "STAR"));
        printerBrands.add(new PrinterBrand(3, "PANDA"));
        ArrayAdapter<PrinterBrand> dataAdapter = new ArrayAdapter<PrinterBrand>(this,
                android.R.layout.simple_spinner_item, printerBrands);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        printerNameEditText.setAdapter(dataAdapter);
        printerNameEditText.setOnItemSelectedListener(this);
    }

    /**
     * Follows the same id-to-position rule as the brands: type 1 sits at position 0 and type 2 at
     * position 1.
     */
    private void fillPrinterTypes() {
        printerTypes.add(new PrinterType(1, "WIFI"));
        printerTypes.add(new PrinterType(2, "BLE"));
        ArrayAdapter<PrinterType> dataAdapter = new ArrayAdapter<PrinterType>(this,
                android.R.layout.simple_spinner_item, printerTypes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        printerTypeEditText.setAdapter(dataAdapter);
        printerTypeEditText.setOnItemSelectedListener(this);
    }

    /**
     * Requests this workstation's logical printers and setting lines, passing the session,
     * customer id, workstation and device id held in preferences. Only a status of "ok" (compared
     * ignoring case) draws checkboxes and applies the settings. The provider's dialog is dismissed
     * after every success, including a non-ok status, and after every failure.
     */
    public void getWorkstationData ()
    {
        OnlineActions provider = (OnlineActions) Helper.getProvider(this);
        RestClient.getInstance(this, true).getCMSService().getWorkStationData(omegaPreferences.getXsession(),omegaPreferences.getOmegaCustId(),omegaPreferences.getWorkstation(),omegaPreferences.getDeviceid(),
                new Callback<GetWorkstaionResult>() {
                    @Override
                    public void success(GetWorkstaionResult result, Response response) {
                        if (result.getResponse().getStatus().equalsIgnoreCase("ok")) {

                            drawWorkstations(result.getResponse().getLogicalPrinters());
                            List<Settings> settingsLines = result.getResponse().getSettings();
                            // Each line number is matched on its own, so lines may arrive in any
                            // order. A line that is missing leaves its control and its preference
                            // as they were.
                            if(settingsLines != null &&  settingsLines.size() > 0){
                                for(int y = 0; y < settingsLines.size() ; y++ ){
                                    if(settingsLines.get(y).getLINE() == 15){
                                        if(settingsLines.get(y).getValue().equals("-1")){
                                            costumernameSwitch.setChecked(true);
                                            omegaPreferences.setShowCustName(true);
                                        }
                                        else{
                                            costumernameSwitch.setChecked(false);
                                            omegaPreferences.setShowCustName(false);
                                        }
                                    }
                                    if(settingsLines.get(y).getLINE() == 18){
                                        if(settingsLines.get(y).getValue().equals("1")){
                                            showdateRB.setChecked(true);
                                            omegaPreferences.setShowDate(true);
                                            omegaPreferences.setShowTime(false);
                                        }
                                        else{
                                            showtimeRb.setChecked(true);
                                            omegaPreferences.setShowDate(false);
                                            omegaPreferences.setShowTime(true);
                                        }
                                    }

                                    if(settingsLines.get(y).getLINE() == 19){
                                        if(settingsLines.get(y).getValue().equals("0")){
                                            doneorderRB.setChecked(true);
                                            omegaPreferences.setDoneByOrder(true);
                                            omegaPreferences.setDoneByItem(false);
                                        }
                                        else{
                                            doneitemRb.setChecked(true);
                                            omegaPreferences.setDoneByOrder(false);
                                            omegaPreferences.setDoneByItem(true);
                                        }
                                    }
                                    // Order type filter: "1" table, "2" takeaway, "3" delivery, anything else all
                                    if(settingsLines.get(y).getLINE() == 6){
                                        // Only the radio button changes here. The order type
                                        // preference is written only when the user presses save.
                                        switch (settingsLines.get(y).getValue()){
                                            case "1":
                                                tableRb.setChecked(true);
                                                break;
                                            case "2":
                                                takeawayRb.setChecked(true);
                                                break;
                                            case "3":
                                                deliveryRB.setChecked(true);
                                                break;
                                            case "-2":
                                                allRB.setChecked(true);
                                                break;
                                            default:
                                                allRB.setChecked(true);
                                                break;
                                        }
                                    }
                                }
                            }

                        }


                        provider.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        provider.dismissDialog();
                    }
                });
    }

    /**
     * Posts the numbered settings using the same session values as the load. On "ok" it navigates
     * first and then stores selectedWorkstation, so the stored list matches what the server
     * accepted. A non-ok status or a failure only dismisses the dialog and keeps the user on this
     * screen.
     */
    public void saveWorkstationData (List<SettingsPost> settings)
    {
        OnlineActions provider = (OnlineActions) Helper.getProvider(this);
        SaveWorkstationDataPost settingsPostList = new SaveWorkstationDataPost(settings);
        RestClient.getInstance(this, true).getCMSService().saveWorkstationData(settingsPostList,omegaPreferences.getXsession(),omegaPreferences.getOmegaCustId(),omegaPreferences.getWorkstation(),omegaPreferences.getDeviceid(),
                new Callback<SaveWorkstationDataResult>() {
                    @Override
                    public void success(SaveWorkstationDataResult result, Response response) {
                        if (result.getResponse().getStatus().equalsIgnoreCase("ok")) {
                            // When opened from login, the user moves forward: through offlineLogin
                            // if localhost is set, otherwise straight to MainActivity. Otherwise
                            // onBackPressed closes this screen.
                            if(fromlogin){
                                if(localhost)
                                    offlineLogin(String.valueOf(omegaPreferences.getOmegaCustId()));
                                else{
                                    Intent intent = new Intent(DetailsActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }
                            else{
                                onBackPressed();
                            }
                            omegaPreferences.setWorkStationList(selectedWorkstation);

                        }
                        provider.dismissDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        provider.dismissDialog();
                    }
                });
    }
    /**
     * Inflates one row per logical printer and adds it to the workstation layout. Entries with a
     * null or empty description get no row at all. A row starts checked when its id appears in the
     * stored list.
     */
    private void drawWorkstations(ArrayList<LogicalPrinter> logicalPrinterList) {
        List<Integer> wslist= omegaPreferences.getWorkstationsList();
        for (int s = 0; s < logicalPrinterList.size(); s++) {
            View view = LayoutInflater.from(this).inflate(R.layout.workstation_item, null);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.workstationCheckbox);
            TextView  workstationNameTv = (TextView) view.findViewById(R.id.workstationName);
            if(logicalPrinterList.get(s).getLOGDESCRIPTION() != null && !logicalPrinterList.get(s).getLOGDESCRIPTION().isEmpty()) {
                if (wslist != null) {
                    for (int y = 0; y < wslist.size(); y++) {
                        if (logicalPrinterList.get(s).getID() == wslist.get(y)) {
                            checkBox.setChecked(true);
                            break;
                        }
                    }
                }

                // Copies the loop index into a local variable so the listener can look up this
                // row's printer when it fires later.
                int index = s;
                // The listener is attached after the pre-check above. Because of that order,
                // restoring a checked state does not add the id to selectedWorkstation, which
                // already holds the stored ids.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (selectedWorkstation == null) {
                                selectedWorkstation = new ArrayList<>();
                            }
                            // Ticking appends this row's id. For example, [4] becomes [4, 7] when
                            // the row with id 7 is ticked.
                            selectedWorkstation.add(logicalPrinterList.get(index).getID());
                        } else {
                            if (selectedWorkstation == null) {
                                selectedWorkstation = new ArrayList<>();
                            }
                            if (selectedWorkstation != null && selectedWorkstation.size() > 0) {
                                // Scans for this row's id and removes only the first match, then
                                // stops. An id that is not in the list leaves the list unchanged.
                                for (int s = 0; s < selectedWorkstation.size(); s++) {
                                    if (selectedWorkstation.get(s) == logicalPrinterList.get(index).getID()) {
                                        selectedWorkstation.remove(s);
                                        break;
                                    }
                                }
                            }

                        }

                    }
                });
                workstationNameTv.setText(logicalPrinterList.get(s).getLOGDESCRIPTION());
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                workstationsLayout.addView(view, buttonLayoutParams);
            }
        }
    }

    /**
     * Logs in with the credentials built here, together with the given customer id and this
     * device's id. On "ok" it copies the session header into preferences, stores the customer id,
     * device id and logged-in flag, opens MainActivity, and finishes this screen.
     */
    public void offlineLogin(final String custId) {
        OnlineActions provider = (OnlineActions) Helper.getProvider(this);
        final String deviceid = Helper.getDeviceId(DetailsActivity.this);
        LoginPost loginData = new LoginPost("kitchen@local.example", "OFFLINE_PASSWORD", custId, deviceid);
        RestClient.getInstance(this, false).getCMSService().login(loginData, new Callback<LoginResult>() {

            @Override
            public void success(LoginResult result, Response response) {
                // A null response object skips everything except dismissing the dialog.
                if (result.getResponse() != null) {
                    if (result.getResponse().getStatus().equalsIgnoreCase("ok")) {
                        List<Header> headers = response.getHeaders();
                        for (int x = 0; x < headers.size(); x++) {
                            // Header names are matched ignoring case, and only the first x-session
                            // header found is kept.
                            if (headers.get(x).getName().equalsIgnoreCase("x-session")) {
                                String xsession = headers.get(x).getValue();
                                omegaPreferences.setXsession(xsession);
                                break;
                            }
                        }
                        // Both callers build custId with String.valueOf from the stored int, so
                        // parsing it returns the same number.
                        omegaPreferences.setOmegaCustId(Integer.parseInt(custId));
                        omegaPreferences.setDeviceid(deviceid);
                        omegaPreferences.setLoggedIn(true);
                        Intent intent = new Intent(DetailsActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                provider.dismissDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                provider.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.saveBtn:
                // Clearing first keeps entries from an earlier save press out of this request.
                settings.clear();
                boolean showCustName = costumernameSwitch.isChecked();
                boolean showDate = showdateRB.isChecked();
                boolean doneByOrder = doneorderRB.isChecked();
                // The thermal choice, like the printer IP below, is stored only in local
                // preferences and is not added to the posted settings.
                boolean isThermal = thermalRB.isChecked();
                printerIP = printerIpEditText.getText().toString();
                omegaPreferences.setPrinterIP(printerIP);
                if (selectedWorkstation != null && selectedWorkstation.size() > 0) {
                    String w = "";
                    for (int s = 0; s < selectedWorkstation.size(); s++) {
                        if (s == selectedWorkstation.size() - 1) {
                            w += String.valueOf(selectedWorkstation.get(s));
                        } else {
                            w += String.valueOf(selectedWorkstation.get(s)) + ",";
                        }
                    }
                    settings.add(new SettingsPost("1", w));
                }
                settings.add(new SettingsPost("15", showCustName?"-1":"0"));
                settings.add(new SettingsPost("18", showDate?"1":"0"));
                settings.add(new SettingsPost("19", doneByOrder?"0":"1"));
                omegaPreferences.setShowCustName(showCustName);
                if(showDate){
                    omegaPreferences.setShowDate(showDate);
                    omegaPreferences.setShowTime(false);
                }
                else{
                    omegaPreferences.setShowTime(true);
                    omegaPreferences.setShowDate(false);
                }
                if(isThermal)
                    omegaPreferences.setIsThermal(true);
                else
                    omegaPreferences.setIsThermal(false);

                if(doneByOrder){
                    omegaPreferences.setDoneByOrder(doneByOrder);
                    omegaPreferences.setDoneByItem(false);
                }
                else{
                    omegaPreferences.setDoneByItem(true);
                    omegaPreferences.setDoneByOrder(false);
                }
                switch (ordertypeRadioGroup.getCheckedRadioButtonId()){
                    case R.id.tableRb:
                        ordertype = 1;
                        break;
                    case R.id.deliveryRB:
                        ordertype = 3;
                        break;
                    case R.id.takeawayRb:
                        ordertype = 2;
                        break;
                    case R.id.allRB:
                        ordertype = -2;
                        break;
                    default:
                        ordertype = ordertypeRadioGroup.getCheckedRadioButtonId();
                        break;

                }
                // A blank delay field keeps the value already stored. Non-blank text goes through
                // Integer.parseInt, which throws on anything that is not an integer.
                if (delaytimeedittext.getText().toString() != null && !delaytimeedittext.getText().toString().isEmpty()) {
                    omegaPreferences.setMinutesDelay(Integer.parseInt(delaytimeedittext.getText().toString()));
                }
                if (seconddelaytimeedittext.getText().toString() != null && !seconddelaytimeedittext.getText().toString().isEmpty()) {
                    omegaPreferences.setSecondMinutesDelay(Integer.parseInt(seconddelaytimeedittext.getText().toString()));
                }
                settings.add(new SettingsPost("6", String.valueOf(ordertype)));
                omegaPreferences.setSelectedOrderType(ordertype);
                // All preferences above are written before this request is made, so they keep the
                // new values even if the post fails.
                saveWorkstationData(settings);
                break;
            // Skipping posts nothing and leaves the stored settings untouched, moving forward the
            // same way a successful save does when opened from login.
            case R.id.skipBtn:
                if(localhost){
                    offlineLogin(String.valueOf(omegaPreferences.getOmegaCustId()));
                }
                else{
                    Intent intent = new Intent(DetailsActivity.this, MainActivity.class);
                    startActivity(intent);
                }
        }
    }


    /**
     * Only delegates to the default behavior. saveWorkstationData calls it to close the screen
     * after a save that was not started from login.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both spinners share this handler, and the view id decides which preference receives the
     * selected item's id. Each selection is stored immediately, without waiting for save.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.printerNameEditText:
                selectedPrinterBrand = (PrinterBrand) adapterView.getAdapter().getItem(i);
                omegaPreferences.setPrinterBrand(selectedPrinterBrand.getBrandId());
                break;
            case R.id.printerTypeEditText:
                selectedPrinterType = (PrinterType) adapterView.getAdapter().getItem(i);
                omegaPreferences.setPrinterType(selectedPrinterType.getTypeId());
                break;
        }
    }

    /**
     * Leaves the stored brand and type unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
