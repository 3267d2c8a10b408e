/*
 * Checks that the manifest routes the INSTANCE_ID_EVENT action, within this package, first to
 * FCMGetTokenService, and that creating the service and sending it that event leaves no log entry
 * under the tag "DEVICE TOKEN".
 */
package com.miralor.amnan.statusandquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMGetTokenServiceTest {

    @Test
    public void tokenEventStartsTheServiceWhichLogsNothingInARelease() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(BuildConfig.APPLICATION_ID);
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(FCMGetTokenService.class.getName(), services.get(0).serviceInfo.name);

        // Flags 0 and start id 1, as for a first start.
        Robolectric.buildService(FCMGetTokenService.class, event).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("DEVICE TOKEN").isEmpty());
    }
}
