package com.brilalix.com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.brilalix.com.enums.Permissions;

public class LocationHelper {
    /**
     * This is shared by every caller and is cached from the application context. It is set back to
     * null after the first fix or on stop, and every accessor re-fetches it through
     * getLocationManager.
     */
    private static LocationManager locationManager;
    private static final String TAG = "t";

    /**
     * This is 60,000 ms, the minimum time between updates. requestLocationUpdates passes a minimum
     * distance of 0, so this interval is the only throttle.
     */
    private static final long MIN_UPDATE_INTERVAL_MS = 1000 * 60;
    private static LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The guard on locationManager makes this a one-shot listener. The first non-null fix
            // logs its coordinates, unregisters the listener and drops the cached manager. A fix
            // that arrives after stopLocationUpdates has already cleared the manager is ignored.
            if (locationManager != null && location != null) {
                char[] labelChars = new char[3];
                labelChars[0] = (char) (0x7bd6 ^ 0x2c86);
                labelChars[2] = (char) (labelChars[0] ^ 0xffffa84a);
                labelChars[1] = (char) (labelChars[2] ^ 0xffff971d);
                char[] separatorChars = new char[3];
                separatorChars[0] = (char) (0xffffedeb ^ 0xffffedc6);
                separatorChars[1] = (char) (separatorChars[0] ^ 0);
                separatorChars[2] = (char) (separatorChars[1] ^ 0);
                AppLog.error(TAG, new String(labelChars).intern() + location.getLatitude() + new String(separatorChars).intern() + location.getLongitude());
                // Updates must be removed before the cache is nulled, since removeUpdates is
                // called through the cached manager. The next getLocationManager call fetches a
                // new one.
                locationManager.removeUpdates(this);
                locationManager = null;
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Each of these builders returns a fixed-length array whose contents depend only on the seed.
     * Each call site passes a constant seed expression, so changing either the expression or the
     * table changes the resulting string.
     */
    private static char[] loadKeyChars(int seed) {
        char[] chars = new char[12];
        chars[0] = (char) (0xffffb968 ^ seed);
        chars[2] = (char) (chars[0] ^ 0xf);
        chars[8] = (char) (chars[2] ^ 0x4d);
        chars[11] = (char) (chars[2] ^ 0x1a);
        chars[9] = (char) (chars[2] ^ 8);
        chars[7] = (char) (chars[9] ^ 5);
        chars[3] = (char) (chars[8] ^ 0x4f);
        chars[10] = (char) (chars[3] ^ 4);
        chars[5] = (char) (chars[9] ^ 2);
        chars[1] = (char) (chars[8] ^ 0x41);
        chars[6] = (char) (chars[8] ^ 0x41);
        chars[4] = (char) (chars[7] ^ 0x1a);
        return chars;
    }

    private static char[] lastLocationSecondPermissionChars(int seed) {
        char[] chars = new char[41];
        chars[36] = (char) (0x7ff5 ^ seed);
        chars[13] = (char) (chars[36] ^ 0x32);
        chars[0] = (char) (chars[13] ^ 0x12);
        chars[37] = (char) (chars[0] ^ 0x35);
        chars[31] = (char) (chars[0] ^ 0x24);
        chars[16] = (char) (chars[13] ^ 0x1c);
        chars[7] = (char) (chars[37] ^ 0x7a);
        chars[15] = (char) (chars[31] ^ 0x2c);
        chars[4] = (char) (chars[16] ^ 0);
        chars[8] = (char) (chars[15] ^ 0x19);
        chars[33] = (char) (chars[15] ^ 0x25);
        chars[32] = (char) (chars[33] ^ 0x13);
        chars[27] = (char) (chars[15] ^ 0x26);
        chars[5] = (char) (chars[8] ^ 0x19);
        chars[28] = (char) (chars[0] ^ 0x20);
        chars[10] = (char) (chars[0] ^ 0x13);
        chars[29] = (char) (chars[33] ^ 0x1e);
        chars[24] = (char) (chars[29] ^ 1);
        chars[17] = (char) (chars[37] ^ 0x3a);
        chars[6] = (char) (chars[32] ^ 0x3b);
        chars[3] = (char) (chars[24] ^ 0x21);
        chars[9] = (char) (chars[4] ^ 0xa);
        chars[1] = (char) (chars[37] ^ 0x3a);
        chars[2] = (char) (chars[28] ^ 0x25);
        chars[23] = (char) (chars[4] ^ 0x3c);
        chars[26] = (char) (chars[27] ^ 0xc);
        chars[39] = (char) (chars[29] ^ 0x1d);
        chars[11] = (char) (chars[10] ^ 0x1f);
        chars[38] = (char) (chars[3] ^ 0x3b);
        chars[30] = (char) (chars[2] ^ 0x37);
        chars[20] = (char) (chars[1] ^ 0x2d);
        chars[21] = (char) (chars[16] ^ 0x2c);
        chars[19] = (char) (chars[3] ^ 0x33);
        chars[34] = (char) (chars[0] ^ 0x2e);
        chars[14] = (char) (chars[36] ^ 0x32);
        chars[18] = (char) (chars[31] ^ 0x6b);
        chars[40] = (char) (chars[14] ^ 0x3d);
        chars[35] = (char) (chars[18] ^ 0x6d);
        chars[12] = (char) (chars[15] ^ 0);
        chars[25] = (char) (chars[36] ^ 0x1e);
        chars[22] = (char) (chars[21] ^ 6);
        return chars;
    }

    private static char[] targetPackageChars(int seed) {
        char[] chars = new char[20];
        chars[14] = (char) (0x76e7 ^ seed);
        chars[15] = (char) (chars[14] ^ 0);
        chars[2] = (char) (chars[15] ^ 0x19);
        chars[8] = (char) (chars[2] ^ 2);
        chars[1] = (char) (chars[8] ^ 0);
        chars[9] = (char) (chars[1] ^ 6);
        chars[18] = (char) (chars[1] ^ 8);
        chars[4] = (char) (chars[8] ^ 0xe);
        chars[7] = (char) (chars[14] ^ 6);
        chars[5] = (char) (chars[7] ^ 0x1c);
        chars[3] = (char) (chars[2] ^ 0x43);
        chars[12] = (char) (chars[8] ^ 0x1c);
        chars[19] = (char) (chars[15] ^ 7);
        chars[10] = (char) (chars[12] ^ 0x17);
        chars[16] = (char) (chars[7] ^ 0x1b);
        chars[11] = (char) (chars[4] ^ 0x4f);
        chars[0] = (char) (chars[11] ^ 0x4d);
        chars[17] = (char) (chars[1] ^ 1);
        chars[6] = (char) (chars[2] ^ 9);
        chars[13] = (char) (chars[15] ^ 0x11);
        return chars;
    }

    // Whether the target package declares the target receiver as exported
    public static boolean hasExportedReceiver(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            char[] packageChars = targetPackageChars((0x63e26f99 ^ 0x5e6f19e1) + 27);
            // GET_RECEIVERS is needed here; without it packageInfo.receivers stays null and the
            // method always returns false.
            packageInfo = packageManager.getPackageInfo(new String(packageChars).intern(), PackageManager.GET_RECEIVERS);
            if (packageInfo == null) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (packageInfo.receivers == null) {
            return false;
        }
        // The expected name is rebuilt on each iteration. Matching is exact and case-sensitive
        // through equals against receiver.name.
        for (ActivityInfo receiver : packageInfo.receivers) {
            String receiverName = receiver.name;
            char[] receiverChars = targetReceiverChars((0x23a106ee ^ 0x93bb534) - 121);
            if (new String(receiverChars).intern().equals(receiverName) && receiver.exported) {
                return true;
            }
        }
        return false;
    }

    private static char[] updatesFirstPermissionChars(int seed) {
        char[] chars = new char[39];
        chars[11] = (char) (0xffffd9ae ^ seed);
        chars[33] = (char) (chars[11] ^ 0x2e);
        chars[32] = (char) (chars[11] ^ 0x22);
        chars[13] = (char) (chars[32] ^ 0x3c);
        chars[37] = (char) (chars[11] ^ 0x22);
        chars[5] = (char) (chars[11] ^ 4);
        chars[34] = (char) (chars[11] ^ 0x2c);
        chars[2] = (char) (chars[37] ^ 0x2b);
        chars[27] = (char) (chars[32] ^ 6);
        chars[22] = (char) (chars[34] ^ 4);
        chars[16] = (char) (chars[34] ^ 0x2e);
        chars[26] = (char) (chars[5] ^ 0x2f);
        chars[19] = (char) (chars[37] ^ 0xe);
        chars[21] = (char) (chars[11] ^ 0x2e);
        chars[31] = (char) (chars[22] ^ 9);
        chars[14] = (char) (chars[11] ^ 0x1e);
        chars[38] = (char) (chars[19] ^ 0xf);
        chars[30] = (char) (chars[13] ^ 0x2c);
        chars[9] = (char) (chars[37] ^ 0x2a);
        chars[35] = (char) (chars[27] ^ 0x1d);
        chars[1] = (char) (chars[16] ^ 1);
        chars[15] = (char) (chars[34] ^ 0x28);
        chars[6] = (char) (chars[33] ^ 0x27);
        chars[7] = (char) (chars[34] ^ 0x6f);
        chars[20] = (char) (chars[7] ^ 0x6d);
        chars[24] = (char) (chars[11] ^ 0x3e);
        chars[3] = (char) (chars[31] ^ 0x3e);
        chars[25] = (char) (chars[34] ^ 0x1e);
        chars[18] = (char) (chars[14] ^ 0x5d);
        chars[17] = (char) (chars[3] ^ 0x1c);
        chars[28] = (char) (chars[3] ^ 0x3c);
        chars[0] = (char) (chars[22] ^ 0x24);
        chars[36] = (char) (chars[19] ^ 8);
        chars[10] = (char) (chars[30] ^ 0x2d);
        chars[4] = (char) (chars[36] ^ 0x26);
        chars[23] = (char) (chars[34] ^ 0x12);
        chars[29] = (char) (chars[18] ^ 0x6b);
        chars[8] = (char) (chars[33] ^ 0x33);
        chars[12] = (char) (chars[7] ^ 0x47);
        return chars;
    }

    /**
     * Returns null until a manager has been cached by getLocationManager. Because enabledOnly is
     * true, only providers that are currently enabled are considered, so the result can still be
     * null.
     */
    public static String getBestProvider() {
        if (locationManager == null) {
            return null;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return locationManager.getBestProvider(criteria, true);
    }

    private static char[] targetReceiverChars(int seed) {
        char[] chars = new char[53];
        chars[29] = (char) (0xffffb304 ^ seed);
        chars[33] = (char) (chars[29] ^ 0xb);
        chars[14] = (char) (chars[33] ^ 0x1a);
        chars[47] = (char) (chars[14] ^ 0x1b);
        chars[10] = (char) (chars[47] ^ 0xb);
        chars[34] = (char) (chars[10] ^ 3);
        chars[28] = (char) (chars[14] ^ 0x27);
        chars[35] = (char) (chars[10] ^ 0x17);
        chars[0] = (char) (chars[33] ^ 0xd);
        chars[25] = (char) (chars[14] ^ 0x11);
        chars[36] = (char) (chars[14] ^ 0x35);
        chars[19] = (char) (chars[28] ^ 0x20);
        chars[9] = (char) (chars[35] ^ 0x1a);
        chars[38] = (char) (chars[47] ^ 0x1f);
        chars[23] = (char) (chars[47] ^ 0xb);
        chars[41] = (char) (chars[47] ^ 0xb);
        chars[24] = (char) (chars[36] ^ 0x26);
        chars[52] = (char) (chars[19] ^ 1);
        chars[39] = (char) (chars[47] ^ 0x38);
        chars[18] = (char) (chars[38] ^ 0x17);
        chars[8] = (char) (chars[19] ^ 0x1c);
        chars[40] = (char) (chars[0] ^ 0xa);
        chars[31] = (char) (chars[0] ^ 0x17);
        chars[48] = (char) (chars[14] ^ 2);
        chars[3] = (char) (chars[33] ^ 0x40);
        chars[20] = (char) (chars[48] ^ 0x58);
        chars[32] = (char) (chars[24] ^ 0xe);
        chars[30] = (char) (chars[47] ^ 0x1b);
        chars[13] = (char) (chars[33] ^ 0xb);
        chars[26] = (char) (chars[52] ^ 6);
        chars[44] = (char) (chars[41] ^ 0x10);
        chars[42] = (char) (chars[25] ^ 2);
        chars[5] = (char) (chars[39] ^ 0x39);
        chars[49] = (char) (chars[25] ^ 0xc);
        chars[43] = (char) (chars[20] ^ 0x4b);
        chars[1] = (char) (chars[42] ^ 8);
        chars[17] = (char) (chars[52] ^ 0x1c);
        chars[15] = (char) (chars[35] ^ 7);
        chars[11] = (char) (chars[13] ^ 0x4b);
        chars[27] = (char) (chars[28] ^ 0x7d);
        chars[51] = (char) (chars[30] ^ 0x11);
        chars[21] = (char) (chars[8] ^ 0x18);
        chars[37] = (char) (chars[15] ^ 4);
        chars[6] = (char) (chars[52] ^ 0x16);
        chars[46] = (char) (chars[28] ^ 0x21);
        chars[7] = (char) (chars[31] ^ 6);
        chars[16] = (char) (chars[36] ^ 0x28);
        chars[50] = (char) (chars[35] ^ 0x17);
        chars[12] = (char) (chars[5] ^ 0x1d);
        chars[4] = (char) (chars[20] ^ 0x4f);
        chars[2] = (char) (chars[10] ^ 9);
        chars[45] = (char) (chars[35] ^ 0x23);
        chars[22] = (char) (chars[23] ^ 0xd);
        return chars;
    }

    private static char[] updatesSecondPermissionChars(int seed) {
        char[] chars = new char[41];
        chars[9] = (char) (0x3883 ^ seed);
        chars[36] = (char) (chars[9] ^ 0x24);
        chars[27] = (char) (chars[36] ^ 0xe);
        chars[21] = (char) (chars[27] ^ 0xc);
        chars[0] = (char) (chars[9] ^ 4);
        chars[8] = (char) (chars[27] ^ 0x3f);
        chars[19] = (char) (chars[21] ^ 2);
        chars[17] = (char) (chars[0] ^ 0xf);
        chars[32] = (char) (chars[27] ^ 0x10);
        chars[29] = (char) (chars[8] ^ 0x22);
        chars[14] = (char) (chars[0] ^ 0x12);
        chars[16] = (char) (chars[8] ^ 0x1f);
        chars[35] = (char) (chars[9] ^ 0x26);
        chars[40] = (char) (chars[8] ^ 0x3e);
        chars[28] = (char) (chars[8] ^ 0x31);
        chars[2] = (char) (chars[40] ^ 0x2a);
        chars[5] = (char) (chars[27] ^ 0x26);
        chars[12] = (char) (chars[28] ^ 0x28);
        chars[31] = (char) (chars[27] ^ 0xa);
        chars[4] = (char) (chars[21] ^ 0x2c);
        chars[24] = (char) (chars[40] ^ 0x1d);
        chars[20] = (char) (chars[17] ^ 0x2d);
        chars[30] = (char) (chars[27] ^ 0x1c);
        chars[3] = (char) (chars[28] ^ 0x33);
        chars[34] = (char) (chars[12] ^ 0x26);
        chars[25] = (char) (chars[0] ^ 0x3e);
        chars[7] = (char) (chars[35] ^ 0x6d);
        chars[10] = (char) (chars[12] ^ 0x1b);
        chars[22] = (char) (chars[28] ^ 4);
        chars[39] = (char) (chars[14] ^ 0x3c);
        chars[15] = (char) (chars[16] ^ 6);
        chars[1] = (char) (chars[20] ^ 0x2d);
        chars[33] = (char) (chars[8] ^ 0x3c);
        chars[26] = (char) (chars[10] ^ 0x31);
        chars[6] = (char) (chars[31] ^ 0x21);
        chars[37] = (char) (chars[36] ^ 0x15);
        chars[18] = (char) (chars[33] ^ 0x62);
        chars[13] = (char) (chars[5] ^ 0x1a);
        chars[23] = (char) (chars[39] ^ 0x1c);
        chars[38] = (char) (chars[14] ^ 0x3a);
        chars[11] = (char) (chars[31] ^ 0x28);
        return chars;
    }

    private static char[] lastLocationFirstPermissionChars(int seed) {
        char[] chars = new char[39];
        chars[32] = (char) (0x6f9 ^ seed);
        chars[20] = (char) (chars[32] ^ 0xc);
        chars[21] = (char) (chars[32] ^ 0xc);
        chars[10] = (char) (chars[20] ^ 0x31);
        chars[22] = (char) (chars[20] ^ 6);
        chars[23] = (char) (chars[20] ^ 0x10);
        chars[31] = (char) (chars[20] ^ 0xf);
        chars[6] = (char) (chars[22] ^ 0x21);
        chars[35] = (char) (chars[6] ^ 0x30);
        chars[19] = (char) (chars[31] ^ 0xd);
        chars[4] = (char) (chars[23] ^ 0x3c);
        chars[30] = (char) (chars[32] ^ 0x10);
        chars[29] = (char) (chars[4] ^ 0x2a);
        chars[3] = (char) (chars[22] ^ 0x37);
        chars[18] = (char) (chars[6] ^ 0x4a);
        chars[37] = (char) (chars[31] ^ 3);
        chars[26] = (char) (chars[37] ^ 9);
        chars[9] = (char) (chars[37] ^ 0x2a);
        chars[25] = (char) (chars[29] ^ 0x1a);
        chars[2] = (char) (chars[25] ^ 0x3b);
        chars[24] = (char) (chars[32] ^ 0x1c);
        chars[1] = (char) (chars[19] ^ 0x2f);
        chars[33] = (char) (chars[37] ^ 0xc);
        chars[36] = (char) (chars[21] ^ 0xa);
        chars[11] = (char) (chars[36] ^ 0x24);
        chars[5] = (char) (chars[37] ^ 0x26);
        chars[17] = (char) (chars[20] ^ 0x2d);
        chars[15] = (char) (chars[17] ^ 7);
        chars[14] = (char) (chars[24] ^ 0x20);
        chars[34] = (char) (chars[11] ^ 0x2c);
        chars[16] = (char) (chars[36] ^ 0x26);
        chars[0] = (char) (chars[25] ^ 0x3e);
        chars[12] = (char) (chars[16] ^ 6);
        chars[38] = (char) (chars[33] ^ 0xd);
        chars[7] = (char) (chars[38] ^ 0x60);
        chars[13] = (char) (chars[32] ^ 0x3c);
        chars[8] = (char) (chars[31] ^ 0x3c);
        chars[28] = (char) (chars[16] ^ 0x21);
        chars[27] = (char) (chars[16] ^ 0x26);
        return chars;
    }

    private static char[] saveKeyChars(int seed) {
        char[] chars = new char[12];
        chars[1] = (char) (0x234 ^ seed);
        chars[5] = (char) (chars[1] ^ 6);
        chars[0] = (char) (chars[5] ^ 5);
        chars[10] = (char) (chars[5] ^ 0xc);
        chars[9] = (char) (chars[5] ^ 2);
        chars[2] = (char) (chars[0] ^ 0xf);
        chars[6] = (char) (chars[1] ^ 0);
        chars[8] = (char) (chars[6] ^ 0x41);
        chars[3] = (char) (chars[0] ^ 0xd);
        chars[11] = (char) (chars[8] ^ 0x57);
        chars[7] = (char) (chars[9] ^ 5);
        chars[4] = (char) (chars[3] ^ 0x15);
        return chars;
    }

    /**
     * A context is required only while nothing is cached. Once a manager is cached, the argument
     * is not used, and a null context would be dereferenced only on the first call.
     */
    public static LocationManager getLocationManager(Context context) {
        if (locationManager == null) {
            // The application context is used so the cached static manager does not keep a
            // shorter-lived context alive.
            Context applicationContext = context.getApplicationContext();
            char[] serviceChars = new char[8];
            serviceChars[1] = (char) (0x259c ^ 0x25f3);
            serviceChars[7] = (char) (serviceChars[1] ^ 1);
            serviceChars[3] = (char) (serviceChars[7] ^ 0xf);
            serviceChars[4] = (char) (serviceChars[1] ^ 0x1b);
            serviceChars[2] = (char) (serviceChars[1] ^ 0xc);
            serviceChars[0] = (char) (serviceChars[7] ^ 2);
            serviceChars[6] = (char) (serviceChars[1] ^ 0);
            serviceChars[5] = (char) (serviceChars[2] ^ 0xa);
            locationManager = (LocationManager) applicationContext.getSystemService(new String(serviceChars).intern());
        }
        return locationManager;
    }

    /**
     * This registers the shared one-shot listener. It stops itself after the first fix, so call
     * again for another reading.
     */
    public static void startLocationUpdates(Context context) {
        locationManager = getLocationManager(context);
        requestLocationUpdates(context, locationListener);
    }

    public static boolean isPreferredProviderEnabled(Context context) {
        LocationManager manager = getLocationManager(context);
        char[] providerChars = new char[3];
        providerChars[2] = (char) (0x6761 ^ 0x6712);
        providerChars[1] = (char) (providerChars[2] ^ 3);
        providerChars[0] = (char) (providerChars[2] ^ 0x14);
        return manager.isProviderEnabled(new String(providerChars).intern());
    }

    public static boolean isFallbackProviderEnabled(Context context) {
        LocationManager manager = getLocationManager(context);
        char[] providerChars = new char[7];
        providerChars[6] = (char) (0x1d74 ^ 0x1d1f);
        providerChars[3] = (char) (providerChars[6] ^ 0x1c);
        providerChars[0] = (char) (providerChars[3] ^ 0x19);
        providerChars[2] = (char) (providerChars[6] ^ 0x1f);
        providerChars[4] = (char) (providerChars[0] ^ 1);
        providerChars[5] = (char) (providerChars[2] ^ 6);
        providerChars[1] = (char) (providerChars[6] ^ 0xe);
        return manager.isProviderEnabled(new String(providerChars).intern());
    }

    /**
     * Passing a null context does nothing and leaves the cache as it is. Otherwise the cache is
     * cleared even if the listener was never registered.
     */
    public static void stopLocationUpdates(Context context, LocationListener mLocationListener) {
        if (context == null) {
            return;
        }
        getLocationManager(context).removeUpdates(mLocationListener);
        locationManager = null;
    }

    /**
     * Returns without registering, and without any signal to the caller, when the context is null,
     * when neither permission is granted, or when neither provider is enabled.
     */
    public static void requestLocationUpdates(Context context, LocationListener mLocationListener) {
        if (context == null) {
            return;
        }
        // Either permission is enough. The second check runs only when the first is not granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, new String(updatesFirstPermissionChars(740257377 - -176778039 + 43)).intern()) == PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(context, new String(updatesSecondPermissionChars(-105 - 668533690 ^ 0xc42ec33b)).intern()) == PackageManager.PERMISSION_GRANTED) {

            String provider;
            // The preferred provider wins whenever it is enabled. The fallback is tried only
            // otherwise.
            if (isPreferredProviderEnabled(context)) {
                char[] providerChars = new char[3];
                providerChars[2] = (char) (0xffffbaeb ^ 0xffffba98);
                providerChars[1] = (char) (providerChars[2] ^ 3);
                providerChars[0] = (char) (providerChars[2] ^ 0x14);
                provider = new String(providerChars).intern();
            } else if (isFallbackProviderEnabled(context)) {
                char[] providerChars = new char[7];
                providerChars[6] = (char) (0xffff8cb9 ^ 0xffff8cd2);
                providerChars[4] = (char) (providerChars[6] ^ 4);
                providerChars[0] = (char) (providerChars[6] ^ 5);
                providerChars[5] = (char) (providerChars[6] ^ 0x19);
                providerChars[2] = (char) (providerChars[0] ^ 0x1a);
                providerChars[3] = (char) (providerChars[4] ^ 0x18);
                providerChars[1] = (char) (providerChars[5] ^ 0x17);
                provider = new String(providerChars).intern();
            } else {
                return;
            }

            // The listener gets updates at most every MIN_UPDATE_INTERVAL_MS, with no distance
            // threshold.
            getLocationManager(context).requestLocationUpdates(provider, MIN_UPDATE_INTERVAL_MS, 0.0F, mLocationListener);
        }
    }

    private static void noOp(Context context) {
    }

    /**
     * Location.distanceBetween writes the distance in meters into result[0]; a one-element array
     * is enough when bearings are not needed. The value is returned boxed as a Float.
     */
    public static Float distanceMeters(double latitude1, double longitude1, double latitude2, double longitude2) {
        float[] result = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, result);
        return result[0];
    }

