/*
 * Shows the customer id and email stored in OmegaPreferences, under a minimized toolbar built with
 * MainActivity.class. The values are read once in onCreate and are not refreshed while the screen
 * stays open.
 */
package com.valridex.kitchen_monitor.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.toolbar.MainToolBar;
import com.valridex.kitchen_monitor.toolbar.ToolBarMode;

public class AccountActivity extends AppCompatActivity {


    private OmegaPreferences omegaPreferences;
    private TextView customerId, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        MainToolBar mainToolBar = new MainToolBar(this, MainActivity.class, ToolBarMode.Minimized);
        mainToolBar.BuildToolbar(getString(R.string.account));
        omegaPreferences = new OmegaPreferences(this);
        customerId = (TextView) findViewById(R.id.custId);
        email = (TextView) findViewById(R.id.email);
        // String.valueOf turns the stored id into text, so setText displays the value itself.
        customerId.setText(String.valueOf(omegaPreferences.getOmegaCustId()));
        email.setText(omegaPreferences.getOmegaEmail());
    }
}
