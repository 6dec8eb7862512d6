/*
 * Runs ten RootBeer checks when the activity is created, adds one Error constant for each check
 * that reports true, and then ends the activity at once with a result Intent. onCreate chooses the
 * finishing method by a separate RootBeer.isRooted() call, not by whether the list is empty, so
 * either path can receive any number of errors. Both finishing methods put the error list and a
 * boolean flag into the Intent under keys built at runtime from char arrays, set the result and
 * call finish(). The outcome leaves the activity only as its activity result.
 */
package com.telletro.boc.rootdetection.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.scottyab.rootbeer.RootBeer;
import com.telletro.boc.rootdetection.model.Error;

import java.util.ArrayList;

/**
 * The root detection activity. Performs root checks on the device and returns the detected errors as the
 * activity result.
 */
public class RootDetectionActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by one of two strings built at runtime, chosen by the same isRooted()
     * branch that picks the finishing method, just before finish() is called.
     */
    private String rootStatus = "".intern();
    /**
     * Both keys are final and are set once in the constructor, so each instance keeps its two
     * values for its whole lifetime.
     */
    private final String errorsKey;
    private final String rootFlagKey;

    /**
     * Each array element is the XOR of two constants or of an element already set in the same
     * array with a small mask, so every element must be assigned after the element it reads;
     * reordering these statements changes the resulting string.
     */
    public RootDetectionActivity() {
        // The strings below are assembled character by character at runtime.
        char[] errorsKeyChars = new char[6];
        errorsKeyChars[1] = (char) (0x7575 ^ 0x753a);
        errorsKeyChars[4] = (char) (errorsKeyChars[1] ^ 0xa);
        errorsKeyChars[5] = (char) (errorsKeyChars[4] ^ 1);
        errorsKeyChars[2] = (char) (errorsKeyChars[5] ^ 0xb);
        errorsKeyChars[0] = (char) (errorsKeyChars[4] ^ 0x17);
        errorsKeyChars[3] = (char) (errorsKeyChars[5] ^ 0x10);
        errorsKey = new String(errorsKeyChars).intern();
        // Uses the same chained scheme with nine characters; elements 1 and 5 are XOR-ed with
        // zero, so both equal element 4.
        char[] rootFlagKeyChars = new char[9];
        rootFlagKeyChars[4] = (char) (0x625f ^ 0x6210);
        rootFlagKeyChars[1] = (char) (rootFlagKeyChars[4] ^ 0);
        rootFlagKeyChars[5] = (char) (rootFlagKeyChars[4] ^ 0);
        rootFlagKeyChars[3] = (char) (rootFlagKeyChars[1] ^ 0x1d);
        rootFlagKeyChars[0] = (char) (rootFlagKeyChars[4] ^ 1);
        rootFlagKeyChars[6] = (char) (rootFlagKeyChars[1] ^ 0x1b);
        rootFlagKeyChars[7] = (char) (rootFlagKeyChars[6] ^ 0x11);
        rootFlagKeyChars[2] = (char) (rootFlagKeyChars[5] ^ 0x1b);
        rootFlagKeyChars[8] = (char) (rootFlagKeyChars[6] ^ 0x10);
        rootFlagKey = new String(rootFlagKeyChars).intern();
    }

    /**
     * Called from onCreate when isRooted() is false; the list can still hold errors from the
     * individual checks. The activity ends with RESULT_OK, carrying the list and a flag extra set
     * to false.
     */
    public void finishWithoutRootErrors(ArrayList<Error> errors) {
        Intent intent = new Intent();
        // The key is rebuilt on every call with the chained XOR scheme rather than read from the
        // constructor's fields.
        char[] listKeyChars = new char[9];
        listKeyChars[4] = (char) (0x3f1c ^ 0x3f6e);
        listKeyChars[1] = (char) (listKeyChars[4] ^ 0);
        listKeyChars[0] = (char) (listKeyChars[1] ^ 0x17);
        listKeyChars[7] = (char) (listKeyChars[0] ^ 0x16);
        listKeyChars[6] = (char) (listKeyChars[1] ^ 0x1b);
        listKeyChars[5] = (char) (listKeyChars[4] ^ 0x3e);
        listKeyChars[3] = (char) (listKeyChars[4] ^ 0x1d);
        listKeyChars[2] = (char) (listKeyChars[0] ^ 0x17);
        listKeyChars[8] = (char) (listKeyChars[3] ^ 0x1b);
        intent.putExtra(new String(listKeyChars).intern(), errors);
        char[] flagKeyChars = new char[8];
        flagKeyChars[1] = (char) (0xffffe066 ^ 0xffffe003);
        flagKeyChars[5] = (char) (flagKeyChars[1] ^ 0xb);
        flagKeyChars[7] = (char) (flagKeyChars[5] ^ 0xb);
        flagKeyChars[6] = (char) (flagKeyChars[5] ^ 0x1d);
        flagKeyChars[0] = (char) (flagKeyChars[6] ^ 1);
        flagKeyChars[3] = (char) (flagKeyChars[7] ^ 0x15);
        flagKeyChars[2] = (char) (flagKeyChars[7] ^ 0x16);
        flagKeyChars[4] = (char) (flagKeyChars[2] ^ 0x1c);
        intent.putExtra(new String(flagKeyChars).intern(), false);
        // setResult has to run before finish() so the result is attached to the activity when it
        // ends.
        setResult(android.app.Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Called when isRooted() is true. The result code comes from the first collected error instead
     * of RESULT_OK, and the flag extra is true.
     */
    public void finishWithRootErrors(ArrayList<Error> errors) {
        Intent intent = new Intent();
        char[] listKeyChars = new char[9];
        listKeyChars[1] = (char) (0x57e7 ^ 0x5795);
        listKeyChars[6] = (char) (listKeyChars[1] ^ 0x1b);
        listKeyChars[2] = (char) (listKeyChars[1] ^ 0);
        listKeyChars[5] = (char) (listKeyChars[6] ^ 0x25);
        listKeyChars[4] = (char) (listKeyChars[5] ^ 0x3e);
        listKeyChars[7] = (char) (listKeyChars[4] ^ 1);
        listKeyChars[8] = (char) (listKeyChars[6] ^ 0x1d);
        listKeyChars[3] = (char) (listKeyChars[7] ^ 0x1c);
        listKeyChars[0] = (char) (listKeyChars[7] ^ 0x16);
        intent.putExtra(new String(listKeyChars).intern(), errors);
        char[] flagKeyChars = new char[8];
        flagKeyChars[7] = (char) (0x78ea ^ 0x788f);
        flagKeyChars[4] = (char) (flagKeyChars[7] ^ 0xa);
        flagKeyChars[3] = (char) (flagKeyChars[7] ^ 0x15);
        flagKeyChars[0] = (char) (flagKeyChars[4] ^ 0x1d);
        flagKeyChars[1] = (char) (flagKeyChars[4] ^ 0xa);
        flagKeyChars[6] = (char) (flagKeyChars[7] ^ 0x16);
        flagKeyChars[5] = (char) (flagKeyChars[3] ^ 0x1e);
        flagKeyChars[2] = (char) (flagKeyChars[3] ^ 3);
        intent.putExtra(new String(flagKeyChars).intern(), true);
        // Requires a non-empty list, because get(0) throws IndexOutOfBoundsException on an empty
        // one. The first element is the earliest check in onCreate's order that reported true; for
        // example, if only the BusyBox and su-binary checks fired, the list is [ERROR_104,
        // ERROR_105] and the code of ERROR_104 becomes the result code.
        setResult(errors.get(0).getCode(), intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RootBeer receives this activity as its Context before any check runs.
        RootBeer rootBeer = new RootBeer(this);
        // The checks run in a fixed order and each adds at most one error, so the list has no
        // duplicates and is ordered from ERROR_101 to ERROR_110.
        ArrayList <Error> allErrors = new ArrayList<>();
        if(rootBeer.detectRootManagementApps()) {
            allErrors.add(Error.ERROR_101);
        }

        if(rootBeer.detectPotentiallyDangerousApps()) {
            allErrors.add(Error.ERROR_102);
        }

        if(rootBeer.detectTestKeys()) {
            allErrors.add(Error.ERROR_103);
        }

        if(rootBeer.checkForBusyBoxBinary()) {
            allErrors.add(Error.ERROR_104);
        }

        if(rootBeer.checkForSuBinary()) {
            allErrors.add(Error.ERROR_105);
        }

        if(rootBeer.checkSuExists()) {
            allErrors.add(Error.ERROR_106);
        }

        if(rootBeer.checkForRWPaths()) {
            allErrors.add(Error.ERROR_107);
        }

        if(rootBeer.checkForDangerousProps()) {
            allErrors.add(Error.ERROR_108);
        }

        if(rootBeer.checkForRootNative()) {
            allErrors.add(Error.ERROR_109);
        }

        if(rootBeer.detectRootCloakingApps()) {
            allErrors.add(Error.ERROR_110);
        }

        // Only this call chooses between the two finishing methods; allErrors plays no part in the
        // choice.
        if(rootBeer.isRooted()) {
            // Uses the same chained XOR scheme; this branch builds a six-character string and the
            // else branch builds a nine-character one.
            char[] statusChars = new char[6];
            statusChars[5] = (char) (0xfffff52d ^ 0xfffff569);
            statusChars[3] = (char) (statusChars[5] ^ 0x10);
            statusChars[1] = (char) (statusChars[5] ^ 0xb);
            statusChars[0] = (char) (statusChars[5] ^ 0x16);
            statusChars[2] = (char) (statusChars[1] ^ 0);
            statusChars[4] = (char) (statusChars[0] ^ 0x17);
            rootStatus = new String(statusChars).intern();
            finishWithRootErrors(allErrors);
        } else {
            char[] statusChars = new char[9];
            statusChars[1] = (char) (0xffffbf44 ^ 0xffffbf0b);
            statusChars[7] = (char) (statusChars[1] ^ 0xa);
            statusChars[3] = (char) (statusChars[1] ^ 0x1d);
            statusChars[0] = (char) (statusChars[3] ^ 0x1c);
            statusChars[8] = (char) (statusChars[0] ^ 0xa);
            statusChars[6] = (char) (statusChars[1] ^ 0x1b);
            statusChars[4] = (char) (statusChars[7] ^ 0xa);
            statusChars[5] = (char) (statusChars[1] ^ 0);
            statusChars[2] = (char) (statusChars[7] ^ 0x11);
            rootStatus = new String(statusChars).intern();
            finishWithoutRootErrors(allErrors);
        }
    }
}