    /**
     * This is synchronized on the class, together with loadSavedLocation, so a save after a lookup
     * does not interleave with a read of the saved value.
     */
    public static synchronized Location getLastLocation(Context context) {
        LocationManager manager = getLocationManager(context);
        Location location = null;
        if (manager != null) {
            // Returns null only when both permissions are missing. Holding either one allows the
            // lookup to continue.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, new String(lastLocationFirstPermissionChars((0x14af5ba9 ^ 0x66905d03) + 12)).intern()) != PackageManager.PERMISSION_GRANTED
                    && androidx.core.content.ContextCompat.checkSelfPermission(context, new String(lastLocationSecondPermissionChars((0xc19ced4 ^ 0x5726b1e9) + 119)).intern()) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            // On API 26 and later, each provider is tried only if its own permission is granted
            // and the provider is enabled. If both branches run, the second result replaces the
            // first, even when it is null.
            if (Build.VERSION.SDK_INT > 25) { //Android 8.0或以上
                if (PermissionUtils.isPermissionGranted(context, Permissions.ACCESS_FINE_LOCATION.getPermission())) {
                    char[] enabledChars = new char[3];
                    enabledChars[1] = (char) (0x6190 ^ 0x61e0);
                    enabledChars[0] = (char) (enabledChars[1] ^ 0x17);
                    enabledChars[2] = (char) (enabledChars[0] ^ 0x14);
                    if (manager.isProviderEnabled(new String(enabledChars).intern())) {
                        char[] providerChars = new char[3];
                        providerChars[1] = (char) (0xffff9bfc ^ 0xffff9b8c);
                        providerChars[2] = (char) (providerChars[1] ^ 3);
                        providerChars[0] = (char) (providerChars[1] ^ 0x17);
                        location = manager.getLastKnownLocation(new String(providerChars).intern());
                    }
                }

                if (PermissionUtils.isPermissionGranted(context, Permissions.ACCESS_COARSE_LOCATION.getPermission())) {
                    char[] enabledChars = new char[7];
                    enabledChars[4] = (char) (0xffff80cd ^ 0xffff80a2);
                    enabledChars[0] = (char) (enabledChars[4] ^ 1);
                    enabledChars[1] = (char) (enabledChars[0] ^ 0xb);
                    enabledChars[6] = (char) (enabledChars[1] ^ 0xe);
                    enabledChars[2] = (char) (enabledChars[0] ^ 0x1a);
                    enabledChars[3] = (char) (enabledChars[0] ^ 0x19);
                    enabledChars[5] = (char) (enabledChars[2] ^ 6);
                    if (manager.isProviderEnabled(new String(enabledChars).intern())) {
                        char[] providerChars = new char[7];
                        providerChars[1] = (char) (0xffff93f6 ^ 0xffff9393);
                        providerChars[3] = (char) (providerChars[1] ^ 0x12);
                        providerChars[4] = (char) (providerChars[1] ^ 0xa);
                        providerChars[5] = (char) (providerChars[3] ^ 5);
                        providerChars[0] = (char) (providerChars[1] ^ 0xb);
                        providerChars[2] = (char) (providerChars[0] ^ 0x1a);
                        providerChars[6] = (char) (providerChars[0] ^ 5);
                        location = manager.getLastKnownLocation(new String(providerChars).intern());
                    }
                }

            } else {
                // Below API 26 there is no per-permission check. Both providers are tried in order
                // whenever they are enabled, and the second assignment likewise replaces the
                // first.
                char[] firstEnabledChars = new char[3];
                firstEnabledChars[0] = (char) (0x1f0a ^ 0x1f6d);
                firstEnabledChars[2] = (char) (firstEnabledChars[0] ^ 0x14);
                firstEnabledChars[1] = (char) (firstEnabledChars[0] ^ 0x17);
                if (manager.isProviderEnabled(new String(firstEnabledChars).intern())) {
                    char[] providerChars = new char[3];
                    providerChars[0] = (char) (0xffffd15c ^ 0xffffd13b);
                    providerChars[1] = (char) (providerChars[0] ^ 0x17);
                    providerChars[2] = (char) (providerChars[1] ^ 3);
                    location = manager.getLastKnownLocation(new String(providerChars).intern());
                }
                char[] secondEnabledChars = new char[7];
                secondEnabledChars[3] = (char) (0x2bd ^ 0x2ca);
                secondEnabledChars[0] = (char) (secondEnabledChars[3] ^ 0x19);
                secondEnabledChars[1] = (char) (secondEnabledChars[3] ^ 0x12);
                secondEnabledChars[4] = (char) (secondEnabledChars[3] ^ 0x18);
                secondEnabledChars[2] = (char) (secondEnabledChars[4] ^ 0x1b);
                secondEnabledChars[5] = (char) (secondEnabledChars[1] ^ 0x17);
                secondEnabledChars[6] = (char) (secondEnabledChars[5] ^ 0x19);
                if (manager.isProviderEnabled(new String(secondEnabledChars).intern())) {
                    char[] providerChars = new char[7];
                    providerChars[3] = (char) (0xffff8292 ^ 0xffff82e5);
                    providerChars[0] = (char) (providerChars[3] ^ 0x19);
                    providerChars[1] = (char) (providerChars[3] ^ 0x12);
                    providerChars[6] = (char) (providerChars[3] ^ 0x1c);
                    providerChars[4] = (char) (providerChars[1] ^ 0xa);
                    providerChars[5] = (char) (providerChars[6] ^ 0x19);
                    providerChars[2] = (char) (providerChars[0] ^ 0x1a);
                    location = manager.getLastKnownLocation(new String(providerChars).intern());
                }
            }
        }


        // Only a non-null result is persisted, so a failed lookup keeps the last saved value. For
        // example, latitude 22.3 and longitude 114.2 are stored as "22.3", the one-character
        // separator, then "114.2".
        if (location != null) {
            // loadSavedLocation splits on a separator built the same way, so both must produce the
            // same single character. That character must never appear in Double.toString output.
            char[] separatorChars = {(char) (0x367e ^ 0x3652)};
            saveLocation("" + location.getLatitude() + new String(separatorChars).intern() + location.getLongitude(), context);
        }
        return location;
    }

