/*
 * Obtains a SafetyNet attestation for a UAF operation's final challenge and returns it to a
 * DeregistrationCallback inside a Bundle. execute stores the request and callback, checks a stored
 * extension setting and Play services availability, then sets pending. It either asks SdkSession
 * to connect the Google API client with ConnectionHandler as listener, or goes straight to
 * attestWhenConnected when a connection was already requested. attestWhenConnected clears pending
 * so each stored request is handled once, and either attests or reports an error entry. attest
 * sends a JSON payload holding a hash of the challenge as the nonce, and each outcome it reaches
 * ends in callback.onSuccess with one Bundle key set.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.crypto.CryptoHelper;
import app.logging.Logger;
import com.cyb.com.R;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * Holds at most one request at a time: request, callback and pending are plain fields that each
 * execute call overwrites. The connection callbacks later read whatever is stored there.
 */
public class SafetyNetAttestor implements AttestationStrategy {

	/**
	 * Set by execute; only its finalChallenge is read, in attestWhenConnected, which may run later
	 * from a connection callback.
	 */
	private UafOperationState request;
	/**
	 * Receives every result, errors included, through onSuccess. A later execute replaces it, so
	 * an asynchronous result goes to whichever callback is stored when that result arrives.
	 */
	private DeregistrationCallback callback;
	// True while the stored request still waits for its connection result.
	private boolean pending;
	private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * Read once at construction from HandlerRegistry; execute uses it for the extension lookup
	 * that decides whether attestation runs at all.
	 */
	SettingsStore preferences = HandlerRegistry.getHandler();

	/**
	 * One instance serves as both ConnectionCallbacks and OnConnectionFailedListener when execute
	 * asks SdkSession to connect.
	 */
	private ConnectionHandler connectionHandler = new ConnectionHandler();

	/**
	 * Builds the 18-character Bundle key that attestWhenConnected uses for its error entry.
	 * chars[10] comes from the seed XOR a constant, and every other slot is an XOR of a slot
	 * already filled. The assignment order therefore matters, and the whole key depends only on
	 * the seed.
	 */
	private char[] decodeConnectionKey(int seed) {
		char[] chars = new char[18];
		chars[10] = (char) (0x599a ^ seed);
		chars[11] = (char) (chars[10] ^ 7);
		chars[8] = (char) (chars[10] ^ 0x4f);
		chars[9] = (char) (chars[8] ^ 0x5d);
		chars[4] = (char) (chars[8] ^ 0);
		chars[3] = (char) (chars[11] ^ 9);
		chars[17] = (char) (chars[4] ^ 0x5a);
		chars[7] = (char) (chars[3] ^ 9);
		chars[0] = (char) (chars[3] ^ 9);
		chars[2] = (char) (chars[7] ^ 2);
		chars[5] = (char) (chars[8] ^ 0x5b);
		chars[16] = (char) (chars[11] ^ 3);
		chars[13] = (char) (chars[2] ^ 0x10);
		chars[15] = (char) (chars[8] ^ 0x40);
		chars[14] = (char) (chars[16] ^ 0x1c);
		chars[1] = (char) (chars[13] ^ 0x1d);
		chars[12] = (char) (chars[13] ^ 0x11);
		chars[6] = (char) (chars[7] ^ 7);
		return chars;
	}

	/**
	 * Builds the 18-character key for the exception entry written in attest's catch block. The
	 * chain starts at chars[0]. The (char) cast keeps only the low 16 bits of the int XOR, so the
	 * leading 0xffff bits of the constant have no effect.
	 */
	private char[] decodeExceptionKey(int seed) {
		char[] chars = new char[18];
		chars[0] = (char) (0xffff8472 ^ seed);
		chars[17] = (char) (chars[0] ^ 0x12);
		chars[5] = (char) (chars[0] ^ 0x13);
		chars[13] = (char) (chars[17] ^ 0);
		chars[6] = (char) (chars[17] ^ 0x15);
		chars[15] = (char) (chars[6] ^ 0xf);
		chars[8] = (char) (chars[17] ^ 0x5a);
		chars[12] = (char) (chars[17] ^ 0x11);
		chars[4] = (char) (chars[12] ^ 0x4b);
		chars[14] = (char) (chars[8] ^ 0x57);
		chars[10] = (char) (chars[13] ^ 0x15);
		chars[2] = (char) (chars[14] ^ 0x1d);
		chars[3] = (char) (chars[5] ^ 0x1a);
		chars[7] = (char) (chars[14] ^ 0x1f);
		chars[16] = (char) (chars[6] ^ 4);
		chars[1] = (char) (chars[17] ^ 0x1d);
		chars[11] = (char) (chars[8] ^ 0x48);
		chars[9] = (char) (chars[10] ^ 0x12);
		return chars;
	}

