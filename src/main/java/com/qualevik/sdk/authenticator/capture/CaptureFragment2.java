/*
 * Runs a fingerprint-backed signing step for an authenticator capture screen. When a key id is
 * already set or an existing key is found, it hands over to the parent FingerprintCaptureFragment
 * instead. Otherwise startCapture turns intent extras into a flag word and a Bundle. It then either
 * signs at once through KeyStoreSigner when isDeviceSecure() holds, or builds a DeregistrationMode,
 * stores it in fingerprintSession and waits for its callback. The callback sends results through
 * handleResult, which shows success or deletes the key and shows an error, then completes or fails
 * the capture after getDelay(). Every key, tag and log text is rebuilt at run time by the private
 * char-array helpers at the bottom.
 */
package com.qualevik.sdk.authenticator.capture;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fingerprint.DeregistrationMode;
import app.fingerprint.FingerprintResultCallback;
import app.fingerprint.KeyStoreSigner;
import app.util.device.DeviceRegistry;

import com.qualevik.sdk.authenticator.R;
import com.qualevik.sdk.authenticator.authenticator.StateFlags;
import com.qualevik.sdk.authenticator.loader.AttemptStore;

import java.security.UnrecoverableKeyException;

/**
 * Fingerprint capture screen built on the parent's state (fingerprintSession, capturing,
 * authenticated, state), which the callbacks in startCapture read and write.
 */
public class CaptureFragment2 extends FingerprintCaptureFragment {
	
