package com.valridex.kitchen_monitor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valridex.kitchen_monitor.activity.DetailsActivity;
import com.valridex.kitchen_monitor.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.function.BooleanSupplier;

import standin.CmsServer;

/** What the host does around the app in tests: stand-ins, settings, and the paused main looper. */
public final class Host {
    public static final String EMAIL = "chef@kitchen.example";
    public static final String PASSWORD = "chef-pass";

    /** The CMS stand-in on this machine with the data file of stubs/, or the given data. */
    public static CmsServer cms(Reader data) throws IOException {
        return new CmsServer("127.0.0.1", 0, data != null ? data : new FileReader("stubs/cms-data.json"));
    }

    /** Points the app's cloud address at the stand-in. */
    public static void cloud(CmsServer cms) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("cloudserviceurl", "http://127.0.0.1:" + cms.getPort() + CmsServer.API).commit();
    }

    /** Runs the main looper until the condition holds; Retrofit answers on it. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The next screen that the activity opens, once it has opened one. */
    public static Intent next(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the Settings screen with the given intent and waits until its workstations are drawn. */
    public static DetailsActivity settings(Intent intent) {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        LinearLayout workstations = details.findViewById(R.id.workstationsLayout);
        await(() -> workstations.getChildCount() == 3);
        return details;
    }

    /** Logs in on LoginActivity as a user does; returns the intent of the screen it opens. */
    public static Intent login(String email, String password, String custId) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        ((EditText) login.findViewById(R.id.custIdEditText)).setText(custId);
        login.findViewById(R.id.loginBtn).performClick();
        return next(login);
    }

    public static Intent login() {
        return login(EMAIL, PASSWORD, "1001");
    }
}
