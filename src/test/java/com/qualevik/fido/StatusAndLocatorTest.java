package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.IFidoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/** getStatus reports the device under the keys IFidoSdk names; start/stopLocator follow the device location. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatusAndLocatorTest {

    @Test
    public void statusNamesTheDeviceAndSdk() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle status = FidoTestSupport.passedLicenceSdk(context).getStatus();
        assertEquals(Build.MODEL, status.getString(IFidoSdk.SDK_STATUS_MODEL));
        assertEquals(Build.MANUFACTURER, status.getString(IFidoSdk.SDK_STATUS_MAKE));
        assertEquals(Build.VERSION.RELEASE, status.getString(IFidoSdk.SDK_STATUS_OS_VERSION));
        assertEquals("2.5", status.getString(IFidoSdk.SDK_STATUS_SDK_VERSION));
        assertTrue(status.containsKey(IFidoSdk.SDK_STATUS_ENVIRONMENT));
    }

    @Test
    public void locatorGoesLiveWithAFixAndStops() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        IFidoSdk sdk = FidoTestSupport.passedLicenceSdk(context);

        boolean[] live = {false};
        assertFalse(sdk.startLocator(() -> live[0] = true));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.28);
        fix.setLongitude(114.16);
        fix.setTime(System.currentTimeMillis());
        shadow.simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertTrue(live[0]);
        assertTrue(sdk.startLocator(null));

        sdk.stopLocator();
        assertTrue(shadow.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertTrue(shadow.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
