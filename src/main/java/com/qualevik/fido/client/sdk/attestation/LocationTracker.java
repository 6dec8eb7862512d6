/*
 * Keeps a single shared tracker that registers one listener with the platform location service for
 * up to two providers and keeps the best fix seen so far. startUpdates looks up the service,
 * checks permissions and registers the listener on the main looper. It may also store a caller's
 * listener to be told once, when the first fix arrives. Incoming fixes pass through
 * isBetterLocation before replacing lastLocation. stopUpdates unregisters and resets the running
 * state. The service name, provider names and permission names are all built from character arrays
 * at runtime.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qualevik.fido.client.sdk.core.ILocationListener;

public class LocationTracker {

	/**
	 * Created lazily by getInstance; every later call returns this same object.
	 */
	private static LocationTracker instance = null;

	private LocationManager locationManager;
	/**
	 * Best fix accepted so far. Only onLocationChanged replaces it, and stopUpdates does not clear
	 * it, so the getters keep reporting the previous fix after a stop.
	 */
	private Location lastLocation = null;
	private LocationListener locationListener = null;
	/**
	 * True while at least one provider is registered. It decides whether startUpdates registers
	 * again or only attaches a listener.
	 */
	private boolean requesting = false;
	/**
	 * Set by the first accepted fix after a start and cleared by stopUpdates. It makes the live
	 * notification fire once per running period.
	 */
	private boolean hasFix = false;
	/**
	 * Guards only minTime. The other mutable fields are guarded by the instance monitor. The
	 * listener takes the monitor first and then this lock inside isBetterLocation, so the two are
	 * always nested in that order.
	 */
	private Object lock = new Object();
	/**
	 * Time window in milliseconds that isBetterLocation uses to treat a fix as clearly newer or
	 * older.
	 */
	private int minTime = 15000;
	/**
	 * Listener waiting for the first fix. It is cleared when notified or when updates stop.
	 */
	private ILocationListener callback = null;
	
	private LocationTracker() {
		
		// One listener object serves the tracker's whole life. removeUpdates in stopUpdates can
		// then unregister exactly what startUpdates registered.
		locationListener = new LocationChangeListener();
		
	}
	
	public static LocationTracker getInstance() {

		if (instance == null) {
			instance = new LocationTracker();
		}
		return instance;

	}
	
	/**
	 * Posts to the main thread so the listener is always called there. The callback is cleared
	 * when it runs, which makes the notification one-shot per start.
	 */
	private void dispatchLiveCallback() {

		// With no pending listener nothing is posted.
		if (callback != null) {
			final ILocationListener pending = callback;
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					synchronized (LocationTracker.this) {
						// If stopUpdates cleared the listener, or startUpdates replaced it, before
						// this runnable ran, the stale listener is skipped.
						if (callback != pending) {
							return;
						}
						callback = null;
					}
					// Called outside the monitor, so the listener can call back into the tracker
					// without holding its lock.
					pending.onLocationServiceLive();
				}
			});
		}

	}
	
	public int getMinTime() {
		synchronized(lock) {
			return minTime;
		}
	}
	
	public void setMinTime(int minTime) {
		synchronized(lock) {
			this.minTime = minTime;
		}
	}

	/**
	 * Unregisters from every provider and resets the running state, so the next startUpdates
	 * registers afresh.
	 */
	public synchronized void stopUpdates(Context context) {
		
		// Does nothing until startUpdates has obtained a location manager.
		if ((locationListener != null) && (locationManager != null)) {
			// If neither of the two permissions is granted, returns with requesting, hasFix and
			// callback left as they were.
			if ((androidx.core.content.ContextCompat.checkSelfPermission(context, new String(primaryStopPermission(1439192697 - 1025960224 - 34)).intern()) != PackageManager.PERMISSION_GRANTED)
					&& (androidx.core.content.ContextCompat.checkSelfPermission(context, new String(fallbackStopPermission(2034155425 - 814514356 - 7)).intern()) != PackageManager.PERMISSION_GRANTED))
				return;
			locationManager.removeUpdates(locationListener);
			// Clearing hasFix makes the next start wait for a new first fix before notifying a
			// listener.
			callback = null;
			requesting = false;
			hasFix = false;
		}
		
	}

	/**
	 * Returns whether updates are running. A non-null listener is told once, on the main thread,
	 * when the first fix arrives.
	 */
	public synchronized boolean startUpdates(Context context, ILocationListener listener) {
		
		// Already running. If a fix exists, the listener is called right away on the caller's
		// thread. Otherwise it replaces any listener still waiting.
		if (requesting) {
			if (listener != null) {
				if (hasFix) {
					listener.onLocationServiceLive();
				} else {
					callback = listener;
				}
			}
			return true;
		}
		try {
			// system service name, assembled at runtime
			char[] serviceName = new char[8];
			// Only the first character comes from a constant. Each later one is XORed from a
			// character set earlier, so the assignment order matters.
			serviceName[2] = (char) (0xffffaa22 ^ 0xffffaa41);
			serviceName[1] = (char) (serviceName[2] ^ 0xc);
			serviceName[3] = (char) (serviceName[1] ^ 0xe);
			serviceName[6] = (char) (serviceName[3] ^ 0xe);
			serviceName[4] = (char) (serviceName[1] ^ 0x1b);
			serviceName[0] = (char) (serviceName[1] ^ 3);
			serviceName[7] = (char) (serviceName[1] ^ 1);
			serviceName[5] = (char) (serviceName[7] ^ 7);
			// Stored before the permission check, so stopUpdates has a manager to use whenever a
			// start got this far.
			locationManager = (LocationManager) context.getSystemService(new String(serviceName).intern());
			// Denied on both permissions means nothing is registered and false is returned,
			// whatever requesting held before.
			if ((androidx.core.content.ContextCompat.checkSelfPermission(context, new String(primaryStartPermission(382563644 - -355982109 - 45)).intern()) != PackageManager.PERMISSION_GRANTED)
					&& (androidx.core.content.ContextCompat.checkSelfPermission(context, new String(fallbackStartPermission(1072295830 - -403785335 + 30)).intern()) != PackageManager.PERMISSION_GRANTED))
				return false;
			if (locationManager != null) {
				boolean gpsStarted = false;
				boolean networkStarted = false;
				// first provider name, assembled at runtime
				char[] providerName = new char[7];
				providerName[3] = (char) (0x5780 ^ 0x57f7);
				providerName[5] = (char) (providerName[3] ^ 5);
				providerName[4] = (char) (providerName[3] ^ 0x18);
				providerName[0] = (char) (providerName[3] ^ 0x19);
				providerName[1] = (char) (providerName[3] ^ 0x12);
				providerName[2] = (char) (providerName[3] ^ 3);
				providerName[6] = (char) (providerName[0] ^ 5);
				// Registers only when the provider is enabled. A minimum time and distance of 0
				// ask for every update, delivered on the main looper.
				if (locationManager.isProviderEnabled(new String(providerName).intern())) {
					char[] requestedProvider = new char[7];
					requestedProvider[0] = (char) (0xffffd887 ^ 0xffffd8e9);
					requestedProvider[2] = (char) (requestedProvider[0] ^ 0x1a);
					requestedProvider[5] = (char) (requestedProvider[0] ^ 0x1c);
					requestedProvider[6] = (char) (requestedProvider[2] ^ 0x1f);
					requestedProvider[1] = (char) (requestedProvider[2] ^ 0x11);
					requestedProvider[4] = (char) (requestedProvider[6] ^ 4);
					requestedProvider[3] = (char) (requestedProvider[6] ^ 0x1c);
					locationManager.requestLocationUpdates(new String(requestedProvider).intern(), 0, 0, locationListener, Looper.getMainLooper());
					gpsStarted = true;
				}
				// The second provider needs its own permission. If it is missing, the first
				// provider's registration still stands.
				if (androidx.core.content.ContextCompat.checkSelfPermission(context, new String(secondProviderPermission(-126 - 1548686517 ^ 0x96254316)).intern()) == PackageManager.PERMISSION_GRANTED) {
					// second provider name, assembled at runtime
					char[] secondProvider = new char[3];
					secondProvider[1] = (char) (0x6195 ^ 0x61e5);
					secondProvider[0] = (char) (secondProvider[1] ^ 0x17);
					secondProvider[2] = (char) (secondProvider[1] ^ 3);
					if (locationManager.isProviderEnabled(new String(secondProvider).intern())) {
						char[] secondRequestedProvider = new char[3];
						secondRequestedProvider[2] = (char) (0xffffa425 ^ 0xffffa456);
						secondRequestedProvider[0] = (char) (secondRequestedProvider[2] ^ 0x14);
						secondRequestedProvider[1] = (char) (secondRequestedProvider[0] ^ 0x17);
						locationManager.requestLocationUpdates(new String(secondRequestedProvider).intern(), 0, 0, locationListener, Looper.getMainLooper());
						networkStarted = true;
					}
				}
				// If neither provider was enabled, requesting stays false and a later call tries
				// again.
				requesting = gpsStarted || networkStarted;
				// The listener is kept only when something was registered. Otherwise it would
				// never hear of a fix.
				if ((listener != null) && requesting) {
					callback = listener;
				}
			}
		} catch(Exception e) {
			// Any exception is logged and swallowed, and the method returns requesting as it
			// stood.
			Log.e(getClass().getSimpleName(), e.getMessage());
		}
		return requesting;
	}

	/**
	 * Accepts any fix when none is held. Otherwise it decides first by age, then by accuracy and
	 * provider. With minTime 15000, a fix 20000 ms newer is accepted and one 20000 ms older is
	 * rejected, whatever the accuracy.
	 */
	protected boolean isBetterLocation(Location location) {

		if (lastLocation == null) {
			return true;
		}

		long timeDelta = location.getTime() - lastLocation.getTime();
		boolean isSignificantlyNewer;
		boolean isSignificantlyOlder;
		synchronized(lock) {
			// Both bounds are read under lock, so they come from the same minTime value.
			isSignificantlyNewer = timeDelta > minTime;
			isSignificantlyOlder = timeDelta < -minTime;
		}
		boolean isNewer = timeDelta > 0;

		if (isSignificantlyNewer) {
			return true;
		} else if (isSignificantlyOlder) {
			return false;
		}

		// The float difference is truncated to int. A fix 0.7 m worse gives 0 and counts as
		// neither more nor less accurate.
		int accuracyDelta = (int) (location.getAccuracy() - lastLocation.getAccuracy());
		boolean isLessAccurate = (accuracyDelta > 0);
		boolean isMoreAccurate = (accuracyDelta < 0);
		// Larger accuracy values are worse, so a positive delta means the new fix is less precise.
		boolean isSignificantlyLessAccurate = (accuracyDelta > 200);

		boolean isFromSameProvider = equalsNullSafe(location.getProvider(), lastLocation.getProvider());

		// Inside the window, for example 5000 ms newer: accuracy 30 against 50 wins at once. 150
		// against 50 (delta 100, not over 200) wins only if both fixes came from the same
		// provider.
		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}
		return false;
	}

	private boolean equalsNullSafe(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/**
	 * Registered with the main looper, so every callback runs on the main thread.
	 */
	private class LocationChangeListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {

			synchronized (LocationTracker.this) {
				// Runs under the instance monitor, so a fix cannot race with startUpdates or
				// stopUpdates on hasFix and callback.
				if (isBetterLocation(location)) {

					lastLocation = location;

					// Only the first accepted fix after a start triggers the live notification.
					// Later fixes just refresh lastLocation.
					if (!hasFix) {
						hasFix = true;
						dispatchLiveCallback();
					}

				}
			}
		}

		/**
		 * Provider enable and disable events are ignored. requesting and hasFix stay unchanged.
		 */
		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

	/**
	 * With no fix, returns Float.MAX_VALUE widened to double. It lies far outside any real
	 * latitude, so callers can test for it.
	 */
	public double getLatitude() {

		if (lastLocation != null) {
			return lastLocation.getLatitude();
		}
		return Float.MAX_VALUE;
	}

	/**
	 * Same no-fix sentinel as getLatitude.
	 */
	public double getLongitude() {

		if (lastLocation != null) {
			return lastLocation.getLongitude();
		}
		return Float.MAX_VALUE;

	}

	/**
	 * Fix time in milliseconds as reported by Location.getTime. With no fix, returns
	 * Long.MIN_VALUE.
	 */
	public long getFixTime() {

		if (lastLocation != null) {
			return lastLocation.getTime();
		}
		return Long.MIN_VALUE;

	}

	// permission name checked second before starting updates, assembled at runtime
	private char[] fallbackStartPermission(int seed) {
		char[] cs = new char[41];
		// The seed sets the first character and every other one is chained from it by XOR. A
		// different seed changes the whole 41-character result.
		cs[32] = (char) (0x3674 ^ seed);
		cs[19] = (char) (cs[32] ^ 0x1e);
		cs[16] = (char) (cs[32] ^ 0x30);
		cs[8] = (char) (cs[19] ^ 0x31);
		cs[11] = (char) (cs[19] ^ 0x2c);
		cs[30] = (char) (cs[32] ^ 0xc);
		cs[5] = (char) (cs[11] ^ 4);
		cs[1] = (char) (cs[19] ^ 0x2f);
		cs[12] = (char) (cs[8] ^ 0x19);
		cs[15] = (char) (cs[5] ^ 0);
		cs[38] = (char) (cs[5] ^ 0x20);
		cs[18] = (char) (cs[1] ^ 0x40);
		cs[34] = (char) (cs[30] ^ 0x1c);
		cs[37] = (char) (cs[34] ^ 0x1b);
		cs[10] = (char) (cs[8] ^ 2);
		cs[20] = (char) (cs[12] ^ 0x2a);
		cs[28] = (char) (cs[34] ^ 0xe);
		cs[40] = (char) (cs[15] ^ 0x27);
		cs[26] = (char) (cs[37] ^ 0x17);
		cs[13] = (char) (cs[11] ^ 0x1e);
		cs[31] = (char) (cs[15] ^ 0x2c);
		cs[21] = (char) (cs[38] ^ 0xa);
		cs[24] = (char) (cs[28] ^ 0x12);
		cs[29] = (char) (cs[20] ^ 0x11);
		cs[9] = (char) (cs[29] ^ 0x37);
		cs[25] = (char) (cs[15] ^ 0x36);
		cs[0] = (char) (cs[37] ^ 0x35);
		cs[3] = (char) (cs[19] ^ 0x33);
		cs[2] = (char) (cs[28] ^ 0x25);
		cs[17] = (char) (cs[24] ^ 0x3d);
		cs[35] = (char) (cs[40] ^ 0xd);
		cs[22] = (char) (cs[31] ^ 0);
		cs[33] = (char) (cs[5] ^ 0x25);
		cs[27] = (char) (cs[2] ^ 0x2b);
		cs[14] = (char) (cs[17] ^ 0x1d);
		cs[36] = (char) (cs[11] ^ 0x2c);
		cs[23] = (char) (cs[28] ^ 0x12);
		cs[6] = (char) (cs[12] ^ 0xd);
		cs[7] = (char) (cs[3] ^ 0x5c);
		cs[4] = (char) (cs[26] ^ 0x2c);
		cs[39] = (char) (cs[18] ^ 0x61);
		return cs;
	}

	// permission name checked first before stopping updates, assembled at runtime
	private char[] primaryStopPermission(int seed) {
		char[] cs = new char[39];
		// Seeded and chained the same way as the other builders, giving 39 characters.
		cs[4] = (char) (0x6d58 ^ seed);
		cs[35] = (char) (cs[4] ^ 0x3b);
		cs[20] = (char) (cs[35] ^ 0x17);
		cs[21] = (char) (cs[4] ^ 0x2c);
		cs[15] = (char) (cs[20] ^ 0x2a);
		cs[31] = (char) (cs[4] ^ 0x23);
		cs[12] = (char) (cs[20] ^ 0x2a);
		cs[28] = (char) (cs[31] ^ 2);
		cs[25] = (char) (cs[12] ^ 0x36);
		cs[6] = (char) (cs[12] ^ 0xd);
		cs[7] = (char) (cs[6] ^ 0x4a);
		cs[32] = (char) (cs[4] ^ 0x20);
		cs[17] = (char) (cs[31] ^ 0x22);
		cs[18] = (char) (cs[32] ^ 0x61);
		cs[29] = (char) (cs[17] ^ 0x2b);
		cs[2] = (char) (cs[18] ^ 0x4a);
		cs[9] = (char) (cs[17] ^ 0xb);
		cs[34] = (char) (cs[21] ^ 2);
		cs[22] = (char) (cs[7] ^ 0x6b);
		cs[27] = (char) (cs[9] ^ 0x2c);
		cs[13] = (char) (cs[25] ^ 0x2c);
		cs[33] = (char) (cs[9] ^ 0x26);
		cs[11] = (char) (cs[18] ^ 0x43);
		cs[36] = (char) (cs[31] ^ 5);
		cs[0] = (char) (cs[22] ^ 0x24);
		cs[26] = (char) (cs[15] ^ 0x2f);
		cs[37] = (char) (cs[28] ^ 1);
		cs[24] = (char) (cs[32] ^ 0x1c);
		cs[3] = (char) (cs[28] ^ 0x3c);
		cs[5] = (char) (cs[33] ^ 0x2a);
		cs[19] = (char) (cs[29] ^ 4);
		cs[23] = (char) (cs[6] ^ 0x37);
		cs[30] = (char) (cs[13] ^ 0x2c);
		cs[1] = (char) (cs[24] ^ 0x3d);
		cs[38] = (char) (cs[28] ^ 0);
		cs[10] = (char) (cs[7] ^ 0x5c);
		cs[14] = (char) (cs[26] ^ 0x35);
		cs[8] = (char) (cs[29] ^ 0x35);
		cs[16] = (char) (cs[3] ^ 0x1d);
		return cs;
	}

	// permission name checked first before starting updates, assembled at runtime
	private char[] primaryStartPermission(int seed) {
		char[] cs = new char[39];
		// Seeded and chained the same way, giving 39 characters. The result is paired with
		// fallbackStartPermission in startUpdates.
		cs[22] = (char) (0x5069 ^ seed);
		cs[0] = (char) (cs[22] ^ 0x24);
		cs[29] = (char) (cs[0] ^ 0x24);
		cs[17] = (char) (cs[22] ^ 0x2b);
		cs[9] = (char) (cs[17] ^ 0xb);
		cs[20] = (char) (cs[17] ^ 0x2d);
		cs[6] = (char) (cs[0] ^ 5);
		cs[24] = (char) (cs[20] ^ 0x10);
		cs[38] = (char) (cs[22] ^ 0xb);
		cs[30] = (char) (cs[22] ^ 0x1a);
		cs[32] = (char) (cs[29] ^ 0xa);
		cs[15] = (char) (cs[22] ^ 0x2c);
		cs[8] = (char) (cs[0] ^ 0x11);
		cs[36] = (char) (cs[6] ^ 0x2d);
		cs[23] = (char) (cs[0] ^ 0x32);
		cs[3] = (char) (cs[30] ^ 0x2d);
		cs[26] = (char) (cs[8] ^ 0x36);
		cs[37] = (char) (cs[38] ^ 1);
		cs[7] = (char) (cs[9] ^ 0x4b);
		cs[10] = (char) (cs[17] ^ 0x1c);
		cs[5] = (char) (cs[10] ^ 0x1b);
		cs[21] = (char) (cs[17] ^ 0x2d);
		cs[16] = (char) (cs[30] ^ 0x30);
		cs[13] = (char) (cs[26] ^ 0x35);
		cs[1] = (char) (cs[3] ^ 0x1c);
		cs[31] = (char) (cs[9] ^ 0x29);
		cs[28] = (char) (cs[37] ^ 1);
		cs[12] = (char) (cs[15] ^ 0);
		cs[11] = (char) (cs[6] ^ 9);
		cs[2] = (char) (cs[9] ^ 1);
		cs[27] = (char) (cs[22] ^ 0xc);
		cs[34] = (char) (cs[2] ^ 0x25);
		cs[18] = (char) (cs[31] ^ 0x62);
		cs[33] = (char) (cs[36] ^ 0xa);
		cs[19] = (char) (cs[16] ^ 0x2e);
		cs[25] = (char) (cs[3] ^ 0x2d);
		cs[4] = (char) (cs[9] ^ 0xa);
		cs[35] = (char) (cs[28] ^ 0x1a);
		cs[14] = (char) (cs[29] ^ 0x36);
		return cs;
	}

	// permission name checked second before stopping updates, assembled at runtime
	private char[] fallbackStopPermission(int seed) {
		char[] cs = new char[41];
		// Seeded and chained the same way, giving 41 characters. The result is paired with
		// primaryStopPermission in stopUpdates.
		cs[40] = (char) (0x3ea8 ^ seed);
		cs[0] = (char) (cs[40] ^ 0x2f);
		cs[11] = (char) (cs[0] ^ 0xc);
		cs[33] = (char) (cs[0] ^ 0x2d);
		cs[21] = (char) (cs[40] ^ 0xd);
		cs[19] = (char) (cs[40] ^ 0xf);
		cs[15] = (char) (cs[11] ^ 4);
		cs[9] = (char) (cs[21] ^ 0x26);
		cs[13] = (char) (cs[33] ^ 0x3f);
		cs[22] = (char) (cs[40] ^ 0xb);
		cs[2] = (char) (cs[22] ^ 0x21);
		cs[30] = (char) (cs[11] ^ 0x3e);
		cs[6] = (char) (cs[22] ^ 0x21);
		cs[31] = (char) (cs[2] ^ 0x21);
		cs[35] = (char) (cs[40] ^ 0xd);
		cs[12] = (char) (cs[21] ^ 0x2a);
		cs[4] = (char) (cs[2] ^ 0xb);
		cs[27] = (char) (cs[12] ^ 0x26);
		cs[32] = (char) (cs[31] ^ 0x1a);
		cs[28] = (char) (cs[9] ^ 0x24);
		cs[23] = (char) (cs[30] ^ 0);
		cs[5] = (char) (cs[6] ^ 0xd);
		cs[8] = (char) (cs[2] ^ 0x14);
		cs[7] = (char) (cs[22] ^ 0x6b);
		cs[37] = (char) (cs[6] ^ 0x30);
		cs[20] = (char) (cs[5] ^ 0x2a);
		cs[34] = (char) (cs[20] ^ 0xc);
		cs[26] = (char) (cs[30] ^ 0x10);
		cs[38] = (char) (cs[12] ^ 0x20);
		cs[14] = (char) (cs[7] ^ 0x5d);
		cs[3] = (char) (cs[28] ^ 0x33);
		cs[1] = (char) (cs[33] ^ 0x22);
		cs[18] = (char) (cs[28] ^ 0x6f);
		cs[10] = (char) (cs[21] ^ 0x31);
		cs[36] = (char) (cs[22] ^ 4);
		cs[24] = (char) (cs[6] ^ 0x37);
		cs[29] = (char) (cs[7] ^ 0x7c);
		cs[39] = (char) (cs[29] ^ 0x1d);
		cs[16] = (char) (cs[7] ^ 0x41);
		cs[25] = (char) (cs[31] ^ 0x1a);
		cs[17] = (char) (cs[34] ^ 0x21);
		return cs;
	}

	// permission name required for the second provider, assembled at runtime
	private char[] secondProviderPermission(int seed) {
		char[] cs = new char[39];
		// Seeded and chained the same way, giving 39 characters. The result alone gates the second
		// provider.
		cs[11] = (char) (0xffffa9b6 ^ seed);
		cs[3] = (char) (cs[11] ^ 0x1f);
		cs[24] = (char) (cs[3] ^ 0x21);
		cs[9] = (char) (cs[3] ^ 0x17);
		cs[37] = (char) (cs[24] ^ 0x1c);
		cs[12] = (char) (cs[9] ^ 0xc);
		cs[38] = (char) (cs[12] ^ 0x27);
		cs[19] = (char) (cs[24] ^ 0x12);
		cs[21] = (char) (cs[37] ^ 0xc);
		cs[30] = (char) (cs[21] ^ 0x1c);
		cs[32] = (char) (cs[24] ^ 0x1c);
		cs[31] = (char) (cs[19] ^ 0xd);
		cs[18] = (char) (cs[31] ^ 0x62);
		cs[4] = (char) (cs[31] ^ 0x23);
		cs[1] = (char) (cs[19] ^ 0x2f);
		cs[23] = (char) (cs[31] ^ 0x1f);
		cs[0] = (char) (cs[11] ^ 0xc);
		cs[14] = (char) (cs[38] ^ 0x3d);
		cs[26] = (char) (cs[1] ^ 0x28);
		cs[2] = (char) (cs[14] ^ 0x17);
		cs[16] = (char) (cs[3] ^ 0x1d);
		cs[22] = (char) (cs[11] ^ 0x28);
		cs[36] = (char) (cs[0] ^ 0x28);
		cs[28] = (char) (cs[36] ^ 7);
		cs[10] = (char) (cs[26] ^ 0x34);
		cs[25] = (char) (cs[36] ^ 0x16);
		cs[27] = (char) (cs[36] ^ 0);
		cs[17] = (char) (cs[23] ^ 0x3d);
		cs[8] = (char) (cs[1] ^ 0x1e);
		cs[15] = (char) (cs[28] ^ 0x27);
		cs[6] = (char) (cs[28] ^ 0x2a);
		cs[34] = (char) (cs[27] ^ 8);
		cs[13] = (char) (cs[27] ^ 0x3a);
		cs[7] = (char) (cs[36] ^ 0x67);
		cs[33] = (char) (cs[0] ^ 0x22);
		cs[35] = (char) (cs[30] ^ 0xb);
		cs[20] = (char) (cs[0] ^ 0x22);
		cs[29] = (char) (cs[38] ^ 0xb);
		cs[5] = (char) (cs[1] ^ 7);
		return cs;
	}
	
}
