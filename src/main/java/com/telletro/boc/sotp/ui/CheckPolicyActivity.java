/*
 * Decides whether this device can go ahead with a soft-token flow, and returns the outcome to the
 * calling activity in a result Intent. onCreate needs API 23 or later and a passing
 * hasEnrolledFingerprints check. It then starts FIDO initialisation with this activity as the
 * callback. onUafInitialiseComplete runs a device verification and, if that passes, an
 * authenticator check whose answer arrives in onResult. Every failure path goes through onError.
 * Both exits also report isFingerprintAvailable, which lazily fills the shared fingerprintManager
 * field, and then finish the activity.
 */
package com.telletro.boc.sotp.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import auth.fingerprint.SoftTokenLauncher;
import app.context.FidoManager;
import app.context.PrefsStore;

import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyResponse;
import com.telletro.boc.sotp.task.DeviceVerifyTask;
import com.telletro.boc.sotp.task.FidoAuthenticatorTask;

import java.util.List;

/**
 * Serves as the callback for three sources: FIDO SDK initialisation, the authenticator task's
 * result and operation errors. Control comes back here through whichever one fires.
 */
public class CheckPolicyActivity extends AppCompatActivity implements FidoAuthenticatorTask.IAuthenticatorCheckResult, IOperationErrorCallback, IUafInitialiseCallback {
    private final String constantText;
    /**
     * Stays null below API 23. Otherwise it is set in onCreate and fetched again in
     * isFingerprintAvailable if it is still null.
     */
    private FingerprintManager fingerprintManager = null;

    public CheckPolicyActivity() {
        char[] chars = new char[7];
        // Each later character is derived from one assigned before it, so chars[2] must be set
        // first and the order of these steps must be kept.
        chars[2] = (char) (0xffff91fc ^ 0xffff9191);
        chars[4] = (char) (chars[2] ^ 0x18);
        chars[1] = (char) (chars[4] ^ 0x14);
        chars[6] = (char) (chars[1] ^ 6);
        chars[5] = (char) (chars[4] ^ 0x1b);
        chars[3] = (char) (chars[4] ^ 6);
        chars[0] = (char) (chars[6] ^ 0x14);
        constantText = new String(chars).intern();
    }

