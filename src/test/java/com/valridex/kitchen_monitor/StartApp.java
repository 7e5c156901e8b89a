/*
 * Runs the app's launcher screen against a local CmsServer and prints its visible text views. It
 * can log in through the form to reach the next screen, and it saves a PNG of whichever screen is
 * open last.
 */
package com.valridex.kitchen_monitor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import standin.CmsServer;

/**
 * The app's start under Robolectric, its host here (README): the CMS stand-in runs on this
 * machine, the app's cloud address points at it, and the launcher screen opens from the
 * manifest's MAIN/LAUNCHER intent. Prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        // With no data given, Host.cms reads stubs/cms-data.json; the server's port is read back
        // through getPort for the printed address.
        CmsServer cms = Host.cms(null);
        Host.cloud(cms);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valridex.kitchen_monitor");
        // The class is loaded by the name the manifest gives the launcher, so a change of launcher
        // activity needs no change here.
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("CMS stand-in: http://127.0.0.1:" + cms.getPort() + CmsServer.API);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());

        String login = System.getProperty("login");
        // split yields fields 0 to 2 for the form; a value with fewer than two commas throws
        // ArrayIndexOutOfBoundsException, and any extra fields are ignored.
        if (login != null) {
            // -Dlogin=e-mail,password,customer id: a user logs in and the next screen opens
            String[] fields = login.split(",");
            ((TextView) screen.findViewById(R.id.emailEditText)).setText(fields[0]);
            ((TextView) screen.findViewById(R.id.passwordEditText)).setText(fields[1]);
            ((TextView) screen.findViewById(R.id.custIdEditText)).setText(fields[2]);
            screen.findViewById(R.id.loginBtn).performClick();
            Intent next = Host.next(screen);
            screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // getLatestDialog must be non-null here, so the next screen has to have shown a
            // dialog; the wait lasts until it is no longer showing.
            Host.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; in native graphics mode the draw
        // produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cms.stop();
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group's whole
        // subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text prints the hint in parentheses, so an empty field with hint H prints as
            // (H), and one with no hint prints as (null).
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
