/*
 * Decides at start whether to show the login form: when the stored login flag is set, it opens
 * MainActivity and finishes at once. Otherwise a tap on the login button first saves the
 * local-server switch and address, then posts email, password, customer id and device id to the
 * CMS login call. Only an ok reply stores the session and account values and sets the flag, so the
 * next start skips this screen. A first login goes to DetailsActivity instead.
 */
package com.valridex.kitchen_monitor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.connectivity.RestClient;
import com.valridex.kitchen_monitor.helper.Helper;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.logic.OnlineActions;
import com.valridex.kitchen_monitor.modules.LoginPost;
import com.valridex.kitchen_monitor.modules.LoginResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Launcher screen: logs in at the cloud back end and stores the session, or goes straight to the
 * order board when already logged in. It also holds the local-server switch and address.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText custIdEditText;
    private Switch localhostSwitch;
    private EditText serviceUrlEditText;
    /**
     * omegaPreferences carries the login state and session; prefs, the default shared preferences,
     * carries the switch and address under the keys read in onCreate and written in onClick.
     */
    private OmegaPreferences omegaPreferences;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        omegaPreferences = new OmegaPreferences(this);
        // Checked before setContentView, so a logged-in start never inflates the form; prefs and
        // the views stay unassigned on that path, and the return keeps the rest of onCreate from
        // running.
        if (omegaPreferences.getLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        custIdEditText = findViewById(R.id.custIdEditText);
        localhostSwitch = findViewById(R.id.localhostSwitch);
        serviceUrlEditText = findViewById(R.id.serviceUrlEditText);
        localhostSwitch.setChecked(prefs.getBoolean("localhostSwitchpreference", false));
        serviceUrlEditText.setText(prefs.getString("serviceurl", ""));
        findViewById(R.id.loginBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // commit writes synchronously, so the switch and address are stored before the login
        // request is built; they are saved on every tap, even when the login then fails.
        prefs.edit().putBoolean("localhostSwitchpreference", localhostSwitch.isChecked())
                .putString("serviceurl", serviceUrlEditText.getText().toString()).commit();
        login(emailEditText.getText().toString(), passwordEditText.getText().toString(),
                custIdEditText.getText().toString());
    }

    private void login(final String email, String password, final String custId) {
        final OnlineActions provider = (OnlineActions) Helper.getProvider(this);
        final String deviceid = Helper.getDeviceId(this);
        LoginPost loginData = new LoginPost(email, password, custId, deviceid);
        RestClient.getInstance(this, true).getCMSService().login(loginData, new Callback<LoginResult>() {
            @Override
            public void success(LoginResult result, Response response) {
                // Both callbacks dismiss the provider's dialog first, so it closes whichever way
                // the request ends.
                provider.dismissDialog();
                // The status is compared with "ok" ignoring case; any other status shows the
                // server's message and returns before anything is stored, so the user stays on
                // this screen.
                if (!result.getResponse().getStatus().equalsIgnoreCase("ok")) {
                    Helper.prepareDialog(LoginActivity.this, result.getResponse().getMessage(), getString(R.string.login));
                    return;
                }
                // Only the first header named x-session, in any case, is kept; without one no
                // session is written, but the login still goes ahead.
                for (Header header : response.getHeaders()) {
                    if (header.getName().equalsIgnoreCase("x-session")) {
                        omegaPreferences.setXsession(header.getValue());
                        break;
                    }
                }
                // custId must be decimal digits that fit an int; for example "1001" is stored as
                // 1001.
                omegaPreferences.setOmegaCustId(Integer.parseInt(custId));
                omegaPreferences.setOmegaEmail(email);
                omegaPreferences.setDeviceid(deviceid);
                omegaPreferences.setWorkstation(result.getResponse().getWorkstation());
                // The logged-in flag is set after the other values, and it is what onCreate checks
                // on the next start.
                omegaPreferences.setLoggedIn(true);
                Intent intent = new Intent(LoginActivity.this, DetailsActivity.class);
                // fromlogin is true only here; ManifestTest opens every screen with it false.
                intent.putExtra("fromlogin", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                provider.dismissDialog();
                Helper.prepareDialog(LoginActivity.this, error.getMessage(), getString(R.string.login));
            }
        });
    }
}
