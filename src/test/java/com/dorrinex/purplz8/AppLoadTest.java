/*
 * One Robolectric test checks that the application built from the manifest has the expected
 * package name, defines C2D_MESSAGE as a signature-level permission owned by that same package and
 * also requests it, and takes its label and icon from the app_name string and app_icon drawable.
 */
package com.dorrinex.purplz8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host loads the app from its manifest and aapt's package. */
@RunWith(RobolectricTestRunner.class)
public class AppLoadTest {
    @Test
    public void hostLoadsPackagePermissionLabelAndIcon() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        assertEquals("com.dorrinex.purplz8", context.getPackageName());

        // getPermissionInfo throws NameNotFoundException when the permission is not declared, and
        // the throws clause turns that into a test failure.
        PermissionInfo permission = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
        assertEquals(context.getPackageName(), permission.packageName);
        // Without GET_PERMISSIONS the requestedPermissions array stays null, and Arrays.asList
        // would throw instead of asserting.
        PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));

        ApplicationInfo app = context.getApplicationInfo();
        assertEquals(context.getString(R.string.app_name), app.loadLabel(pm).toString());
        assertEquals("Purplz8", context.getString(R.string.app_name));
        assertEquals(R.drawable.app_icon, app.icon);
    }
}
