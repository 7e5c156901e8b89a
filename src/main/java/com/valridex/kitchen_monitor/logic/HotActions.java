/*
 * Base class holding the context and an optional progress dialog for subclasses. dismissDialog can
 * be called more than once or with a null dialog.
 */
package com.valridex.kitchen_monitor.logic;

import android.app.ProgressDialog;
import android.content.Context;

public class HotActions {
    protected Context         _context;
    protected ProgressDialog _dialog;

    public HotActions(Context context, ProgressDialog dialog) {

        this._context= context;
        this._dialog = dialog;
    }
    public void dismissDialog() {

        // Closes the dialog only when it exists and is still showing.
        if(this._dialog != null  && this._dialog.isShowing()) {
            this._dialog.dismiss();
        }
    }
}
