/*
 * Builds the Retrofit CMSService used for backend calls, choosing the base URL from the default
 * shared preferences. getInstance records the online flag in a static field and then constructs a
 * new client, whose constructor reads that flag. The latest client is kept in instance.
 */
package com.valridex.kitchen_monitor.connectivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestClient {

    private static volatile RestClient instance = null;
    /**
     * This is static so the constructor can read the value getInstance sets just before calling
     * it.
     */
    private static boolean online;
    private static final String BASE_URL = "https://api.backend.example/public/api/v1";

    private CMSService cmsService;

    private RestClient(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String serviceurl = sharedPreferences.getString("serviceurl", "default");
        boolean localhostSwitch = sharedPreferences.getBoolean("localhostSwitchpreference",  false);

        String url;
        if (!online && localhostSwitch) {
            url = "http://" + serviceurl + "/public/api/v1";
        } else {
            url = sharedPreferences.getString("cloudserviceurl", BASE_URL);
        }

        // BASIC logging writes only the method, URL and status: no headers (x-session) or bodies.
        cmsService = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(url)
                .setClient(new OkClient(getClient()))
                .build()
                .create(CMSService.class);
    }

    // Builds a fresh client on every call so the current online state and preferences apply
    public static RestClient getInstance(Context context, boolean isOnline) {
        RestClient.online = isOnline;
        instance = new RestClient(context);
        return instance;
    }

    public CMSService getCMSService() {
        return cmsService;
    }

    /**
     * Connect attempts time out after one minute and reads after five minutes.
     */
    private OkHttpClient getClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(1, TimeUnit.MINUTES);
        client.setReadTimeout(5, TimeUnit.MINUTES);
        return client;
    }

}