	/**
	 * Runs from execute or from any ConnectionHandler callback, and acts only while pending is
	 * set. A connected client leads to attest, whose listeners call the callback later. A null or
	 * unconnected client gets an immediate error Bundle instead.
	 */
	private void attestWhenConnected() {
		// Pending is false when no request is stored or when this request was already handled. An
		// example is a suspension arriving after onConnected already attested; that call returns
		// here.
		if (!pending) {
			return;
		}
		// Cleared before branching so that the connect() call below, which later fires onConnected
		// or onConnectionFailed, does not run this request a second time. It also stops a repeated
		// callback from calling the callback again.
		pending = false;

		// The session may hold no client at all; that case is checked first and reported without
		// any connect attempt.
		GoogleApiClient googleApiClient = SdkSession.getInstance().getGoogleApiClient();
		// Both the one-character error value and the error key are built before branching because
		// two of the three branches use them.
		String errorVal = (new String(new char[] {(char) (0xffffedca ^ 0xffffedba)})).intern();
		String errorKey = (new String(decodeConnectionKey((0x6f570568 ^ 0x539e5f5b) - 56))).intern();
		Bundle result = new Bundle();

		// No client exists to connect, so the error entry goes straight to the callback.
		if (googleApiClient == null) {
			result.putString(errorKey, errorVal);
			callback.onSuccess(result);
		} else if (googleApiClient.isConnected()) {
			// Only the connected branch reaches SafetyNet. This method then returns without
			// calling the callback; attest's listeners or its catch block do that.
			attest(request.finalChallenge, googleApiClient);
		} else {
			// The error is reported right away, and connect() is started for later use. Because
			// pending is already false, the resulting connection callback does not attest for this
			// request.
			result.putString(errorKey, errorVal);
			googleApiClient.connect();
			callback.onSuccess(result);
		}
	}

	/**
	 * Builds the 18-character key that execute uses both to look up the extension setting and as
	 * the Bundle key for the Play services error entry. The chain starts at chars[12], and each
	 * later slot is derived by XOR from an earlier one.
	 */
	private char[] decodeSettingKey(int seed) {
		char[] chars = new char[18];
		chars[12] = (char) (0x5e0b ^ seed);
		chars[11] = (char) (chars[12] ^ 3);
		chars[0] = (char) (chars[12] ^ 3);
		chars[10] = (char) (chars[11] ^ 7);
		chars[3] = (char) (chars[12] ^ 0xa);
		chars[15] = (char) (chars[11] ^ 8);
		chars[8] = (char) (chars[0] ^ 0x48);
		chars[7] = (char) (chars[12] ^ 3);
		chars[4] = (char) (chars[15] ^ 0x40);
		chars[2] = (char) (chars[10] ^ 5);
		chars[1] = (char) (chars[8] ^ 0x47);
		chars[17] = (char) (chars[12] ^ 0x11);
		chars[9] = (char) (chars[7] ^ 0x15);
		chars[14] = (char) (chars[15] ^ 0x17);
		chars[6] = (char) (chars[17] ^ 0x15);
		chars[5] = (char) (chars[8] ^ 0x5b);
		chars[13] = (char) (chars[1] ^ 0x1d);
		chars[16] = (char) (chars[8] ^ 0x4b);
		return chars;
	}

