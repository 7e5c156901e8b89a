/*
 * Opens each activity the manifest declares, under Robolectric, and checks that it is shown. The
 * launcher must be LoginActivity, and the manifest must list exactly six activities, so adding or
 * removing a screen means updating the count.
 */
package com.valridex.kitchen_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valridex.kitchen_monitor.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenOpensWithItsResources() throws Exception {
        // The CMS server is started and stopped at once, so nothing answers at its address and any
        // back-end call fails instead of returning data.
        CmsServer unreachable = Host.cms(null);
        unreachable.stop();
        Host.cloud(unreachable);
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = packageManager.getLaunchIntentForPackage("com.valridex.kitchen_monitor");
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());

        PackageInfo info = packageManager.getPackageInfo("com.valridex.kitchen_monitor", PackageManager.GET_ACTIVITIES);
        assertEquals(6, info.activities.length);
        for (ActivityInfo screen : info.activities) {
            // Every screen gets the fromlogin extra set to false, the opposite of what
            // LoginActivity sends after a login.
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.name)
                    .putExtra("fromlogin", false);
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(screen.name), intent)
                    .setup().get();
            assertTrue(screen.name, activity.getWindow().getDecorView().isShown());
            // a screen that loads from the back end waits for its answer, which closes the loading dialog
            Host.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