    /**
     * Left empty so the back button cannot close the activity; it ends only through finish in the
     * result or error paths.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Error error;
        super.onCreate(savedInstanceState);
        // Below API 23 the device is reported as incompatible without touching the fingerprint
        // service.
        if (Build.VERSION.SDK_INT >= 23) {
            char[] chars = new char[11];
            // Builds the name of the system service whose result is cast to FingerprintManager and
            // stored for later availability checks.
            chars[8] = (char) (0x425c ^ 0x4235);
            chars[10] = (char) (chars[8] ^ 0x1d);
            chars[0] = (char) (chars[8] ^ 0xf);
            chars[1] = (char) (chars[8] ^ 0);
            chars[3] = (char) (chars[0] ^ 1);
            chars[7] = (char) (chars[10] ^ 6);
            chars[2] = (char) (chars[0] ^ 8);
            chars[4] = (char) (chars[0] ^ 3);
            chars[9] = (char) (chars[2] ^ 0);
            chars[6] = (char) (chars[8] ^ 0x19);
            chars[5] = (char) (chars[7] ^ 0);
            this.fingerprintManager = (FingerprintManager) getSystemService(new String(chars).intern());
            // hasEnrolledFingerprints returns true whenever it cannot check, so only a confirmed
            // lack of enrolment reaches FINGERPRINT_NOT_FOUND. Otherwise control leaves here and
            // resumes in one of the IUafInitialiseCallback methods.
            if (hasEnrolledFingerprints()) {
                FidoManager.initialise(this, this);
                return;
            }
            error = Error.FINGERPRINT_NOT_FOUND;
        } else {
            error = Error.INCOMPATIBLE_DEVICE;
        }
        // onError sets the result Intent and finishes the activity itself; this is the shared exit
        // for both failure branches.
        onError(error);
        finish();
    }

    @Override // com.telletro.boc.sotp.task.FidoAuthenticatorTask.IAuthenticatorCheckResult
    public void onResult(boolean isSuccess, List<List<String>> list) {
        // On success the Intent carries three extras: isSuccess from the authenticator task, the
        // current fingerprint availability and a constant true.
        Intent intent = new Intent();
        char[] chars = new char[8];
        chars[4] = (char) (0x3d80 ^ 0x3def);
        chars[6] = (char) (chars[4] ^ 0x1c);
        chars[2] = (char) (chars[6] ^ 0);
        chars[0] = (char) (chars[4] ^ 0x1d);
        chars[3] = (char) (chars[0] ^ 2);
        chars[7] = (char) (chars[0] ^ 0x17);
        chars[5] = (char) (chars[7] ^ 0xb);
        chars[1] = (char) (chars[3] ^ 0x15);
        intent.putExtra(new String(chars).intern(), isSuccess);
        // Availability is evaluated again at reply time, so it can be false even after a
        // successful check if the permission or hardware test fails now.
        boolean available = isFingerprintAvailable();
        char[] chars1 = new char[14];
        chars1[5] = (char) (0xffffd05c ^ 0xffffd032);
        chars1[1] = (char) (chars1[5] ^ 0xf);
        chars1[7] = (char) (chars1[1] ^ 4);
        chars1[9] = (char) (chars1[5] ^ 0x1e);
        chars1[12] = (char) (chars1[9] ^ 0x1e);
        chars1[3] = (char) (chars1[5] ^ 0x28);
        chars1[10] = (char) (chars1[5] ^ 0x1c);
        chars1[11] = (char) (chars1[10] ^ 0x1b);
        chars1[2] = (char) (chars1[5] ^ 0x1d);
        chars1[13] = (char) (chars1[11] ^ 0x1d);
        chars1[6] = (char) (chars1[10] ^ 0x15);
        chars1[8] = (char) (chars1[10] ^ 0);
        chars1[4] = (char) (chars1[11] ^ 0);
        chars1[0] = (char) (chars1[1] ^ 9);
        intent.putExtra(new String(chars1).intern(), available);
        char[] chars2 = new char[11];
        chars2[6] = (char) (0x5536 ^ 0x5559);
        chars2[8] = (char) (chars2[6] ^ 6);
        chars2[0] = (char) (chars2[6] ^ 0xc);
        chars2[7] = (char) (chars2[8] ^ 5);
        chars2[5] = (char) (chars2[7] ^ 0x3c);
        chars2[4] = (char) (chars2[5] ^ 0x3b);
        chars2[9] = (char) (chars2[4] ^ 8);
        chars2[3] = (char) (chars2[8] ^ 0xa);
        chars2[1] = (char) (chars2[6] ^ 7);
        chars2[2] = (char) (chars2[9] ^ 6);
        chars2[10] = (char) (chars2[0] ^ 0x1a);
        intent.putExtra(new String(chars2).intern(), true);
        // RESULT_OK is used even when isSuccess is false, so the caller must read the extra to
        // tell the two apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override // com.telletro.boc.authapp.task.IOperationErrorCallback
    public void onError(Error error) {
        // The Error object goes in the first extra; the second extra is a constant false flag.
        Intent intent = new Intent();
        char[] chars = new char[5];
        chars[2] = (char) (0xffffceb8 ^ 0xffffceca);
        chars[3] = (char) (chars[2] ^ 0x1d);
        chars[1] = (char) (chars[2] ^ 0);
        chars[0] = (char) (chars[2] ^ 0x17);
        chars[4] = (char) (chars[2] ^ 0);
        intent.putExtra(new String(chars).intern(), error);
        char[] chars1 = new char[8];
        chars1[1] = (char) (0x428f ^ 0x42ea);
        chars1[6] = (char) (chars1[1] ^ 0x16);
        chars1[2] = (char) (chars1[1] ^ 0x16);
        chars1[0] = (char) (chars1[6] ^ 1);
        chars1[3] = (char) (chars1[2] ^ 3);
        chars1[4] = (char) (chars1[3] ^ 0x1f);
        chars1[7] = (char) (chars1[4] ^ 0xa);
        chars1[5] = (char) (chars1[2] ^ 0x1d);
        intent.putExtra(new String(chars1).intern(), false);
        boolean available = isFingerprintAvailable();
        char[] chars2 = new char[14];
        chars2[9] = (char) (0xffffa573 ^ 0xffffa503);
        chars2[4] = (char) (chars2[9] ^ 0x19);
        chars2[5] = (char) (chars2[9] ^ 0x1e);
        chars2[3] = (char) (chars2[4] ^ 0x2f);
        chars2[1] = (char) (chars2[3] ^ 0x27);
        chars2[12] = (char) (chars2[5] ^ 0);
        chars2[8] = (char) (chars2[12] ^ 0x1c);
        chars2[11] = (char) (chars2[8] ^ 0x1b);
        chars2[7] = (char) (chars2[8] ^ 0x17);
        chars2[10] = (char) (chars2[8] ^ 0);
        chars2[0] = (char) (chars2[7] ^ 0xd);
        chars2[6] = (char) (chars2[10] ^ 0x15);
        chars2[2] = (char) (chars2[11] ^ 0x1a);
        chars2[13] = (char) (chars2[2] ^ 7);
        intent.putExtra(new String(chars2).intern(), available);
        // The result code is the error's own code rather than RESULT_OK, so callers tell failures
        // apart by code. For a server rejection it is the response code, for example 553.
        setResult(error.getCode(), intent);
        finish();
    }

    @Override // com.qualevik.fido.client.sdk.core.IUafInitialiseCallback
    public void onUafInitialiseComplete() {
        // Device verification runs here through a direct process() call. A null response is
        // treated as a checking error, not as a rejection.
        SoftTokenDeviceVerifyResponse response = new DeviceVerifyTask(FidoManager.getAppContext()).process();
        if (response == null) {
            onError(Error.DEVICE_CHECKING_ERROR);
        } else if (response.getResult()) {
            // A passing verification clears any stored blacklisted auth type before the
            // authenticator check starts.
            PrefsStore.setStoredBlacklistedAuthType(null);
            FidoAuthenticatorTask task = new FidoAuthenticatorTask();
            // Both callbacks must be set before execute, because the task reports back only
            // through them.
            task.setOnResult(this);
            task.setOnError(this);
            task.execute(new Void[]{null});
        } else {
            // Blacklist markers are stored only when a soft-token registration exists; without
            // one, the rejection is just reported.
            if (SoftTokenLauncher.hasSoftTokenRegistration(this)) {
                // Codes 814 and 557 to 560 store one single-character marker, and 553 to 556 store
                // another. The two sets do not overlap, so at most one write happens; any other
                // code leaves the stored value unchanged. For example, code 555 takes only the
                // second branch.
                if (response.getCode() == 814 || response.getCode() == 557 || response.getCode() == 558 || response.getCode() == 559 || response.getCode() == 560) {
                    char[] chars = {(char) (0x6760 ^ 0x6726)};
                    PrefsStore.setStoredBlacklistedAuthType(new String(chars).intern());
                }
                if (response.getCode() == 553 || response.getCode() == 554 || response.getCode() == 555 || response.getCode() == 556) {
                    char[] chars = {(char) (0xffff8fd5 ^ 0xffff8f97)};
                    PrefsStore.setStoredBlacklistedAuthType(new String(chars).intern());
                }
            }
            // Every rejection, whether or not a marker was stored, is reported with the server's
            // code and message.
            onError(new Error(response.getCode(), response.getMessage()));
        }
    }

    @Override // com.qualevik.fido.client.sdk.core.IUafInitialiseCallback
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        // The SDK's code and message are dropped; callers see only SDK_NOT_INITIALIZE.
        onError(Error.SDK_NOT_INITIALIZE);
    }

    /**
     * Returns the 34-character permission name checked in isFingerprintAvailable. Every element
     * derives from arr[31], so the seed fully determines the result, and the assignment order must
     * be kept because each step reads an element set earlier.
     */
    private char[] buildLookupKeyA(int seed) {
        char[] arr = new char[34];
        arr[31] = (char) (seed ^ 0XC505);
        arr[17] = (char) (arr[31] ^ 0X0027);
        arr[22] = (char) (arr[17] ^ 0X0031);
        arr[32] = (char) (arr[17] ^ 0X0020);
        arr[15] = (char) (arr[22] ^ 0X0036);
        arr[16] = (char) (arr[15] ^ 0X0006);
        arr[18] = (char) (arr[22] ^ 0X0071);
        arr[30] = (char) (arr[32] ^ 0X001C);
        arr[28] = (char) (arr[32] ^ 0X001C);
        arr[27] = (char) (arr[31] ^ 0X000C);
        arr[25] = (char) (arr[22] ^ 0X0011);
        arr[14] = (char) (arr[28] ^ 0X0021);
        arr[33] = (char) (arr[25] ^ 0X001A);
        arr[24] = (char) (arr[33] ^ 0X001D);
        arr[29] = (char) (arr[25] ^ 0X001E);
        arr[13] = (char) (arr[14] ^ 0X0000);
        arr[12] = (char) (arr[17] ^ 0X0007);
        arr[3] = (char) (arr[32] ^ 0X003C);
        arr[1] = (char) (arr[14] ^ 0X001D);
        arr[4] = (char) (arr[25] ^ 0X0021);
        arr[10] = (char) (arr[12] ^ 0X001B);
        arr[26] = (char) (arr[3] ^ 0X0035);
        arr[20] = (char) (arr[25] ^ 0X001D);
        arr[23] = (char) (arr[1] ^ 0X0028);
        arr[5] = (char) (arr[22] ^ 0X0036);
        arr[0] = (char) (arr[28] ^ 0X0033);
        arr[9] = (char) (arr[31] ^ 0X002C);
        arr[6] = (char) (arr[9] ^ 0X0001);
        arr[19] = (char) (arr[16] ^ 0X003A);
        arr[11] = (char) (arr[15] ^ 0X0004);
        arr[21] = (char) (arr[0] ^ 0X0024);
        arr[2] = (char) (arr[23] ^ 0X0022);
        arr[7] = (char) (arr[24] ^ 0X0067);
        arr[8] = (char) (arr[16] ^ 0X001F);
        return arr;
    }