	/**
	 * Sends the hashed challenge to SafetyNet and reports through the shared Bundle. The success
	 * listener stores the JWS, the failure listener stores a fixed code, and the catch stores a
	 * code for errors raised before the task starts.
	 */
	private void attest(String nonce, GoogleApiClient googleApiClient) {

		// Declared final so both anonymous listeners can write to the same Bundle. Each path puts
		// exactly one entry into it before calling the callback.
		final Bundle result = new Bundle();

		try {
			// Can throw. AttestationPayload turns a hashing failure, or a null nonce that fails at
			// getBytes, into a RuntimeException, which ends up in the catch block below.
			byte[] nonceBytes = toJsonBytes(nonce);
			// SafetyNet.getClient(context).attest returns a Task, and the listeners run when it
			// completes. The second argument is the API key read from the google_api_key string
			// resource.
			SafetyNet.getClient(SdkSession.getInstance().getContext())
					.attest(nonceBytes, SdkSession.getInstance().getContext().getString(R.string.google_api_key))
					.addOnSuccessListener(new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
						// Builds the 18-character Bundle key for the JWS result, starting from
						// chars[2] and deriving the other slots by XOR in the listed order.
						private char[] decodeResultKey(int seed) {
							char[] chars = new char[18];
							chars[2] = (char) (0xffffe7ea ^ seed);
							chars[5] = (char) (chars[2] ^ 0x11);
							chars[17] = (char) (chars[5] ^ 1);
							chars[4] = (char) (chars[5] ^ 0x5b);
							chars[13] = (char) (chars[17] ^ 0);
							chars[9] = (char) (chars[2] ^ 0x17);
							chars[11] = (char) (chars[2] ^ 2);
							chars[8] = (char) (chars[9] ^ 0x5d);
							chars[10] = (char) (chars[4] ^ 0x4f);
							chars[1] = (char) (chars[9] ^ 0x1a);
							chars[15] = (char) (chars[17] ^ 0x1a);
							chars[14] = (char) (chars[13] ^ 0xd);
							chars[0] = (char) (chars[15] ^ 8);
							chars[3] = (char) (chars[8] ^ 0x41);
							chars[16] = (char) (chars[1] ^ 0xc);
							chars[12] = (char) (chars[4] ^ 0x4b);
							chars[7] = (char) (chars[13] ^ 0x12);
							chars[6] = (char) (chars[3] ^ 0xe);
							return chars;
						}

						@Override
						public void onSuccess(SafetyNetApi.AttestationResponse attestationResponse) {
							// getJwsResult returns the signed JWS string from SafetyNet. It is
							// stored unchanged, and checking it is left to whoever reads the
							// Bundle.
							result.putString((new String(decodeResultKey(1499481903 - 1414487997 + 28))).intern(), attestationResponse.getJwsResult());
							callback.onSuccess(result);
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						// Builds the 18-character Bundle key for a failed attestation task,
						// starting from chars[1].
						private char[] decodeFailureKey(int seed) {
							char[] chars = new char[18];
							chars[1] = (char) (0x562c ^ seed);
							chars[14] = (char) (chars[1] ^ 0x10);
							chars[2] = (char) (chars[1] ^ 0xd);
							chars[9] = (char) (chars[2] ^ 0x17);
							chars[10] = (char) (chars[9] ^ 0x12);
							chars[5] = (char) (chars[1] ^ 0x1c);
							chars[16] = (char) (chars[5] ^ 0x10);
							chars[13] = (char) (chars[2] ^ 0x10);
							chars[0] = (char) (chars[5] ^ 0x13);
							chars[4] = (char) (chars[9] ^ 0x5d);
							chars[15] = (char) (chars[14] ^ 0x17);
							chars[6] = (char) (chars[10] ^ 0);
							chars[17] = (char) (chars[10] ^ 0x15);
							chars[3] = (char) (chars[16] ^ 0xa);
							chars[8] = (char) (chars[6] ^ 0x4f);
							chars[7] = (char) (chars[3] ^ 9);
							chars[12] = (char) (chars[9] ^ 0x16);
							chars[11] = (char) (chars[8] ^ 0x48);
							return chars;
						}

						@Override
						public void onFailure(@NonNull Exception e) {
							// The exception itself is not passed on; only a fixed one-character
							// value is stored under the failure key. It is delivered through
							// onSuccess like every other outcome.
							result.putString((new String(decodeFailureKey(192782233 - -749581981 + 15))).intern(),
									(new String(new char[] {(char) (0xffffee68 ^ 0xffffee09)})).intern());
							callback.onSuccess(result);
						}
					});

		} catch (Exception e) {
			// Covers only errors thrown synchronously: building the nonce, getClient, or starting
			// the attest call. Errors after the task starts arrive through the failure listener
			// instead.
			result.putString((new String(decodeExceptionKey(832642781 - -929916304 - 89))).intern(),
					(new String(new char[] {(char) (0xffffc7bc ^ 0xffffc7d9)})).intern());
			callback.onSuccess(result);
		}
	}

	/**
	 * Wraps the challenge in AttestationPayload, which hashes it, and serializes that object with
	 * the field names given by SerializedName. String.getBytes uses the platform default charset,
	 * which on Android is UTF-8.
	 */
	private byte[] toJsonBytes(String nonce) {
		AttestationPayload payload = new AttestationPayload(nonce);
		return gson.toJson(payload).getBytes();
	}

