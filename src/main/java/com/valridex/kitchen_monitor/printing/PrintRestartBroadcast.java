/*
 * On any broadcast it receives, logs an info message and starts PrintService again with an
 * explicit intent, ignoring the intent's action and extras.
 */
package com.valridex.kitchen_monitor.printing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PrintRestartBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(PrintRestartBroadcast.class.getSimpleName(), "Service Stops! Oooooooooooooppppssssss!!!!");
        context.startService(new Intent(context, PrintService.class));
    }
}
