/*
 * Provides static helpers for the UI layer. getProvider shows a "loading" progress dialog that
 * taps outside it cannot close, then returns an OnlineActions that holds that dialog, so the
 * caller closes it later through dismissDialog. getDeviceId builds a device identifier string.
 * prepareDialog shows a light-themed alert whose single button only dismisses it.
 */
package com.valridex.kitchen_monitor.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.logic.HotActions;
import com.valridex.kitchen_monitor.logic.OnlineActions;

import java.util.UUID;

public class Helper {
    /**
     * String constants grouped under a nested class; the value must match exactly wherever it is
     * compared.
     */
    public static final class broadcasts{
        public static final String refreshreservation ="refresh-reservations";
    }

    /**
     * Replaced with a new instance on every getProvider call; the shown code only assigns it.
     */
    private static OmegaPreferences omegaPreferences;
    public static HotActions getProvider(Context context) {
        // The dialog is shown before the provider exists, so it stays on screen until
        // dismissDialog is called on the returned object.
        ProgressDialog pd = new ProgressDialog(context,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        pd.setMessage("loading");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        omegaPreferences = new OmegaPreferences(context);

        return new OnlineActions(context, pd);

    }

    public static String getDeviceId(Context context) {
        // Prefixing with "" turns a null lookup into the text "null", so the hashCode call below
        // cannot throw on it.
        String androidId = "" + Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Below API 22 the identifier is a UUID built from three hashes. From API 22 on, the raw
        // ANDROID_ID is returned, so the two branches give strings of different form.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            final TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial;
            //noinspection deprecation
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();

            // The high 64 bits are the androidId hash widened to long. The low 64 bits put the
            // device-id hash in the upper 32 bits, ORed with the serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

            return deviceUuid.toString();
        }
        return androidId;
    }


    public static void prepareDialog(Context context, String message, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);

        // The only button sits in the negative slot, uses the R.string.ok label and just closes
        // the dialog.
        builder.setNegativeButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