    /**
     * Chooses between the parent capture path and a direct fingerprint signing path; every failure
     * ends in fail(code, message, 0L) followed by return, so no session is built after an error.
     */
    @Override
    protected void startCapture() {
    	char[] chars;
    	// The decoder argument is a constant int expression evaluated with 32-bit wraparound; the
    	// resulting name both reads the token extra and keys it in args.
    	chars = decodeThirteenB(121 - 1383967228 ^ 0xa007460c);
    	final String tokenKey = new String(chars).intern();
    	
    	// Fallback message for generic failures below, always paired with code 2.
    	chars = decodeEmpty(1732504427 - 1533907379 + 43);
    	final String defaultMsg = new String(chars).intern();
    	boolean useFingerprint = true;

        // Set before any check, so every later fail or parent capture runs with the fragment
        // already active.
        setActive(true);
        try {
            // Short-circuit: checkKeyExists runs only when no key id is set. Either condition
            // sends control to the parent's capture rather than building a new fingerprint
            // session.
            if (this.getKeyAlias() != null || checkKeyExists()) {
                useFingerprint = false;
            }
        } catch (UnrecoverableKeyException e) {
        	// An UnrecoverableKeyException from the key check maps to code 1007 with the
        	// keys-invalidated text; any other exception from it maps to the generic code 2.
        	reportFailure(1007, getString(R.string.error_keys_invalidated), 0L);
            return;
        } catch (Exception e) {
        	reportFailure(2, defaultMsg, 0L);
            return;
        }
        
        chars = decodeFourB(1047444681 - 956466219 + 45);
    	final String TAG2 = new String(chars).intern();

        // Parent path: logs, then calls super.startCapture(), skipping all extra handling below.
        if (!useFingerprint) {
        	chars = decodeSix(-125 - 383825208 ^ 0xede44690);
        	Log.d(TAG2, new String(chars).intern());
        	super.startCapture();
        } else {
            try {

            	// Fingerprint path: logged with the same tag as the parent path so both branches
            	// are traceable.
            	chars = decodeFour(1228060761 - 159543631 - 10);
            	Log.d(TAG2, new String(chars).intern());

                // No ready prints, as judged by isFingerprintReady, fails with 1001 before any key
                // or session work.
                if (!DeregistrationMode.isFingerprintReady(this.getContext())) {
                	reportFailure(1001, getString(R.string.error_no_prints), 0L);
                    return;
                }

                // Flag word passed to both signer classes. Example: API 28+ with StateFlags not
                // enabled, fallback allowed and neither boolean extra set gives 16 | 0x80 | 0x100
                // = 0x190 (400).
                int extra = 16;

                // Below Lollipop bit 0 is added; 16 has that bit clear, so ++ gives 17 with no
                // carry into other flags.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    extra++;
                }

                String keyId;

                // Without a key id, a fixed built-in alias is used.
                if (getKeyAlias() == null) {
                	chars = decodeSixteen((0x120cf6f4 ^ 0x75b9a3fb) + 48);
                    keyId = new String(chars).intern();
                } else {
                    keyId = this.getKeyAlias();
                }

                Bundle args = new Bundle();

                chars = decodeTwentyFive(-126 - 1141145163 ^ 0x8a4e83f6);
                // Optional extra; when present, its text is Base64-decoded into args. Malformed
                // Base64 makes Base64.decode throw IllegalArgumentException, which reaches the
                // generic catch and fails with code 2.
                String hashAlgorithm = getStringExtra(new String(chars).intern(), null);

                if (hashAlgorithm != null) {
                	chars = decodeThirtyFour(-91 - 1477587925 ^ 0x86cbf685);
                    args.putByteArray(new String(chars).intern(), Base64.decode(hashAlgorithm, Base64.DEFAULT));
                }

                // The token goes into args under the same name it was read by, and only when it is
                // present.
                String token = getStringExtra(tokenKey, null);
                if (token != null) {
                	args.putString(tokenKey, token);
                }

                chars = decodeFifteenC(526181053 - 504265802 + 7);
                // Each boolean extra defaults to false, so when it is absent its bits stay clear;
                // the second one sets two bits, 0x40 and 8, together.
                if (getBooleanExtra(new String(chars).intern(), false)) {
                    extra |= 0x20;
                }

                chars = decodeTwentyOne(1492804809 - 1066015910 + 85);
                if (getBooleanExtra(new String(chars).intern(), false)) {
                    extra |= 0x40;
                    extra |= 8;
                }

                if (getAllowFallback()) {
                	extra |= 0x80;
                }

            	// Bit 0x100 is added only when DeviceRegistry.isSdk28OrLater() holds and
            	// StateFlags reports not enabled.
            	Boolean isSecureName = StateFlags.getInstance().isEnabled();

            	if (DeviceRegistry.isSdk28OrLater() && !isSecureName) {
            		extra |= 0x100;
            	}
            	
            	// Secure-device branch signs at once through putCaptureArgs and completes with no
            	// delay. It returns before any DeregistrationMode, callback or style is set
            	// up; an exception from putCaptureArgs lands in the catches below.
            	if (isDeviceSecure()) {
                    this.putCaptureArgs(keyId, extra, args, hashAlgorithm);
                    completeAuthentication(0L);
                    return;
                }

                // fingerprintSession is assigned inside the argument, so the field is already set
                // when loadCaptureMatcher runs and when the callback later reads it.
                loadCaptureMatcher(this.fingerprintSession = new DeregistrationMode(getActivity(), keyId, null, extra, args));

                // Headless mode points the session at R.id.fragment and logs that id.
                if (isIntegratedMode()) {
                	chars = decodeTwentyThree((0x78b62652 ^ 0x1cf85a7b) + 99);
                	Log.d(TAG2, new String(chars).intern() + R.id.fragment);
                	this.fingerprintSession.setStyle(R.id.fragment);
                }
                
                // Fills the result bundle with store type and label. When the Base64 extra was
                // given, it also adds the key value read for the key id, or a one-character
                // fallback string when that read returns null.
                if (this.getKeyAlias() != null) {
                	chars = decodeTwelve(662663205 - -476934168 - 111);
                	getResultBundle().putString(new String(chars).intern(), this.fingerprintSession.getStoreType());
                	chars = decodeThirteenA(845837630 - 287125415 + 38);
                	getResultBundle().putString(new String(chars).intern(), this.fingerprintSession.getLabel());

                	if (hashAlgorithm != null) {
                		String deviceId = this.fingerprintSession.readKeyValue(this.getKeyAlias());

                		chars = decodeFifteenA(1842867496 - 1014767999 - 22);
                		String hashId = new String(chars).intern();
            			if (deviceId != null) {
            				getResultBundle().putString(hashId, deviceId);
            			} else {
                	        chars = decodeSingle((0x74321b64 ^ 0x51e98952) + 119);
                			getResultBundle().putString(hashId, new String(chars).intern());
            			}
                	}
                }

                // Payload bytes come from String.getBytes() with the platform default charset.
                chars = decodeNine(674196012 - -1027266054 - 83);

                this.fingerprintSession.setPayload(new String(chars).intern().getBytes());

                // Asynchronous: startCapture returns here, and the outcome arrives through one of
                // the three callbacks below.
                this.fingerprintSession.signAsync(new FingerprintResultCallback() {
                    @Override
                    public void onResult(int result) {
                        // Before Lollipop a result only counts while capturing
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !capturing) {
                            return;
                        }
                        // Failure path: handleResult deletes the key and shows the error,
                        // sendResult reports the raw code, then failWithDelay ends the capture
                        // after getDelay().
                        handleResult(new IntValueHolder(result));
                        CaptureFragment2.this.sendResult(true, result);
                        reportFailure(result, getErrorMessage(result), getDelay());
                    }

                    @Override
                    public void onData(byte[] data) {
                        // Marked authenticated first, so the parent's state shows success before
                        // the attempt record and completion.
                        authenticated = true;

                        Context context = getContext();
                        // The record key is built slot by slot. Slot 8 comes from a constant pair,
                        // and every other slot is XORed from a slot already filled, so reordering
                        // these lines changes the string.
                        char[] chars = new char[29];
                        chars[8] = (char) (0xffffda7f ^ 0xffffda30);
                        chars[27] = (char) (chars[8] ^ 0x2a);
                        chars[17] = (char) (chars[8] ^ 0x3f);
                        chars[21] = (char) (chars[27] ^ 0x11);
                        chars[5] = (char) (chars[27] ^ 0x3a);
                        chars[14] = (char) (chars[8] ^ 0x28);
                        chars[18] = (char) (chars[21] ^ 6);
                        chars[24] = (char) (chars[21] ^ 1);
                        chars[3] = (char) (chars[17] ^ 0x36);
                        chars[0] = (char) (chars[17] ^ 0x20);
                        chars[25] = (char) (chars[21] ^ 0x1a);
                        chars[6] = (char) (chars[14] ^ 0x23);
                        chars[12] = (char) (chars[14] ^ 0xe);
                        chars[19] = (char) (chars[14] ^ 0xe);
                        chars[2] = (char) (chars[8] ^ 0xa);
                        chars[9] = (char) (chars[3] ^ 8);
                        chars[11] = (char) (chars[6] ^ 2);
                        chars[16] = (char) (chars[5] ^ 0x2d);
                        chars[20] = (char) (chars[12] ^ 7);
                        chars[4] = (char) (chars[19] ^ 0x3a);
                        chars[22] = (char) (chars[20] ^ 0x2d);
                        chars[28] = (char) (chars[19] ^ 0x1b);
                        chars[7] = (char) (chars[24] ^ 0x34);
                        chars[1] = (char) (chars[7] ^ 0x13);
                        chars[23] = (char) (chars[18] ^ 0x1d);
                        chars[13] = (char) (chars[0] ^ 0x3e);
                        chars[26] = (char) (chars[2] ^ 0x31);
                        chars[15] = (char) (chars[11] ^ 0x23);
                        chars[10] = (char) (chars[19] ^ 0x36);
                        // Records the successful attempt in AttemptStore under that key, using the
                        // current context.
                        AttemptStore.record(context, new String(chars).intern());

                        // Same scheme, anchored at slot 16, for the extra name that decides
                        // whether the session is stopped right after success.
                        chars = new char[28];
                        chars[16] = (char) (0xffff9bdb ^ 0xffff9b9a);
                        chars[24] = (char) (chars[16] ^ 0x2d);
                        chars[9] = (char) (chars[16] ^ 0x26);
                        chars[1] = (char) (chars[9] ^ 6);
                        chars[10] = (char) (chars[24] ^ 1);
                        chars[17] = (char) (chars[1] ^ 0x14);
                        chars[5] = (char) (chars[10] ^ 1);
                        chars[15] = (char) (chars[5] ^ 2);
                        chars[2] = (char) (chars[17] ^ 0x1b);
                        chars[0] = (char) (chars[17] ^ 0x16);
                        chars[12] = (char) (chars[16] ^ 0x2f);
                        chars[4] = (char) (chars[9] ^ 2);
                        chars[13] = (char) (chars[5] ^ 0x18);
                        chars[3] = (char) (chars[24] ^ 0xf);
                        chars[25] = (char) (chars[1] ^ 4);
                        chars[11] = (char) (chars[2] ^ 0xb);
                        chars[7] = (char) (chars[5] ^ 0x1e);
                        chars[19] = (char) (chars[13] ^ 0x1c);
                        chars[8] = (char) (chars[25] ^ 4);
                        chars[26] = (char) (chars[5] ^ 0x18);
                        chars[14] = (char) (chars[3] ^ 0x2c);
                        chars[23] = (char) (chars[0] ^ 0x13);
                        chars[21] = (char) (chars[1] ^ 0xe);
                        chars[27] = (char) (chars[11] ^ 0);
                        chars[18] = (char) (chars[14] ^ 0x3b);
                        chars[20] = (char) (chars[7] ^ 0x31);
                        chars[22] = (char) (chars[5] ^ 1);
                        chars[6] = (char) (chars[11] ^ 0x23);
                        if (getBooleanExtra(new String(chars).intern(), false)) {
                            fingerprintSession.stopAuthentication(true);
                        }

                        // Result 0 takes handleResult's success branch and shows the
                        // verify-complete message; completion then waits getDelay().
                        handleResult(new IntValueHolder(0));
                        notifyAuthenticationDelayed(getDelay());
                    }

                    @Override
                    public void onCode(int code) {
                        // The intermediate code is stored in the parent's state field before
                        // onRetry, so the retry handling sees the current code.
                        state = code;
                        onRetry();
                    }
                });
            } catch (IllegalStateException e) {
            	// An IllegalStateException from any step in the try maps to 1002, device lock
            	// disabled; any other exception is logged with its message and maps to code 2.
            	reportFailure(1002, getString(R.string.error_device_lock_disabled), 0L);
            } catch (Exception e) {
        		chars = decodeThirtyOne(-55 - 2051928777 ^ 0xf1d2f57c);
        		Log.e(TAG2, new String(chars).intern() + e.getMessage(), e);
        		reportFailure(2, defaultMsg, 0L);
            }
        }}
    
	/**
	 * Inflates daon_fingerprint with attachToRoot false, because the fragment framework attaches
	 * the returned view to the container itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.daon_fingerprint, container, false);
	}

    /**
     * Zero means success and only shows a message; any other value calls deleteKey before showing
     * that value's error text as a snackbar.
     */
    @Override
    protected void handleResult(IntValueHolder holder) {
        if (holder.getValue() == 0) {
        	displayMessage(R.string.fingerprint_verify_complete, false);
        } else {
        	deleteKey();
        	displayMessage(getErrorMessage(holder.getValue()), false);
        }
    }
    
    /**
     * Signs through KeyStoreSigner instead of the fingerprint session, with bit 4 forced into the
     * flags. It fills the result bundle as the fingerprint path does: store type, label, and, when
     * hashAlgorithm is non-null, the key value or a one-character fallback. Whatever the signer
     * throws propagates, and the caller's catches map it to a fail code.
     */
    private void putCaptureArgs(String keyId, int keyFlags, Bundle args, String hashAlgorithm) throws Exception {

        KeyStoreSigner signer = new KeyStoreSigner(getActivity(), keyId, null, keyFlags | 4, args);

        // The result-bundle key is built by an XOR chain anchored at slot 5; the 13-character key
        // below is anchored at slot 6.
        char[] chars = new char[12];
        chars[5] = (char) (0xffff9950 ^ 0xffff993f);
        chars[9] = (char) (chars[5] ^ 0x16);
        chars[0] = (char) (chars[5] ^ 4);
        chars[10] = (char) (chars[0] ^ 0x1b);
        chars[4] = (char) (chars[9] ^ 0xd);
        chars[11] = (char) (chars[0] ^ 0xe);
        chars[1] = (char) (chars[10] ^ 0x15);
        chars[7] = (char) (chars[10] ^ 0x15);
        chars[2] = (char) (chars[10] ^ 9);
        chars[3] = (char) (chars[0] ^ 0x38);
        chars[6] = (char) (chars[10] ^ 2);
        chars[8] = (char) (chars[0] ^ 0x3f);
        getResultBundle().putString(new String(chars).intern(), signer.getStoreType());

        chars = new char[13];
        chars[6] = (char) (0xffffe74c ^ 0xffffe723);
        chars[9] = (char) (chars[6] ^ 0x3b);
        chars[7] = (char) (chars[6] ^ 0x1d);
        chars[1] = (char) (chars[7] ^ 0x13);
        chars[10] = (char) (chars[9] ^ 0x2d);
        chars[5] = (char) (chars[9] ^ 0x20);
        chars[4] = (char) (chars[7] ^ 0x21);
        chars[0] = (char) (chars[10] ^ 0x1d);
        chars[8] = (char) (chars[7] ^ 0x17);
        chars[11] = (char) (chars[8] ^ 0x15);
        chars[2] = (char) (chars[0] ^ 0x10);
        chars[3] = (char) (chars[6] ^ 0xe);
        chars[12] = (char) (chars[6] ^ 0xa);
        getResultBundle().putString(new String(chars).intern(), signer.getLabel());

        if (hashAlgorithm != null) {
            // The value is looked up by the key id; a null result falls back to a one-character
            // string.
            String deviceId = signer.readKeyValue(keyId);

            chars = decodeFifteenB((0x971cee7 ^ 0x72d2491) + 98);
            String resultString = new String(chars).intern();
            if (deviceId != null) {
            	getResultBundle().putString(resultString, deviceId);
            } else {
            	getResultBundle().putString(resultString, new String(new char[] {(char) (0xffff817d ^ 0xffff810d)}).intern());
            }
        }
    }

    private static char[] decodeEmpty(final int saida) {
        return new char[] {};
    }

    /**
     * One character: the low 16 bits of a constant XOR the argument.
     */
    private static char[] decodeSingle(final int saida) {
        return new char[] {(char)(0xffff92dd ^ saida)};
    }

    /**
     * Every decoder follows one scheme. One anchor slot is a constant XOR the argument, cast to
     * char (low 16 bits), and every other slot is an already-filled slot XOR a small constant. The
     * whole array therefore depends on the argument only through the anchor, and the statement
     * order must stay as written.
     */
    private static char[] decodeFour(final int saida) {
        final char[] aopts = new char[4];
        aopts[1] = (char)(0x474c ^ saida);
        aopts[0] = (char)(aopts[1] ^ 0xa);
        aopts[2] = (char)(aopts[1] ^ 0xd);
        aopts[3] = (char)(aopts[0] ^ 0xb);
        return aopts;
    }

    /**
     * Anchor slot 1; yields the log tag shared by both capture branches.
     */
    private static char[] decodeFourB(final int saida) {
        final char[] aopts = new char[4];
        aopts[1] = (char)(0x388a ^ saida);
        aopts[3] = (char)(aopts[1] ^ 0xf);
        aopts[0] = (char)(aopts[3] ^ 0xa);
        aopts[2] = (char)(aopts[0] ^ 0xb);
        return aopts;
    }

    /**
     * Anchor slot 3; log text for the parent path.
     */
    private static char[] decodeSix(final int saida) {
        final char[] aopts = new char[6];
        aopts[3] = (char)(0xc97 ^ saida);
        aopts[0] = (char)(aopts[3] ^ 0x22);
        aopts[1] = (char)(aopts[3] ^ 0x23);
        aopts[5] = (char)(aopts[3] ^ 1);
        aopts[2] = (char)(aopts[5] ^ 0xb);
        aopts[4] = (char)(aopts[2] ^ 7);
        return aopts;
    }

    /**
     * Anchor slot 8; source of the session payload.
     */
    private static char[] decodeNine(final int saida) {
        final char[] aopts = new char[9];
        aopts[8] = (char)(0x3fba ^ saida);
        aopts[5] = (char)(aopts[8] ^ 0);
        aopts[6] = (char)(aopts[5] ^ 0xb);
        aopts[2] = (char)(aopts[8] ^ 4);
        aopts[4] = (char)(aopts[2] ^ 0xd);
        aopts[7] = (char)(aopts[2] ^ 6);
        aopts[3] = (char)(aopts[2] ^ 0xd);
        aopts[1] = (char)(aopts[8] ^ 0xd);
        aopts[0] = (char)(aopts[2] ^ 2);
        return aopts;
    }

    /**
     * Anchor slot 7; result key for the store type in the fingerprint path.
     */
    private static char[] decodeTwelve(final int saida) {
        final char[] aopts = new char[12];
        aopts[7] = (char)(0xffffdfab ^ saida);
        aopts[8] = (char)(aopts[7] ^ 0x31);
        aopts[2] = (char)(aopts[8] ^ 0x2d);
        aopts[5] = (char)(aopts[2] ^ 0x16);
        aopts[0] = (char)(aopts[2] ^ 0x12);
        aopts[1] = (char)(aopts[2] ^ 0x1c);
        aopts[11] = (char)(aopts[2] ^ 0x1c);
        aopts[10] = (char)(aopts[2] ^ 9);
        aopts[4] = (char)(aopts[0] ^ 0x1f);
        aopts[6] = (char)(aopts[1] ^ 0x17);
        aopts[3] = (char)(aopts[1] ^ 0x36);
        aopts[9] = (char)(aopts[10] ^ 9);
        return aopts;
    }

    /**
     * Anchor slot 10; result key for the label in the fingerprint path.
     */
    private static char[] decodeThirteenA(final int saida) {
        final char[] aopts = new char[13];
        aopts[10] = (char)(0x45c4 ^ saida);
        aopts[2] = (char)(aopts[10] ^ 0xd);
        aopts[4] = (char)(aopts[10] ^ 0x2a);
        aopts[8] = (char)(aopts[2] ^ 0x11);
        aopts[3] = (char)(aopts[8] ^ 4);
        aopts[11] = (char)(aopts[3] ^ 0x11);
        aopts[7] = (char)(aopts[2] ^ 6);
        aopts[9] = (char)(aopts[8] ^ 0x31);
        aopts[0] = (char)(aopts[10] ^ 0x1d);
        aopts[6] = (char)(aopts[3] ^ 0xe);
        aopts[1] = (char)(aopts[7] ^ 0x13);
        aopts[5] = (char)(aopts[6] ^ 0x1b);
        aopts[12] = (char)(aopts[2] ^ 0x11);
        return aopts;
    }

    /**
     * Anchor slot 6; the token extra name.
     */
    private static char[] decodeThirteenB(final int saida) {
        final char[] aopts = new char[13];
        aopts[6] = (char)(0x1003 ^ saida);
        aopts[1] = (char)(aopts[6] ^ 0x17);
        aopts[8] = (char)(aopts[6] ^ 0x3d);
        aopts[0] = (char)(aopts[8] ^ 0x24);
        aopts[3] = (char)(aopts[1] ^ 0x36);
        aopts[5] = (char)(aopts[8] ^ 0x20);
        aopts[11] = (char)(aopts[5] ^ 0xa);
        aopts[7] = (char)(aopts[6] ^ 0x17);
        aopts[9] = (char)(aopts[11] ^ 0x17);
        aopts[12] = (char)(aopts[5] ^ 0x1d);
        aopts[2] = (char)(aopts[12] ^ 0xb);
        aopts[4] = (char)(aopts[11] ^ 0x11);
        aopts[10] = (char)(aopts[6] ^ 0x16);
        return aopts;
    }

    /**
     * Anchor slot 2; result key for the key value in the fingerprint path.
     */
    private static char[] decodeFifteenA(final int saida) {
        final char[] aopts = new char[15];
        aopts[2] = (char)(0xffffcbea ^ saida);
        aopts[3] = (char)(aopts[2] ^ 0x57);
        aopts[8] = (char)(aopts[3] ^ 0x5d);
        aopts[11] = (char)(aopts[8] ^ 7);
        aopts[5] = (char)(aopts[3] ^ 0x5a);
        aopts[1] = (char)(aopts[11] ^ 0x11);
        aopts[14] = (char)(aopts[2] ^ 0x17);
        aopts[13] = (char)(aopts[3] ^ 0x41);
        aopts[6] = (char)(aopts[11] ^ 0);
        aopts[4] = (char)(aopts[1] ^ 4);
        aopts[9] = (char)(aopts[14] ^ 0x1a);
        aopts[7] = (char)(aopts[13] ^ 0xa);
        aopts[12] = (char)(aopts[3] ^ 0x47);
        aopts[10] = (char)(aopts[5] ^ 0x15);
        aopts[0] = (char)(aopts[5] ^ 0x1f);
        return aopts;
    }

    /**
     * Anchor slot 7; same role as decodeFifteenA, but for putCaptureArgs.
     */
    private char[] decodeFifteenB(final int saida) {
        final char[] aopts = new char[15];
        aopts[7] = (char)(0xffffeabd ^ saida);
        aopts[6] = (char)(aopts[7] ^ 0x11);
        aopts[14] = (char)(aopts[6] ^ 0x1a);
        aopts[3] = (char)(aopts[7] ^ 0x4b);
        aopts[2] = (char)(aopts[3] ^ 0x57);
        aopts[1] = (char)(aopts[2] ^ 0x1c);
        aopts[13] = (char)(aopts[6] ^ 0x1b);
        aopts[5] = (char)(aopts[7] ^ 0x11);
        aopts[4] = (char)(aopts[2] ^ 0x18);
        aopts[11] = (char)(aopts[13] ^ 0x1b);
        aopts[8] = (char)(aopts[5] ^ 7);
        aopts[10] = (char)(aopts[11] ^ 0x15);
        aopts[12] = (char)(aopts[3] ^ 0x47);
        aopts[0] = (char)(aopts[7] ^ 0xe);
        aopts[9] = (char)(aopts[2] ^ 0xd);
        return aopts;
    }

    /**
     * Anchor slot 5; name of the boolean extra that sets bit 0x20.
     */
    private static char[] decodeFifteenC(final int saida) {
        final char[] aopts = new char[15];
        aopts[5] = (char)(0x6615 ^ saida);
        aopts[0] = (char)(aopts[5] ^ 0x1f);
        aopts[8] = (char)(aopts[0] ^ 0x31);
        aopts[3] = (char)(aopts[8] ^ 0x35);
        aopts[6] = (char)(aopts[3] ^ 6);
        aopts[13] = (char)(aopts[8] ^ 0x2d);
        aopts[1] = (char)(aopts[5] ^ 3);
        aopts[14] = (char)(aopts[3] ^ 0xd);
        aopts[9] = (char)(aopts[3] ^ 4);
        aopts[10] = (char)(aopts[1] ^ 5);
        aopts[2] = (char)(aopts[0] ^ 0x11);
        aopts[4] = (char)(aopts[8] ^ 0x27);
        aopts[12] = (char)(aopts[2] ^ 0xf);
        aopts[11] = (char)(aopts[12] ^ 0x21);
        aopts[7] = (char)(aopts[3] ^ 0x19);
        return aopts;
    }

    /**
     * Anchor slot 20; name of the boolean extra that sets bits 0x40 and 8.
     */
    private static char[] decodeTwentyOne(final int saida) {
        final char[] aopts = new char[21];
        aopts[20] = (char)(0x481d ^ saida);
        aopts[7] = (char)(aopts[20] ^ 0);
        aopts[15] = (char)(aopts[20] ^ 9);
        aopts[12] = (char)(aopts[15] ^ 2);
        aopts[19] = (char)(aopts[7] ^ 0x11);
        aopts[10] = (char)(aopts[19] ^ 0x5a);
        aopts[6] = (char)(aopts[15] ^ 1);
        aopts[2] = (char)(aopts[20] ^ 0x17);
        aopts[17] = (char)(aopts[10] ^ 0x4a);
        aopts[3] = (char)(aopts[10] ^ 0x41);
        aopts[18] = (char)(aopts[20] ^ 4);
        aopts[11] = (char)(aopts[15] ^ 5);
        aopts[13] = (char)(aopts[2] ^ 4);
        aopts[14] = (char)(aopts[12] ^ 0xf);
        aopts[0] = (char)(aopts[20] ^ 0);
        aopts[16] = (char)(aopts[18] ^ 8);
        aopts[5] = (char)(aopts[11] ^ 5);
        aopts[9] = (char)(aopts[11] ^ 0x1d);
        aopts[8] = (char)(aopts[10] ^ 0x40);
        aopts[1] = (char)(aopts[7] ^ 0xb);
        aopts[4] = (char)(aopts[13] ^ 0x1a);
        return aopts;
    }

    /**
     * Anchor slot 12; prefix of the headless log line.
     */
    private static char[] decodeTwentyThree(final int saida) {
        final char[] aopts = new char[23];
        aopts[12] = (char)(0x7cac ^ saida);
        aopts[8] = (char)(aopts[12] ^ 0x4d);
        aopts[18] = (char)(aopts[12] ^ 0x49);
        aopts[14] = (char)(aopts[18] ^ 6);
        aopts[9] = (char)(aopts[8] ^ 8);
        aopts[7] = (char)(aopts[9] ^ 2);
        aopts[2] = (char)(aopts[7] ^ 0x13);
        aopts[16] = (char)(aopts[8] ^ 0x19);
        aopts[21] = (char)(aopts[18] ^ 0x1b);
        aopts[15] = (char)(aopts[14] ^ 1);
        aopts[17] = (char)(aopts[12] ^ 0x41);
        aopts[13] = (char)(aopts[16] ^ 0x17);
        aopts[20] = (char)(aopts[16] ^ 0x11);
        aopts[6] = (char)(aopts[15] ^ 0xf);
        aopts[22] = (char)(aopts[8] ^ 0x4d);
        aopts[4] = (char)(aopts[22] ^ 0x46);
        aopts[5] = (char)(aopts[7] ^ 0x15);
        aopts[11] = (char)(aopts[20] ^ 0x11);
        aopts[3] = (char)(aopts[5] ^ 0x52);
        aopts[10] = (char)(aopts[4] ^ 8);
        aopts[1] = (char)(aopts[21] ^ 0x17);
        aopts[19] = (char)(aopts[1] ^ 0xb);
        aopts[0] = (char)(aopts[16] ^ 0x27);
        return aopts;
    }

    /**
     * Anchor slot 6; name of the extra that is Base64-decoded into args.
     */
    private static char[] decodeTwentyFive(final int saida) {
        final char[] aopts = new char[25];
        aopts[6] = (char)(0x2b5 ^ saida);
        aopts[24] = (char)(aopts[6] ^ 0x11);
        aopts[19] = (char)(aopts[6] ^ 0x18);
        aopts[18] = (char)(aopts[24] ^ 4);
        aopts[9] = (char)(aopts[18] ^ 0x15);
        aopts[20] = (char)(aopts[6] ^ 0x18);
        aopts[12] = (char)(aopts[9] ^ 0x1d);
        aopts[22] = (char)(aopts[12] ^ 7);
        aopts[11] = (char)(aopts[19] ^ 0x18);
        aopts[10] = (char)(aopts[20] ^ 0xd);
        aopts[0] = (char)(aopts[19] ^ 7);
        aopts[8] = (char)(aopts[22] ^ 0x1d);
        aopts[5] = (char)(aopts[10] ^ 0x15);
        aopts[7] = (char)(aopts[18] ^ 4);
        aopts[2] = (char)(aopts[19] ^ 0x15);
        aopts[4] = (char)(aopts[12] ^ 8);
        aopts[17] = (char)(aopts[24] ^ 0xd);
        aopts[15] = (char)(aopts[12] ^ 0x47);
        aopts[16] = (char)(aopts[2] ^ 0x1a);
        aopts[14] = (char)(aopts[4] ^ 0xf);
        aopts[1] = (char)(aopts[2] ^ 0x1c);
        aopts[13] = (char)(aopts[19] ^ 3);
        aopts[23] = (char)(aopts[0] ^ 0xc);
        aopts[3] = (char)(aopts[6] ^ 0x5a);
        aopts[21] = (char)(aopts[16] ^ 6);
        return aopts;
    }

    /**
     * Anchor slot 16; prefix of the error log line.
     */
    private static char[] decodeThirtyOne(final int saida) {
        final char[] aopts = new char[31];
        aopts[16] = (char)(0xfffff81d ^ saida);
        aopts[9] = (char)(aopts[16] ^ 0x15);
        aopts[21] = (char)(aopts[16] ^ 0x19);
        aopts[29] = (char)(aopts[16] ^ 0x5b);
        aopts[19] = (char)(aopts[16] ^ 0x41);
        aopts[20] = (char)(aopts[9] ^ 0x11);
        aopts[15] = (char)(aopts[16] ^ 2);
        aopts[13] = (char)(aopts[29] ^ 0x4e);
        aopts[23] = (char)(aopts[16] ^ 4);
        aopts[8] = (char)(aopts[23] ^ 0x10);
        aopts[26] = (char)(aopts[16] ^ 8);
        aopts[11] = (char)(aopts[26] ^ 0xc);
        aopts[6] = (char)(aopts[23] ^ 0x45);
        aopts[14] = (char)(aopts[13] ^ 0x1d);
        aopts[24] = (char)(aopts[6] ^ 0x50);
        aopts[4] = (char)(aopts[14] ^ 0xc);
        aopts[3] = (char)(aopts[15] ^ 4);
        aopts[22] = (char)(aopts[21] ^ 0x1b);
        aopts[12] = (char)(aopts[3] ^ 9);
        aopts[7] = (char)(aopts[20] ^ 4);
        aopts[5] = (char)(aopts[24] ^ 2);
        aopts[18] = (char)(aopts[13] ^ 0x11);
        aopts[1] = (char)(aopts[11] ^ 0xc);
        aopts[10] = (char)(aopts[12] ^ 6);
        aopts[17] = (char)(aopts[15] ^ 0x17);
        aopts[0] = (char)(aopts[22] ^ 0x25);
        aopts[2] = (char)(aopts[0] ^ 0x28);
        aopts[27] = (char)(aopts[10] ^ 7);
        aopts[28] = (char)(aopts[24] ^ 0x1e);
        aopts[30] = (char)(aopts[11] ^ 0x45);
        aopts[25] = (char)(aopts[24] ^ 4);
        return aopts;
    }

    /**
     * Anchor slot 2; args key for the Base64-decoded bytes.
     */
    private static char[] decodeThirtyFour(final int saida) {
        final char[] aopts = new char[34];
        aopts[2] = (char)(0x3d2c ^ saida);
        aopts[4] = (char)(aopts[2] ^ 9);
        aopts[11] = (char)(aopts[4] ^ 9);
        aopts[31] = (char)(aopts[11] ^ 0x17);
        aopts[12] = (char)(aopts[2] ^ 0x57);
        aopts[27] = (char)(aopts[4] ^ 0x11);
        aopts[13] = (char)(aopts[27] ^ 0);
        aopts[30] = (char)(aopts[27] ^ 4);
        aopts[6] = (char)(aopts[13] ^ 0xe);
        aopts[26] = (char)(aopts[30] ^ 0xd);
        aopts[24] = (char)(aopts[27] ^ 0x4f);
        aopts[25] = (char)(aopts[13] ^ 2);
        aopts[15] = (char)(aopts[13] ^ 0x15);
        aopts[22] = (char)(aopts[26] ^ 7);
        aopts[18] = (char)(aopts[30] ^ 0x11);
        aopts[7] = (char)(aopts[26] ^ 0x18);
        aopts[14] = (char)(aopts[4] ^ 4);
        aopts[29] = (char)(aopts[11] ^ 0x15);
        aopts[32] = (char)(aopts[7] ^ 0x17);
        aopts[20] = (char)(aopts[14] ^ 0);
        aopts[28] = (char)(aopts[30] ^ 9);
        aopts[9] = (char)(aopts[4] ^ 2);
        aopts[3] = (char)(aopts[11] ^ 0x57);
        aopts[8] = (char)(aopts[15] ^ 0x11);
        aopts[21] = (char)(aopts[14] ^ 0x1d);
        aopts[23] = (char)(aopts[2] ^ 0x17);
        aopts[5] = (char)(aopts[32] ^ 0x15);
        aopts[33] = (char)(aopts[23] ^ 0xb);
        aopts[1] = (char)(aopts[15] ^ 0x11);
        aopts[16] = (char)(aopts[2] ^ 0x1c);
        aopts[0] = (char)(aopts[31] ^ 5);
        aopts[17] = (char)(aopts[21] ^ 0x1a);
        aopts[19] = (char)(aopts[18] ^ 0x15);
        aopts[10] = (char)(aopts[1] ^ 0x11);
        return aopts;
    }

    /**
     * Anchor slot 10; built-in key alias used when no key id is set.
     */
    private static char[] decodeSixteen(final int saida) {
        final char[] aopts = new char[16];
        aopts[10] = (char)(0x554d ^ saida);
        aopts[3] = (char)(aopts[10] ^ 0x1c);
        aopts[1] = (char)(aopts[10] ^ 0x13);
        aopts[7] = (char)(aopts[3] ^ 0);
        aopts[13] = (char)(aopts[1] ^ 8);
        aopts[6] = (char)(aopts[7] ^ 7);
        aopts[15] = (char)(aopts[3] ^ 0x1a);
        aopts[9] = (char)(aopts[15] ^ 0x11);
        aopts[0] = (char)(aopts[1] ^ 5);
        aopts[2] = (char)(aopts[7] ^ 1);
        aopts[4] = (char)(aopts[0] ^ 0x4a);
        aopts[12] = (char)(aopts[6] ^ 0x1b);
        aopts[8] = (char)(aopts[2] ^ 8);
        aopts[14] = (char)(aopts[7] ^ 0);
        aopts[5] = (char)(aopts[2] ^ 9);
        aopts[11] = (char)(aopts[5] ^ 0x16);
        return aopts;
    }
}
