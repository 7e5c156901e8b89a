/*
 * HotActions subclass that Helper.getProvider returns. It also keeps its own OmegaPreferences over
 * the same default preference store.
 */
package com.valridex.kitchen_monitor.logic;

import android.app.ProgressDialog;
import android.content.Context;

import com.valridex.kitchen_monitor.helper.OmegaPreferences;

public class OnlineActions extends HotActions {

    private OmegaPreferences omegaPreferences;
    public OnlineActions(Context context, ProgressDialog dialog) {
        super(context, dialog);
        // Created on each construction; it reads the same store as every other OmegaPreferences.
        omegaPreferences = new OmegaPreferences(context);
    }
}