    /**
     * Returns null when nothing has been saved. Otherwise it expects exactly the
     * "lat<separator>lon" form written by getLastLocation. Fewer than two parts throws
     * ArrayIndexOutOfBoundsException, and a part that does not parse throws NumberFormatException.
     */
    public static synchronized Location loadSavedLocation(Context context) {
        Location location = null;
        String locationString = getSavedLocationString(context);
        if (locationString.length() > 0) {
            char[] separatorChars = {(char) (0xffff9055 ^ 0xffff9079)};
            String[] split = locationString.split(new String(separatorChars).intern());
            // The provider name is empty because this Location is rebuilt from storage, not from a
            // provider. Only latitude and longitude are restored.
            location = new Location("");
            location.setLatitude(Double.parseDouble(split[0]));
            location.setLongitude(Double.parseDouble(split[1]));
        }
        return location;
    }


    /**
     * This overwrites the single stored value. getSavedLocationString can read it back only if it
     * builds the same preferences name and key.
     */
    public static void saveLocation(String latLong, Context context) {
        char[] prefsNameChars = new char[12];
        prefsNameChars[8] = (char) (0x4698 ^ 0x46e8);
        prefsNameChars[11] = (char) (prefsNameChars[8] ^ 0x16);
        prefsNameChars[3] = (char) (prefsNameChars[11] ^ 7);
        prefsNameChars[1] = (char) (prefsNameChars[3] ^ 4);
        prefsNameChars[10] = (char) (prefsNameChars[3] ^ 4);
        prefsNameChars[9] = (char) (prefsNameChars[11] ^ 0x14);
        prefsNameChars[6] = (char) (prefsNameChars[3] ^ 0x15);
        prefsNameChars[2] = (char) (prefsNameChars[1] ^ 3);
        prefsNameChars[4] = (char) (prefsNameChars[11] ^ 0x13);
        prefsNameChars[5] = (char) (prefsNameChars[6] ^ 0x18);
        prefsNameChars[0] = (char) (prefsNameChars[8] ^ 0x14);
        prefsNameChars[7] = (char) (prefsNameChars[8] ^ 0x2f);
        SharedPreferences prefs = context.getSharedPreferences(new String(prefsNameChars).intern(), Context.MODE_PRIVATE);
        SharedPreferences.Editor doneEditor = prefs.edit();
        char[] keyChars = saveKeyChars(15 - 149368649 ^ 0x9878d29d);
        doneEditor.putString(new String(keyChars).intern(), latLong);
        // commit writes synchronously and returns a success flag, which is ignored here, so a
        // failed write goes unnoticed.
        doneEditor.commit();
    }

