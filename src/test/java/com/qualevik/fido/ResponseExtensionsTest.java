package com.qualevik.fido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.google.gson.Gson;
import com.qualevik.fido.client.sdk.attestation.ChallengeProvider;
import com.qualevik.fido.client.sdk.attestation.DeviceInfoProvider;
import com.qualevik.fido.client.sdk.attestation.KeyStatusProvider;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import fidoserver.FidoServer;

/**
 * Extensions the SDK adds to a UAF response when the server's request asks for them: the device
 * information, the device location and the root check (here on a device with a root manager app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseExtensionsTest {

    @Test
    public void requestedDeviceLocationAndRootExtensionsAreInTheResponse() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        IFidoSdk sdk = FidoTestSupport.embeddedSdk(context);
        FidoServer server = FidoTestSupport.serverAccepting(context, FidoTestSupport.silentAaid(sdk));
        PackageInfo rootApp = new PackageInfo();
        rootApp.packageName = "eu.chainfire.supersu";
        shadowOf(context.getPackageManager()).installPackage(rootApp);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sdk.startLocator(null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.3193);
        fix.setLongitude(114.1694);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        String request = FidoTestSupport.withExtensions(server.newFioRegistration().get("fidoRegistrationRequest").getAsString(),
                DeviceInfoProvider.deviceInfoFlagId(), "true", ChallengeProvider.locationFlagId(), "true", KeyStatusProvider.rootCheckFlagId(), "true");
        Map<String, String> sent = FidoTestSupport.extensions(FidoTestSupport.register(sdk, request), false);
        sdk.stopLocator();

        DeviceInfo device = new Gson().fromJson(sent.get(DeviceInfoProvider.deviceInfoExtensionId()), DeviceInfo.class);
        assertEquals(Build.MODEL, device.getModel());
        assertEquals(Build.VERSION.RELEASE, device.getOsVersion());
        String location = sent.get(ChallengeProvider.locationExtensionId());
        assertTrue(location, location.startsWith("22.3193") && location.contains("114.1694"));
        // "true" means no root found.
        assertEquals("false", sent.get(KeyStatusProvider.rootCheckExtensionId()));
    }
}
