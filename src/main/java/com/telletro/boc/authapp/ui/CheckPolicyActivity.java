/*
 * Checks whether the device can use FIDO authentication and returns a boolean to the caller.
 * onCreate reports INCOMPATIBLE_DEVICE below API 23 and FINGERPRINT_NOT_FOUND when
 * isFingerprintAvailable is false; otherwise it starts FIDO initialisation. When initialisation
 * completes, a FidoAuthenticatorTask runs and reports to onResult, which returns RESULT_OK with
 * its flag, or to onError. onError returns the error's code together with the Error object and a
 * false flag.
 */
package com.telletro.boc.authapp.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.task.FidoAuthenticatorTask;
import com.telletro.boc.authapp.task.IOperationErrorCallback;

import app.context.FidoManager;

import java.util.List;

public class CheckPolicyActivity extends AppCompatActivity
        implements FidoAuthenticatorTask.IAuthenticatorCheckResult, IOperationErrorCallback, IUafInitialiseCallback {
  /**
   * Final field assigned once by the instance initializer below from a 7-char array.
   */
  private final String resultKey;
 { char[] chars1 = new char[7];
  chars1[1] = (char) (0xffffb5e4 ^ 0xffffb585);
  chars1[2] = (char) (chars1[1] ^ 0x000c);
  chars1[3] = (char) (chars1[2] ^ 0x001e);
  chars1[0] = (char) (chars1[2] ^ 0x001e);
  chars1[6] = (char) (chars1[2] ^ 0x000a);
  chars1[4] = (char) (chars1[2] ^ 0x0018);
  chars1[5] = (char) (chars1[0] ^ 0x001d);
  resultKey = new String(chars1).intern();
 }
    // Builds an encoded character array from the given key
    private char[] decodeChars(int key){
    // Index 5 comes from the key XOR a constant and every other char from an earlier one by XOR,
    // so a different key changes all 34 chars.
    char[] decrypt =
    new char[34];
  decrypt[5] = (char) (key ^ 0xffffdf8c);
  decrypt[13] = (char) (decrypt[5] ^ 0x001a);
  decrypt[11] = (char) (decrypt[5] ^ 0x0004);
  decrypt[6] = (char) (decrypt[5] ^ 0x000d);
  decrypt[22] = (char) (decrypt[13] ^ 0x002c);
  decrypt[4] = (char) (decrypt[6] ^ 0x000b);
  decrypt[9] = (char) (decrypt[6] ^ 0x0001);
  decrypt[28] = (char) (decrypt[6] ^ 0x0036);
  decrypt[16] = (char) (decrypt[4] ^ 0x0000);
  decrypt[19] = (char) (decrypt[13] ^ 0x0026);
  decrypt[26] = (char) (decrypt[19] ^ 0x0012);
  decrypt[15] = (char) (decrypt[9] ^ 0x000c);
  decrypt[32] = (char) (decrypt[22] ^ 0x0011);
  decrypt[7] = (char) (decrypt[26] ^ 0x0069);
  decrypt[12] = (char) (decrypt[32] ^ 0x0027);
  decrypt[29] = (char) (decrypt[22] ^ 0x000f);
  decrypt[25] = (char) (decrypt[16] ^ 0x0021);
  decrypt[23] = (char) (decrypt[5] ^ 0x002f);
  decrypt[27] = (char) (decrypt[16] ^ 0x002a);
  decrypt[14] = (char) (decrypt[15] ^ 0x001a);
  decrypt[2] = (char) (decrypt[16] ^ 0x000b);
  decrypt[17] = (char) (decrypt[19] ^ 0x003b);
  decrypt[20] = (char) (decrypt[5] ^ 0x003a);
  decrypt[31] = (char) (decrypt[29] ^ 0x0019);
  decrypt[24] = (char) (decrypt[4] ^ 0x0026);
  decrypt[8] = (char) (decrypt[25] ^ 0x003e);
  decrypt[1] = (char) (decrypt[28] ^ 0x003c);
  decrypt[10] = (char) (decrypt[2] ^ 0x0016);
  decrypt[0] = (char) (decrypt[19] ^ 0x0034);
  decrypt[33] = (char) (decrypt[26] ^ 0x0013);
  decrypt[3] = (char) (decrypt[29] ^ 0x0022);
  decrypt[18] = (char) (decrypt[7] ^ 0x0000);
  decrypt[21] = (char) (decrypt[32] ^ 0x000b);
  decrypt[30] = (char) (decrypt[6] ^ 0x0036);
    return decrypt;
    }

    /**
     * Returns false in just one case: the API is 23 or higher, a manager exists, the permission is
     * granted, hardware is detected and no fingerprints are enrolled. Every other path returns
     * true.
     */
    private boolean isFingerprintAvailable() {
        // FingerprintManager exists only from API 23, so older versions return true without any
        // check.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            // System service name, built from 11 chars.
            char[] chars1 = new char[11];
            chars1[1] = (char) (0xffffaa6d ^ 0xffffaa04);
            chars1[0] = (char) (chars1[1] ^ 0x000f);
            chars1[4] = (char) (chars1[0] ^ 0x0003);
            chars1[7] = (char) (chars1[1] ^ 0x001b);
            chars1[5] = (char) (chars1[0] ^ 0x0014);
            chars1[8] = (char) (chars1[5] ^ 0x001b);
            chars1[3] = (char) (chars1[7] ^ 0x0015);
            chars1[6] = (char) (chars1[7] ^ 0x0002);
            chars1[2] = (char) (chars1[6] ^ 0x001e);
            chars1[9] = (char) (chars1[3] ^ 0x0009);
            chars1[10] = (char) (chars1[7] ^ 0x0006);
            FingerprintManager mFingerPrintManager = (FingerprintManager) getSystemService(new String(chars1).intern());
            if(mFingerPrintManager != null) {
                // 检查是否开启指纹权限
            if (ContextCompat.checkSelfPermission(this, new String(decodeChars(112 - 1047226283 ^ 0x81a14720)).intern()) != PackageManager.PERMISSION_GRANTED || !mFingerPrintManager.isHardwareDetected()) {
                    // A denied permission or absent hardware also returns true, so only the
                    // enrolment check can give false.
                    return true;
                } else if (!mFingerPrintManager.hasEnrolledFingerprints()) {
                    // Permission granted and hardware present, but nothing enrolled.
                    return false;
                }
            }
            // Also reached when getSystemService returns null.
            return true;
        }
    }

    /**
     * Back is ignored; results leave only through setResult and finish.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Error error;
        // Devices below API 23 go to the else branch, so isFingerprintAvailable's own below-23
        // branch is not reached from here.
        if (Build.VERSION.SDK_INT >= 23) {
            if (isFingerprintAvailable()) {
                // Returns early; the result comes later through the initialisation callbacks.
                FidoManager.initialise(this, this);

                return;
            } else {
                error = Error.FINGERPRINT_NOT_FOUND;
            }
        } else {
            error = Error.INCOMPATIBLE_DEVICE;
        }

        // Both rejection cases end here, with the chosen error's code as the result code.
        onError(error);
        finish();
    }

    @Override
    public void onError(Error error) {
        // Return unsuccessful status to base application
        Intent returnIntent = new Intent();
  // Key of the Error extra, built from 5 chars.
  char[] chars1 = new char[5];
  chars1[1] = (char) (0xffffc27c ^ 0xffffc20e);
  chars1[2] = (char) (chars1[1] ^ 0x0000);
  chars1[0] = (char) (chars1[2] ^ 0x0017);
  chars1[3] = (char) (chars1[2] ^ 0x001d);
  chars1[4] = (char) (chars1[3] ^ 0x001d);
  returnIntent.putExtra(new String(chars1).intern(),error);
  // Key of the boolean extra, built from 8 chars; onError always stores false under it.
  char[] chars2 = new char[8];
  chars2[5] = (char) (0xffffbdbd ^ 0xffffbdd3);
  chars2[7] = (char) (chars2[5] ^ 0x000b);
  chars2[6] = (char) (chars2[5] ^ 0x001d);
  chars2[0] = (char) (chars2[7] ^ 0x0017);
  chars2[2] = (char) (chars2[6] ^ 0x0000);
  chars2[4] = (char) (chars2[6] ^ 0x001c);
  chars2[1] = (char) (chars2[0] ^ 0x0017);
  chars2[3] = (char) (chars2[5] ^ 0x001e);
  returnIntent.putExtra(new String(chars2).intern(),false);
        // The error's code replaces RESULT_OK as the result code.
        setResult(error.getCode(), returnIntent);

        finish();
    }

    @Override
    public void onResult(boolean results, List<List<String>> fidoSupported) {
        Intent returnIntent = new Intent();
  // Key of the result flag, built from 8 chars.
  char[] chars1 = new char[8];
  chars1[4] = (char) (0x384 ^ 0x3eb);
  chars1[5] = (char) (chars1[4] ^ 0x0001);
  chars1[7] = (char) (chars1[4] ^ 0x000a);
  chars1[0] = (char) (chars1[5] ^ 0x001c);
  chars1[1] = (char) (chars1[4] ^ 0x000a);
  chars1[3] = (char) (chars1[5] ^ 0x001e);
  chars1[2] = (char) (chars1[1] ^ 0x0016);
  chars1[6] = (char) (chars1[0] ^ 0x0001);
  returnIntent.putExtra(new String(chars1).intern(),results);
        setResult(AppCompatActivity.RESULT_OK, returnIntent);

        finish();
    }

    @Override
    public void onUafInitialiseComplete() {
        // Runs once the SDK is ready; the task reports to onResult or onError on this activity.
        FidoAuthenticatorTask authenticatorTask = new FidoAuthenticatorTask();
        authenticatorTask.setOnResult(this);
        authenticatorTask.setOnError(this);
        authenticatorTask.execute((Void) null);
    }

    @Override
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        // Initialisation failures all map to SDK_NOT_INITIALIZE, and the SDK's code and message
        // are dropped.
        onError(Error.SDK_NOT_INITIALIZE);
    }
}
