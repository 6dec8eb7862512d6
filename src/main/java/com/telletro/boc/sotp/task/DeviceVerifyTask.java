/*
 * Sends a soft-token device verification request and returns the server's answer synchronously.
 * process runs a one-off AsyncTask. Its onPreExecute fills the request with OS, manufacturer,
 * model, app id, auth type and stored fio id, and its doInBackground posts the request through
 * HttpApiClient. The caller blocks on get() until the background call ends, and a failure on
 * either side yields null instead of an exception.
 */
package com.telletro.boc.sotp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyRequest;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyResponse;

import app.context.HttpApiClient;
import app.context.PrefsStore;

import java.util.concurrent.ExecutionException;

/**
 * The type Device verify task.
 */
public class DeviceVerifyTask {

	private String authType;
	private Context context;

    /**
     * Instantiates a new Device verify task.
     *
     * @param context the context
     */
    public DeviceVerifyTask(Context context){
		this.context = context;
		// Default auth type for the single-argument constructor: one character produced by a
		// single XOR.
		char[] cs = {(char) (0x9bd ^ 0x9ff)};
		this.authType = new String(cs).intern();
	}

    /**
     * Instantiates a new Device verify task.
     *
     * @param context  the context
     * @param authType the auth type
     */
    public DeviceVerifyTask(Context context, String authType) {
		this.context = context;
		this.authType = authType;
	}

    /**
     * Blocks the calling thread in get() for the whole request. Returns null if the server call
     * fails, the wait is interrupted or the task throws.
     */
    private SoftTokenDeviceVerifyResponse verifyDevice() {
        SoftTokenDeviceVerifyResponse verifyResponse = null;
        try {
            verifyResponse = new AsyncTask<Void, Void, SoftTokenDeviceVerifyResponse>(){
                // Set in onPreExecute, which runs on the calling thread before doInBackground
                // starts, so the request is built before it is posted.
                private SoftTokenDeviceVerifyRequest verifyRequest;

                private char[] appIdChars(int seed) {
                    char[] cs = new char[11];
                    // Only the low 16 bits of the XOR survive the char cast. Each later slot
                    // derives from a slot already set, so the assignment order matters.
                    cs[8] = (char) (0x7240 ^ seed);
                    cs[2] = (char) (cs[8] ^ 0xe);
                    cs[3] = (char) (cs[2] ^ 0x43);
                    cs[10] = (char) (cs[8] ^ 0xe);
                    cs[4] = (char) (cs[8] ^ 0);
                    cs[5] = (char) (cs[10] ^ 0x14);
                    cs[0] = (char) (cs[3] ^ 0x4d);
                    cs[1] = (char) (cs[10] ^ 2);
                    cs[6] = (char) (cs[10] ^ 0xf);
                    cs[7] = (char) (cs[1] ^ 0x41);
                    cs[9] = (char) (cs[1] ^ 0);
                    return cs;
                }

                @Override
                protected SoftTokenDeviceVerifyResponse doInBackground(Void... params){
                    SoftTokenDeviceVerifyResponse verifyResponse = null;

                    try {
                        // Server and communication errors are only logged here, leaving the result
                        // null.
                        verifyResponse = new HttpApiClient(context).verifySoftTokenDevice(verifyRequest);
                    } catch (ServerError | CommunicationsException e) {
                        e.printStackTrace();
                    }
                    return verifyResponse;
                }

                @Override
                protected void onPreExecute(){
                    verifyRequest = new SoftTokenDeviceVerifyRequest();
                    String os;
                    // If the release is null, an empty os is sent; otherwise a fixed
                    // three-character prefix is joined to the release string.
                    if (Build.VERSION.RELEASE != null) {
                        char[] cs = new char[3];
                        cs[0] = (char) (0x278d ^ 0x27cc);
                        cs[1] = (char) (cs[0] ^ 0xe);
                        cs[2] = (char) (cs[1] ^ 0x1c);
                        os = new String(cs).intern() + Build.VERSION.RELEASE;
                    } else {
                        os = "";
                    }
                    verifyRequest.setOs(os);
                    verifyRequest.setBrand(Build.MANUFACTURER);
                    verifyRequest.setModel(Build.MODEL);
                    // The seed expression is constant int arithmetic that fits in an int.
                    // appIdChars turns it into an 11-character id.
                    verifyRequest.setAppId(new String(appIdChars(45295494 - -1552173816 - 91)).intern());
                    verifyRequest.setAuthType(authType);
                    verifyRequest.setFioId(PrefsStore.getStoredFioId());
                }
            }.execute().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return verifyResponse;
    }

    /**
     * Process soft token device verify response.
     *
     * @return the soft token device verify response
     */
    public SoftTokenDeviceVerifyResponse process() {
		// Each call builds and runs a new AsyncTask and returns null on any failure.
		return verifyDevice();
	}
}