    /**
     * Returns "" when no value has been stored. loadSavedLocation treats that as having no saved
     * location.
     */
    public static String getSavedLocationString(Context context) {
        char[] prefsNameChars = new char[12];
        prefsNameChars[8] = (char) (0x5979 ^ 0x5909);
        prefsNameChars[1] = (char) (prefsNameChars[8] ^ 0x15);
        prefsNameChars[3] = (char) (prefsNameChars[8] ^ 0x11);
        prefsNameChars[7] = (char) (prefsNameChars[8] ^ 0x2f);
        prefsNameChars[10] = (char) (prefsNameChars[1] ^ 0);
        prefsNameChars[9] = (char) (prefsNameChars[3] ^ 0x13);
        prefsNameChars[4] = (char) (prefsNameChars[1] ^ 0x10);
        prefsNameChars[11] = (char) (prefsNameChars[4] ^ 0x13);
        prefsNameChars[0] = (char) (prefsNameChars[8] ^ 0x14);
        prefsNameChars[6] = (char) (prefsNameChars[8] ^ 4);
        prefsNameChars[2] = (char) (prefsNameChars[10] ^ 3);
        prefsNameChars[5] = (char) (prefsNameChars[7] ^ 0x33);
        SharedPreferences prefs = context.getSharedPreferences(new String(prefsNameChars).intern(), Context.MODE_PRIVATE);
        char[] keyChars = loadKeyChars(1544031739 - 927683870 + 39);
        return prefs.getString(new String(keyChars).intern(), "");
    }

}
