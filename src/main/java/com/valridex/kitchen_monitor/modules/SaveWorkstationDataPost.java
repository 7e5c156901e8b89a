/*
 * Wraps a list of SettingsPost entries in one object. The list passed in is stored as given, not
 * copied.
 */
package com.valridex.kitchen_monitor.modules;

import java.util.List;

public class SaveWorkstationDataPost {
    private List<SettingsPost> settings;

    public SaveWorkstationDataPost(List<SettingsPost> settings) {
        this.settings = settings;
    }

    public List<SettingsPost> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingsPost> settings) {
        this.settings = settings;
    }
}