	/**
	 * Entry point. It stores request and callback, then decides among three outcomes: no
	 * attestation (null Bundle), a Play services error Bundle, or an asynchronous attestation
	 * whose result arrives through attestWhenConnected and attest.
	 */
	@Override
	public void execute(UafOperationState request, DeregistrationCallback callback) {
		// Stored before any branch because attestWhenConnected and the connection callbacks read
		// these fields, possibly long after execute returns.
		this.request = request;
		this.callback = callback;

		// Built once and reused both as the settings lookup key and as the Bundle key if Play
		// services are unavailable.
		String settingKey = (new String(decodeSettingKey(1073581970 - 1068773760 + 92))).intern();
		// Attestation runs only when a local extension value exists under the key and the
		// server-side extension set does not contain that key. Any other combination falls through
		// to onSuccess(null).
		if (preferences.getExtensionValue(settingKey, null) != null && !preferences.hasServerExtension(settingKey)) {

			// Anything other than ConnectionResult.SUCCESS, for example an outdated or missing
			// Play services, leads to the logged error branch below.
			int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SdkSession.getInstance().getContext());

			if (resultCode == ConnectionResult.SUCCESS) {
				// Set before connecting so that the connection callback, or the direct call below,
				// finds the request waiting.
				pending = true;
				// When the session already requested a connection, no new one is started.
				// attestWhenConnected then checks the client's state itself and, if it is still
				// not connected, reports an error and calls connect().
				if (!SdkSession.getInstance().isConnectionRequested()) {
					SdkSession.getInstance().connectGoogleApi(connectionHandler, connectionHandler);
				} else {
					attestWhenConnected();
				}
			} else {
				// Builds a fixed 67-character debug message by the same XOR chaining, starting
				// from chars[54]. The Play services result code is appended to it before logging.
				char[] chars = new char[67];
				chars[54] = (char) (0x5202 ^ 0x5267);
				chars[13] = (char) (chars[54] ^ 0x11);
				chars[39] = (char) (chars[54] ^ 0xa);
				chars[44] = (char) (chars[54] ^ 0x35);
				chars[14] = (char) (chars[44] ^ 0x70);
				chars[22] = (char) (chars[54] ^ 9);
				chars[18] = (char) (chars[13] ^ 0x1d);
				chars[23] = (char) (chars[44] ^ 0x35);
				chars[24] = (char) (chars[44] ^ 0x7e);
				chars[63] = (char) (chars[54] ^ 9);
				chars[12] = (char) (chars[13] ^ 0x1b);
				chars[32] = (char) (chars[44] ^ 0x70);
				chars[55] = (char) (chars[54] ^ 0x16);
				chars[38] = (char) (chars[32] ^ 0x67);
				chars[2] = (char) (chars[63] ^ 3);
				chars[61] = (char) (chars[55] ^ 0x12);
				chars[1] = (char) (chars[44] ^ 0x3f);
				chars[56] = (char) (chars[12] ^ 0x2e);
				chars[17] = (char) (chars[18] ^ 8);
				chars[45] = (char) (chars[14] ^ 0x4c);
				chars[35] = (char) (chars[38] ^ 0x67);
				chars[19] = (char) (chars[24] ^ 0x42);
				chars[7] = (char) (chars[54] ^ 0x24);
				chars[26] = (char) (chars[61] ^ 0x33);
				chars[27] = (char) (chars[55] ^ 0x16);
				chars[36] = (char) (chars[17] ^ 8);
				chars[51] = (char) (chars[18] ^ 0x1f);
				chars[62] = (char) (chars[51] ^ 0x14);
				chars[43] = (char) (chars[17] ^ 4);
				chars[40] = (char) (chars[45] ^ 3);
				chars[8] = (char) (chars[38] ^ 0x17);
				chars[65] = (char) (chars[40] ^ 0x55);
				chars[41] = (char) (chars[40] ^ 8);
				chars[0] = (char) (chars[36] ^ 0x2e);
				chars[49] = (char) (chars[39] ^ 0xa);
				chars[48] = (char) (chars[19] ^ 0x3f);
				chars[53] = (char) (chars[61] ^ 2);
				chars[57] = (char) (chars[14] ^ 0x56);
				chars[47] = (char) (chars[23] ^ 0x1c);
				chars[50] = (char) (chars[53] ^ 0x11);
				chars[58] = (char) (chars[51] ^ 0x17);
				chars[11] = (char) (chars[65] ^ 0x54);
				chars[28] = (char) (chars[39] ^ 0x1c);
				chars[21] = (char) (chars[50] ^ 0x10);
				chars[30] = (char) (chars[32] ^ 0x4c);
				chars[25] = (char) (chars[30] ^ 0x4c);
				chars[31] = (char) (chars[17] ^ 0x15);
				chars[52] = (char) (chars[7] ^ 0x28);
				chars[5] = (char) (chars[53] ^ 6);
				chars[64] = (char) (chars[17] ^ 4);
				chars[33] = (char) (chars[11] ^ 1);
				chars[6] = (char) (chars[32] ^ 0);
				chars[20] = (char) (chars[49] ^ 4);
				chars[59] = (char) (chars[43] ^ 0xc);
				chars[42] = (char) (chars[1] ^ 3);
				chars[4] = (char) (chars[31] ^ 0x18);
				chars[46] = (char) (chars[0] ^ 0x26);
				chars[60] = (char) (chars[62] ^ 0xe);
				chars[16] = (char) (chars[22] ^ 0x1a);
				chars[66] = (char) (chars[47] ^ 0x59);
				chars[15] = (char) (chars[31] ^ 0x15);
				chars[34] = (char) (chars[60] ^ 0xa);
				chars[29] = (char) (chars[40] ^ 0x1a);
				chars[3] = (char) (chars[23] ^ 2);
				chars[9] = (char) (chars[35] ^ 0x69);
				chars[10] = (char) (chars[56] ^ 0x61);
				chars[37] = (char) (chars[34] ^ 0x15);
				Logger.logDebug((new String(chars)).intern() + resultCode);
				Bundle result = new Bundle();
				// The error uses the setting key with a one-character value, so the callback
				// receives a non-null Bundle and no attestation result.
				result.putString(settingKey, (new String(new char[] {(char) (0x6532 ^ 0x6542)})).intern());
				callback.onSuccess(result);
			}
		} else {
			// A null Bundle, not an empty one, is what the callback receives when the extension
			// check rejects attestation.
			callback.onSuccess(null);
		}
	}

	/**
	 * All three connection outcomes log a message and then call attestWhenConnected. That method
	 * does nothing once the stored request has had its result; otherwise it checks isConnected
	 * again, so failure or suspension ends in an error report and a fresh connect().
	 */
	private class ConnectionHandler implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

		@Override
		public void onConnected(@Nullable Bundle bundle) {
			// A fixed 24-character debug message built by XOR chaining from chars[3]; it is only
			// logged before attestWhenConnected runs.
			char[] chars = new char[24];
			chars[3] = (char) (0x385 ^ 0x3e0);
			chars[19] = (char) (chars[3] ^ 6);
			chars[4] = (char) (chars[19] ^ 0x17);
			chars[13] = (char) (chars[3] ^ 0x45);
			chars[17] = (char) (chars[19] ^ 0xd);
			chars[20] = (char) (chars[13] ^ 0x54);
			chars[5] = (char) (chars[3] ^ 0x1c);
			chars[0] = (char) (chars[19] ^ 0x30);
			chars[23] = (char) (chars[0] ^ 0x7d);
			chars[10] = (char) (chars[23] ^ 0x6f);
			chars[16] = (char) (chars[20] ^ 0x1a);
			chars[14] = (char) (chars[19] ^ 0x20);
			chars[8] = (char) (chars[23] ^ 0x5a);
			chars[11] = (char) (chars[13] ^ 0x70);
			chars[9] = (char) (chars[19] ^ 0x43);
			chars[6] = (char) (chars[5] ^ 0x37);
			chars[15] = (char) (chars[3] ^ 0xa);
			chars[12] = (char) (chars[3] ^ 0x2c);
			chars[18] = (char) (chars[19] ^ 6);
			chars[2] = (char) (chars[19] ^ 5);
			chars[21] = (char) (chars[16] ^ 0xb);
			chars[7] = (char) (chars[3] ^ 0);
			chars[22] = (char) (chars[7] ^ 1);
			chars[1] = (char) (chars[4] ^ 0x15);
			Logger.logDebug((new String(chars)).intern());
			attestWhenConnected();
		}

		@Override
		public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
			// Builds a fixed 39-character log prefix from chars[12]. Together with an 11-character
			// separator it frames the error code and message below.
			char[] chars = new char[39];
			chars[12] = (char) (0x493b ^ 0x4972);
			chars[2] = (char) (chars[12] ^ 0x2f);
			chars[29] = (char) (chars[2] ^ 3);
			chars[9] = (char) (chars[12] ^ 0x69);
			chars[11] = (char) (chars[12] ^ 0x19);
			chars[23] = (char) (chars[2] ^ 8);
			chars[10] = (char) (chars[9] ^ 0x61);
			chars[34] = (char) (chars[23] ^ 1);
			chars[35] = (char) (chars[23] ^ 0xa);
			chars[14] = (char) (chars[35] ^ 0x27);
			chars[3] = (char) (chars[34] ^ 0xa);
			chars[16] = (char) (chars[11] ^ 0x3e);
			chars[4] = (char) (chars[35] ^ 0x10);
			chars[0] = (char) (chars[9] ^ 0x73);
			chars[31] = (char) (chars[12] ^ 0x67);
			chars[1] = (char) (chars[4] ^ 0x15);
			chars[5] = (char) (chars[11] ^ 0x29);
			chars[6] = (char) (chars[31] ^ 0x60);
			chars[22] = (char) (chars[3] ^ 0xa);
			chars[26] = (char) (chars[11] ^ 0x31);
			chars[18] = (char) (chars[23] ^ 0xb);
			chars[38] = (char) (chars[18] ^ 0x45);
			chars[28] = (char) (chars[10] ^ 0x2d);
			chars[32] = (char) (chars[6] ^ 0x6e);
			chars[37] = (char) (chars[14] ^ 0x79);
			chars[15] = (char) (chars[31] ^ 0x41);
			chars[13] = (char) (chars[3] ^ 0x45);
			chars[24] = (char) (chars[38] ^ 0);
			chars[7] = (char) (chars[4] ^ 0x11);
			chars[8] = (char) (chars[5] ^ 0xd);
			chars[19] = (char) (chars[22] ^ 0xc);
			chars[17] = (char) (chars[32] ^ 0x4e);
			chars[33] = (char) (chars[37] ^ 0x79);
			chars[20] = (char) (chars[37] ^ 0x4e);
			chars[30] = (char) (chars[7] ^ 1);
			chars[27] = (char) (chars[1] ^ 8);
			chars[36] = (char) (chars[38] ^ 0x45);
			chars[25] = (char) (chars[7] ^ 0x23);
			chars[21] = (char) (chars[15] ^ 6);
			String prefix = (new String(chars)).intern();
			int errorCode = connectionResult.getErrorCode();
			char[] separator = new char[11];
			separator[2] = (char) (0x20bb ^ 0x20f6);
			separator[1] = (char) (separator[2] ^ 0x6d);
			separator[7] = (char) (separator[2] ^ 0x2a);
			separator[8] = (char) (separator[1] ^ 0x45);
			separator[3] = (char) (separator[2] ^ 0x28);
			separator[6] = (char) (separator[2] ^ 0x2c);
			separator[0] = (char) (separator[1] ^ 0xc);
			separator[9] = (char) (separator[2] ^ 0x77);
			separator[5] = (char) (separator[9] ^ 0x49);
			separator[4] = (char) (separator[1] ^ 0x53);
			separator[10] = (char) (separator[8] ^ 0x45);
			// The log line reads prefix, error code, separator and error message in that order.
			// attestWhenConnected then sees an unconnected client, reports the error entry and
			// calls connect().
			Logger.logError(prefix + errorCode + (new String(separator)).intern() + connectionResult.getErrorMessage());
			attestWhenConnected();
		}

		/**
		 * A suspension can arrive after a successful connection. It also calls
		 * attestWhenConnected, which does nothing once the stored request has had its result.
		 */
		@Override
		public void onConnectionSuspended(int cause) {
			// A fixed 36-character debug message built from chars[30]; the suspension cause code
			// is appended before logging.
			char[] chars = new char[36];
			chars[30] = (char) (0xffff8fff ^ 0xffff8f91);
			chars[22] = (char) (chars[30] ^ 1);
			chars[17] = (char) (chars[30] ^ 0);
			chars[26] = (char) (chars[30] ^ 0x1b);
			chars[33] = (char) (chars[30] ^ 0xa);
			chars[7] = (char) (chars[33] ^ 1);
			chars[14] = (char) (chars[17] ^ 0x2d);
			chars[29] = (char) (chars[14] ^ 0x26);
			chars[4] = (char) (chars[14] ^ 0x37);
			chars[19] = (char) (chars[22] ^ 0xc);
			chars[21] = (char) (chars[7] ^ 0xc);
			chars[9] = (char) (chars[30] ^ 0x4e);
			chars[15] = (char) (chars[22] ^ 0);
			chars[24] = (char) (chars[4] ^ 0x54);
			chars[20] = (char) (chars[7] ^ 0x11);
			chars[16] = (char) (chars[29] ^ 0xb);
			chars[8] = (char) (chars[17] ^ 0x1a);
			chars[0] = (char) (chars[22] ^ 0x3c);
			chars[25] = (char) (chars[9] ^ 0x73);
			chars[2] = (char) (chars[15] ^ 9);
			chars[35] = (char) (chars[2] ^ 0x46);
			chars[34] = (char) (chars[30] ^ 0x54);
			chars[11] = (char) (chars[14] ^ 0x13);
			chars[10] = (char) (chars[21] ^ 0x28);
			chars[31] = (char) (chars[20] ^ 0x10);
			chars[12] = (char) (chars[2] ^ 0x2f);
			chars[27] = (char) (chars[0] ^ 0x20);
			chars[5] = (char) (chars[26] ^ 0xc);
			chars[23] = (char) (chars[5] ^ 0x17);
			chars[1] = (char) (chars[16] ^ 0xf);
			chars[18] = (char) (chars[20] ^ 0x11);
			chars[3] = (char) (chars[12] ^ 0x2c);
			chars[13] = (char) (chars[9] ^ 0);
			chars[28] = (char) (chars[34] ^ 0x4a);
			chars[6] = (char) (chars[24] ^ 0x6e);
			chars[32] = (char) (chars[0] ^ 0x36);
			Logger.logDebug((new String(chars)).intern() + cause);
			attestWhenConnected();
		}
	}

	/**
	 * The JSON object whose serialized bytes become the SafetyNet nonce. It has two string fields:
	 * a fixed four-character value and the Base64URL hash of the challenge.
	 */
	private class AttestationPayload {
		// Serialized field names must match the JSON keys the nonce was built with.
		@SerializedName("a_4")
		private String requestKey;
		@SerializedName("b")
		private String encodedPayload;

		/**
		 * Sets requestKey to a fixed four-character string and hashes the payload's bytes with
		 * CryptoHelper.hashWith using type code 1. It then encodes the digest as URL-safe Base64
		 * with padding.
		 */
		public AttestationPayload(String payload) {
			char[] keyChars = new char[4];
			keyChars[3] = (char) (0x314 ^ 0x322);
			keyChars[1] = (char) (keyChars[3] ^ 4);
			keyChars[2] = (char) (keyChars[1] ^ 7);
			keyChars[0] = (char) (keyChars[3] ^ 0x65);
			requestKey = (new String(keyChars)).intern();
			// Stays null only until hashing succeeds. The failure path always throws, so the
			// encoding line never receives null.
			byte[] digest = null;
			try {
				// A null payload throws NullPointerException here at getBytes. It is caught like a
				// hashing error and rethrown as RuntimeException, which attest's catch block turns
				// into the exception entry.
				digest = CryptoHelper.hashWith((short) 1, payload.getBytes());
			} catch (Exception e) {
				// Logs a fixed 60-character error message, then throws a RuntimeException with a
				// fixed 61-character message and the original exception as cause.
				char[] logChars = new char[60];
				logChars[42] = (char) (0xffffc73e ^ 0xffffc74c);
				logChars[33] = (char) (logChars[42] ^ 0x17);
				logChars[40] = (char) (logChars[42] ^ 0x14);
				logChars[0] = (char) (logChars[40] ^ 0x20);
				logChars[49] = (char) (logChars[33] ^ 0x1c);
				logChars[30] = (char) (logChars[33] ^ 0);
				logChars[31] = (char) (logChars[42] ^ 0x1c);
				logChars[37] = (char) (logChars[33] ^ 0x16);
				logChars[5] = (char) (logChars[31] ^ 0xa);
				logChars[25] = (char) (logChars[0] ^ 0x25);
				logChars[27] = (char) (logChars[30] ^ 4);
				logChars[50] = (char) (logChars[27] ^ 0x2f);
				logChars[10] = (char) (logChars[33] ^ 2);
				logChars[45] = (char) (logChars[31] ^ 0xf);
				logChars[23] = (char) (logChars[42] ^ 0x1e);
				logChars[22] = (char) (logChars[27] ^ 0);
				logChars[1] = (char) (logChars[40] ^ 7);
				logChars[47] = (char) (logChars[31] ^ 0xb);
				logChars[51] = (char) (logChars[33] ^ 0);
				logChars[55] = (char) (logChars[27] ^ 0xe);
				logChars[15] = (char) (logChars[1] ^ 0);
				logChars[24] = (char) (logChars[49] ^ 0x59);
				logChars[16] = (char) (logChars[25] ^ 0x17);
				logChars[56] = (char) (logChars[23] ^ 2);
				logChars[46] = (char) (logChars[31] ^ 8);
				logChars[32] = (char) (logChars[45] ^ 6);
				logChars[38] = (char) (logChars[56] ^ 6);
				logChars[59] = (char) (logChars[37] ^ 0x5d);
				logChars[54] = (char) (logChars[24] ^ 0x4e);
				logChars[19] = (char) (logChars[5] ^ 2);
				logChars[12] = (char) (logChars[38] ^ 6);
				logChars[29] = (char) (logChars[24] ^ 0x4c);
				logChars[26] = (char) (logChars[0] ^ 0x2e);
				logChars[18] = (char) (logChars[1] ^ 0x41);
				logChars[8] = (char) (logChars[31] ^ 1);
				logChars[6] = (char) (logChars[32] ^ 0x47);
				logChars[20] = (char) (logChars[0] ^ 0x2f);
				logChars[21] = (char) (logChars[6] ^ 0x4e);
				logChars[35] = (char) (logChars[56] ^ 6);
				logChars[39] = (char) (logChars[59] ^ 0xe);
				logChars[14] = (char) (logChars[12] ^ 0x1c);
				logChars[9] = (char) (logChars[51] ^ 0x45);
				logChars[48] = (char) (logChars[39] ^ 0x54);
				logChars[41] = (char) (logChars[10] ^ 8);
				logChars[57] = (char) (logChars[40] ^ 5);
				logChars[11] = (char) (logChars[16] ^ 0x11);
				logChars[7] = (char) (logChars[51] ^ 0x11);
				logChars[44] = (char) (logChars[35] ^ 0x3b);
				logChars[52] = (char) (logChars[22] ^ 0x15);
				logChars[2] = (char) (logChars[24] ^ 0x49);
				logChars[43] = (char) (logChars[23] ^ 0x4c);
				logChars[58] = (char) (logChars[5] ^ 1);
				logChars[4] = (char) (logChars[5] ^ 1);
				logChars[36] = (char) (logChars[47] ^ 4);
				logChars[34] = (char) (logChars[58] ^ 0x45);
				logChars[13] = (char) (logChars[26] ^ 0xd);
				logChars[17] = (char) (logChars[32] ^ 2);
				logChars[28] = (char) (logChars[21] ^ 2);
				logChars[53] = (char) (logChars[0] ^ 0x66);
				logChars[3] = (char) (logChars[16] ^ 0x18);
				Logger.logError((new String(logChars)).intern());
				char[] messageChars = new char[61];
				messageChars[28] = (char) (0x4492 ^ 0x44f3);
				messageChars[54] = (char) (messageChars[28] ^ 0x41);
				messageChars[59] = (char) (messageChars[54] ^ 0x45);
				messageChars[53] = (char) (messageChars[28] ^ 0x15);
				messageChars[12] = (char) (messageChars[59] ^ 0xb);
				messageChars[24] = (char) (messageChars[53] ^ 0x18);
				messageChars[7] = (char) (messageChars[28] ^ 0x15);
				messageChars[32] = (char) (messageChars[24] ^ 2);
				messageChars[22] = (char) (messageChars[59] ^ 0xb);
				messageChars[13] = (char) (messageChars[32] ^ 0xb);
				messageChars[45] = (char) (messageChars[7] ^ 0x27);
				messageChars[8] = (char) (messageChars[22] ^ 1);
				messageChars[20] = (char) (messageChars[13] ^ 3);
				messageChars[50] = (char) (messageChars[54] ^ 0x59);
				messageChars[36] = (char) (messageChars[12] ^ 6);
				messageChars[26] = (char) (messageChars[50] ^ 0x1a);
				messageChars[3] = (char) (messageChars[59] ^ 9);
				messageChars[30] = (char) (messageChars[24] ^ 0);
				messageChars[25] = (char) (messageChars[22] ^ 0x4e);
				messageChars[6] = (char) (messageChars[13] ^ 0x45);
				messageChars[19] = (char) (messageChars[28] ^ 0x41);
				messageChars[56] = (char) (messageChars[20] ^ 9);
				messageChars[5] = (char) (messageChars[6] ^ 0x44);
				messageChars[37] = (char) (messageChars[22] ^ 0xf);
				messageChars[10] = (char) (messageChars[5] ^ 3);
				messageChars[51] = (char) (messageChars[26] ^ 0x2d);
				messageChars[34] = (char) (messageChars[37] ^ 4);
				messageChars[55] = (char) (messageChars[45] ^ 0x3d);
				messageChars[60] = (char) (messageChars[30] ^ 0x42);
				messageChars[38] = (char) (messageChars[37] ^ 0x12);
				messageChars[2] = (char) (messageChars[10] ^ 0xe);
				messageChars[0] = (char) (messageChars[30] ^ 0x2a);
				messageChars[23] = (char) (messageChars[24] ^ 0xd);
				messageChars[31] = (char) (messageChars[0] ^ 0x23);
				messageChars[16] = (char) (messageChars[6] ^ 0x54);
				messageChars[49] = (char) (messageChars[22] ^ 0x1a);
				messageChars[48] = (char) (messageChars[51] ^ 0x2b);
				messageChars[17] = (char) (messageChars[60] ^ 0x4b);
				messageChars[57] = (char) (messageChars[8] ^ 1);
				messageChars[47] = (char) (messageChars[16] ^ 0x12);
				messageChars[4] = (char) (messageChars[32] ^ 0xb);
				messageChars[44] = (char) (messageChars[17] ^ 0x45);
				messageChars[21] = (char) (messageChars[2] ^ 0);
				messageChars[18] = (char) (messageChars[28] ^ 5);
				messageChars[46] = (char) (messageChars[26] ^ 2);
				messageChars[58] = (char) (messageChars[36] ^ 0xb);
				messageChars[33] = (char) (messageChars[36] ^ 0xf);
				messageChars[42] = (char) (messageChars[0] ^ 0x29);
				messageChars[40] = (char) (messageChars[55] ^ 0x4e);
				messageChars[35] = (char) (messageChars[60] ^ 0xe);
				messageChars[43] = (char) (messageChars[34] ^ 0x17);
				messageChars[11] = (char) (messageChars[53] ^ 0x11);
				messageChars[9] = (char) (messageChars[33] ^ 0x47);
				messageChars[14] = (char) (messageChars[26] ^ 0x11);
				messageChars[29] = (char) (messageChars[36] ^ 4);
				messageChars[1] = (char) (messageChars[2] ^ 8);
				messageChars[52] = (char) (messageChars[53] ^ 0x11);
				messageChars[27] = (char) (messageChars[51] ^ 0x26);
				messageChars[15] = (char) (messageChars[38] ^ 0x12);
				messageChars[41] = (char) (messageChars[12] ^ 8);
				messageChars[39] = (char) (messageChars[40] ^ 0x48);
				throw new RuntimeException((new String(messageChars)).intern(), e);
			}
			// Padding is kept. If the digest were 32 bytes, it would encode to 44 characters
			// ending in one '='. Because HTML escaping is off in the Gson instance, that '=' stays
			// literal in the nonce JSON.
			encodedPayload = UafMessageUtils.encodeBase64URLSafeStringWithPadding(digest);
		}
	}
}
