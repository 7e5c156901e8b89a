/*
 * Logs in at the local CmsServer so LoginActivity stores the customer id and email, then stops the
 * server. It then opens AccountActivity with nothing answering and checks that it shows the stored
 * 1001 and email and the toolbar title Account.
 */
package com.valridex.kitchen_monitor.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valridex.kitchen_monitor.Host;
import com.valridex.kitchen_monitor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Test
    public void showsTheCustomerIdAndEmailOfTheLogin() throws Exception {
        CmsServer cms = Host.cms(null);
        Host.cloud(cms);
        Host.login();
        cms.stop();

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        assertEquals("1001", ((TextView) account.findViewById(R.id.custId)).getText().toString());
        assertEquals(Host.EMAIL, ((TextView) account.findViewById(R.id.email)).getText().toString());
        assertEquals("Account", ((TextView) account.findViewById(R.id.toolbarTitle)).getText().toString());
    }
}