    /**
     * Uses the same scheme as buildLookupKeyA but starts from arr[27] with its own masks. Its
     * 34-character result is the permission name checked in hasEnrolledFingerprints.
     */
    private char[] buildLookupKeyB(int seed) {
        char[] arr = new char[34];
        arr[27] = (char) (seed ^ 0X1356);
        arr[33] = (char) (arr[27] ^ 0X0011);
        arr[1] = (char) (arr[27] ^ 0X002B);
        arr[0] = (char) (arr[33] ^ 0X0035);
        arr[20] = (char) (arr[1] ^ 0X003D);
        arr[29] = (char) (arr[0] ^ 0X0031);
        arr[11] = (char) (arr[27] ^ 0X0028);
        arr[22] = (char) (arr[29] ^ 0X000F);
        arr[18] = (char) (arr[20] ^ 0X007D);
        arr[28] = (char) (arr[11] ^ 0X003F);
        arr[10] = (char) (arr[11] ^ 0X001F);
        arr[2] = (char) (arr[27] ^ 0X0021);
        arr[5] = (char) (arr[20] ^ 0X003A);
        arr[8] = (char) (arr[28] ^ 0X0022);
        arr[16] = (char) (arr[2] ^ 0X000B);
        arr[3] = (char) (arr[11] ^ 0X001F);
        arr[14] = (char) (arr[10] ^ 0X0001);
        arr[19] = (char) (arr[3] ^ 0X0027);
        arr[26] = (char) (arr[14] ^ 0X0034);
        arr[4] = (char) (arr[8] ^ 0X001F);
        arr[24] = (char) (arr[14] ^ 0X003A);
        arr[31] = (char) (arr[19] ^ 0X001C);
        arr[13] = (char) (arr[18] ^ 0X005D);
        arr[9] = (char) (arr[14] ^ 0X0016);
        arr[17] = (char) (arr[28] ^ 0X003C);
        arr[6] = (char) (arr[0] ^ 0X0005);
        arr[15] = (char) (arr[33] ^ 0X003D);
        arr[7] = (char) (arr[2] ^ 0X004A);
        arr[23] = (char) (arr[13] ^ 0X0035);
        arr[21] = (char) (arr[13] ^ 0X0036);
        arr[30] = (char) (arr[6] ^ 0X0036);
        arr[12] = (char) (arr[19] ^ 0X003C);
        arr[25] = (char) (arr[8] ^ 0X003E);
        arr[32] = (char) (arr[27] ^ 0X000B);
        return arr;
    }

