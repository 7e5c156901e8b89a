/*
 * Keeps app settings and session values in the app's default SharedPreferences, with one typed
 * getter and setter per key. Every setter saves with commit(), which writes to disk before
 * returning. Each getter falls back to a default when its key is absent: an empty string, 0,
 * false, -2 or 1, depending on the key. An instance holds nothing but the preferences handle, so
 * the instances made in Helper and OnlineActions read and write the same store.
 */
package com.valridex.kitchen_monitor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class OmegaPreferences {
    /**
     * Handle to the shared default store; it is opened once in the constructor.
     */
    private SharedPreferences prefs;

    public OmegaPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    public void setXsession(String xSession) {
        // The key strings are the storage names, so renaming one leaves values saved under the old
        // key unread.
        prefs.edit().putString("cached_xsess", xSession).commit();
    }
    public String getXsession() {
        // Returns an empty string when nothing is stored, so callers cannot tell an unset value
        // from a stored empty one.
        return prefs.getString("cached_xsess", "");
    }


    public void setDeviceid(String deviceid) {
        prefs.edit().putString("cached_deviceid", deviceid).commit();
    }
    public String getDeviceid() {
        return prefs.getString("cached_deviceid", "");
    }

    public void setOmegaEmail(String email) {
        prefs.edit().putString("cached_email", email).commit();
    }


    public String getOmegaEmail() {
        return prefs.getString("cached_email", "");
    }

    public void setOmegaCustId(int custid) {
        prefs.edit().putInt("cached_omega_cust_id", custid).commit();
    }


    public int getOmegaCustId() {
        // Returns 0 when the key is absent.
        return prefs.getInt("cached_omega_cust_id", 0);
    }


    public void setWorkstation(int workstation) {
        prefs.edit().putInt("cached_workstation", workstation).commit();
    }
    public int getWorkstation() {
        return prefs.getInt("cached_workstation", 0);
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public void setLoggedIn(Boolean isLoggedIn) {
        prefs.edit().putBoolean("cached_loggedin", isLoggedIn).commit();
    }
    public Boolean getLoggedIn() {
        // The primitive result is boxed, so this getter never returns null.
        return prefs.getBoolean("cached_loggedin", false);
    }

    public void setShowCustName(Boolean showCustName) {
        prefs.edit().putBoolean("cached_showcustname", showCustName).commit();
    }
    public Boolean getShowCustName() {
        return prefs.getBoolean("cached_showcustname", false);
    }

    public void setDoneByOrder(Boolean doneByOrder) {
        prefs.edit().putBoolean("cached_donebyorder", doneByOrder).commit();
    }
    public Boolean getDoneByOrder() {
        return prefs.getBoolean("cached_donebyorder", false);
    }

    public void setDoneByItem(Boolean doneByItem) {
        prefs.edit().putBoolean("cached_donebyitem", doneByItem).commit();
    }
    public Boolean getDoneByItem() {
        return prefs.getBoolean("cached_donebyitem", false);
    }

    public void setShowDate(Boolean showDate) {
        prefs.edit().putBoolean("cached_showdate", showDate).commit();
    }
    public Boolean getShowDate() {
        return prefs.getBoolean("cached_showdate", false);
    }

    public void setShowTime(Boolean showTime) {
        prefs.edit().putBoolean("cached_showtime", showTime).commit();
    }
    public Boolean getShowTime() {
        return prefs.getBoolean("cached_showtime", false);
    }

    public void setIsThermal(Boolean isThermal) {
        prefs.edit().putBoolean("cached_isthermal", isThermal).commit();
    }
    public Boolean getIsThermal() {
        return prefs.getBoolean("cached_isthermal", false);
    }

    /**
     * Written as a JSON array string: a list of 3 and 7 is stored as "[3,7]", and a null list as
     * the text "null".
     */
    public void setWorkStationList(List<Integer> workstation) {
        Gson gson = new Gson();
        String json = gson.toJson(workstation);
        prefs.edit().putString("cached_workstations", json).commit();
    }
    /**
     * The TypeToken tells Gson to build a List of Integer. When the key is missing, the empty
     * string reaches fromJson, which returns null, so callers must check for null.
     */
    public List<Integer> getWorkstationsList() {
        Gson gson = new Gson();
        String json = prefs.getString("cached_workstations", "");
        Type type = new TypeToken<List<Integer>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public void setSelectedOrderType(int selectedType) {
        prefs.edit().putInt("cached_selected_type", selectedType).commit();
    }
    public int getSelectedOrderType() {
        // The default -2 differs from 0, so a stored 0 can be told apart from an unset key.
        return prefs.getInt("cached_selected_type", -2);
    }

    public void setMinutesDelay(int delay) {
        prefs.edit().putInt("cached_minutes_delay", delay).commit();
    }
    public int getMinutesDelay() {
        // Also defaults to -2 when unset.
        return prefs.getInt("cached_minutes_delay", -2);
    }

    public void setSecondMinutesDelay(int delay) {
        prefs.edit().putInt("cached_secondminutes_delay", delay).commit();
    }
    public int getSecondMinutesDelay() {
        // Also defaults to -2, the same as the other delay key.
        return prefs.getInt("cached_secondminutes_delay", -2);
    }

    public void setPrinterIP(String printerIP) {
        prefs.edit().putString("cached_printerip", printerIP).commit();
    }
    public String getPrinterIP() {
        return prefs.getString("cached_printerip", "");
    }

    public void setPrinterBrand(int printerBrand) {
        prefs.edit().putInt("cached_printerBrand", printerBrand).commit();
    }
    public int getPrinterBrand() {
        // Defaults to 1 rather than 0, as does getPrinterType.
        return prefs.getInt("cached_printerBrand", 1);
    }

    public void setPrinterType(int printerType) {
        prefs.edit().putInt("cached_printerType", printerType).commit();
    }
    public int getPrinterType() {
        return prefs.getInt("cached_printerType", 1);
    }
}
