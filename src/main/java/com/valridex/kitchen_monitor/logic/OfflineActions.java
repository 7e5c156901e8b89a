/*
 * Subclass of HotActions that only passes the context and dialog to the base constructor.
 */
package com.valridex.kitchen_monitor.logic;

import android.app.ProgressDialog;
import android.content.Context;

public class OfflineActions extends HotActions {

    public OfflineActions(Context context, ProgressDialog dialog) {
        super(context, dialog);
    }
}