    /**
     * Returns true only when all of these hold: API 23 or later, the fingerprint service is
     * obtainable, the permission built by buildLookupKeyA is granted, and hardware is detected.
     * The first failing step short-circuits to false.
     */
    private boolean isFingerprintAvailable() {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        // Fills the field lazily so this method still works if onCreate's lookup returned null or
        // has not run.
        if (this.fingerprintManager == null) {
            char[] chars = new char[11];
            chars[5] = (char) (0xffffa1f9 ^ 0xffffa18b);
            chars[9] = (char) (chars[5] ^ 0x1c);
            chars[4] = (char) (chars[5] ^ 0x17);
            chars[0] = (char) (chars[4] ^ 3);
            chars[1] = (char) (chars[5] ^ 0x1b);
            chars[7] = (char) (chars[1] ^ 0x1b);
            chars[3] = (char) (chars[4] ^ 2);
            chars[6] = (char) (chars[1] ^ 0x19);
            chars[2] = (char) (chars[0] ^ 8);
            chars[10] = (char) (chars[6] ^ 4);
            chars[8] = (char) (chars[3] ^ 0xe);
            this.fingerprintManager = (FingerprintManager) getSystemService(new String(chars).intern());
        }
        // getSystemService can return null, in which case availability is reported as false.
        if (this.fingerprintManager == null) {
            return false;
        }
        char[] arrKeyA = buildLookupKeyA(-43 - 1715597494 ^ 0xdececa53);
        return ContextCompat.checkSelfPermission(this, new String(arrKeyA).intern()) == PackageManager.PERMISSION_GRANTED && this.fingerprintManager.isHardwareDetected();
    }

    // Reports true whenever the enrolment cannot be checked.
    private boolean hasEnrolledFingerprints() {
        // When fingerprint is unavailable, which includes every device below API 23, onCreate goes
        // on to FIDO initialisation instead of reporting FINGERPRINT_NOT_FOUND.
        if (!isFingerprintAvailable() || Build.VERSION.SDK_INT < 23) {
            return true;
        }
        char[] arrKeyB = buildLookupKeyB(1876775409 - 129515139 - 91);
        // Enrolment is queried only when a second permission, built by buildLookupKeyB, is
        // granted. If it is denied, the method falls through to true.
        if (ContextCompat.checkSelfPermission(this, new String(arrKeyB).intern()) == PackageManager.PERMISSION_GRANTED) {
            return this.fingerprintManager.hasEnrolledFingerprints();
        }
        return true;
    }
}
