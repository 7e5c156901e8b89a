/*
 * Keeps the running Application and its context in static fields, for code that has no Context of
 * its own, and offers a check for characters in the Arabic block.
 */
package com.valridex.kitchen_monitor;

import android.app.Application;
import android.content.Context;

public class AppController extends Application {

    private static AppController mInstance;
    /**
     * True if any code point lies in U+0600 to U+06E0. Stepping by charCount keeps surrogate pairs
     * whole.
     */
    public static boolean isProbablyArabic(String s) {
        for (int i = 0; i < s.length();) {
            int c = s.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06E0)
                return true;
            i += Character.charCount(c);
        }
        return false;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private static Context context;

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }
}
