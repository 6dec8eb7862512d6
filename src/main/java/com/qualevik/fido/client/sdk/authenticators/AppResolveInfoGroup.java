/*
 * Discovers the authenticators exposed by a list of ASM apps by sending each one a GetInfo intent
 * in turn, and records what comes back. start launches a background task, and that task sends the
 * first request. Every reply arrives through onResult, which parses it and then triggers the next
 * request. The fields currentIndex, fetching and finished are shared by these steps. They carry
 * the loop from the first app to the last. Once the list is used up, the next request call reports
 * back to the callback with this step's id.
 */
package com.qualevik.fido.client.sdk.authenticators;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import app.auth.store.AuthenticatorStore;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.model.AsmAuthenticatorInfo;
import com.qualevik.fido.client.sdk.model.AsmRequest;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.GetInfoAsmResponse;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;
import com.qualevik.fido.client.sdk.uaf.asm.AsmRequestFactory;
import com.qualevik.fido.client.sdk.uaf.intent.IntentDiagnostics;
import com.google.gson.Gson;

public class AppResolveInfoGroup implements UafOperation {
    /**
     * Index into resolveInfos of the app whose reply is expected next; only processInfoResponse
     * advances it, once per reply.
     */
    private int currentIndex = 0;

    /**
     * True from start until the loop ends or fails; both processing methods do nothing while it is
     * false, so replies that arrive late are ignored.
     */
    private boolean fetching = false;
    /**
     * Set once every app has been queried, or when there are none; it makes the next
     * requestAuthenticatorInfo skip sending and go straight to reporting.
     */
    private Boolean finished = false;

    private AssertionRepository aaidResolver = new AssertionRepositoryImpl();

    Gson gson = new Gson();

    /**
     * Apps to query, in order; each reply is paired with the entry at currentIndex.
     */
    private ResolveInfo[] resolveInfos;

    private UafOperation.UafResultCallback callback;
    private UafBaseActivity intentSender;

    public AppResolveInfoGroup (ResolveInfo[] infos) {
        resolveInfos = infos;
    }

    @Override
    public int getStepId() {
        // Step id passed to every callback.onFailure call made here.
        return 2;
    }

    @Override
    public void onResult(String response, com.qualevik.fido.client.sdk.core.Error error) {
        // Parsing must come first because it advances currentIndex; the request that follows then
        // targets the next app or reports the end. The error argument is not read.
        try {
            processInfoResponse(response);
        } catch (RuntimeException e) {
            fetching = false;
            callback.onFailure(getStepId(), null, e);
            return;
        }
        requestAuthenticatorInfo();
    }

    @Override
    public void start(UafBaseActivity intentSender, UafResultCallback callback) {
        this.intentSender = intentSender;
        this.callback = callback;

        // A second start while a fetch is running only replaces intentSender and callback, so
        // later requests and reports go to the newest caller.
        if (!fetching) {
            fetching = true;
            currentIndex = 0;
            finished = false;
            new InfoFetchTask().execute();
        }

    }

    protected void processInfoResponse(String respData) {
        if (fetching) {
            // A null reply is only logged, but the index still advances below, so one silent app
            // does not stall the loop.
            if (respData != null) {
                GetInfoAsmResponse response = gson.fromJson(respData, GetInfoAsmResponse.class);
                AsmAuthenticatorInfo[] asmAuthenticatorInfos = response.responseData.Authenticators;

                // One intent authenticator per app wraps all the authenticators that app listed,
                // and it is registered under its own id; an app with the same id replaces the
                // earlier one.
                IntentAsmAuthenticator intentAuthenticator = new IntentAsmAuthenticator(asmAuthenticatorInfos, resolveInfos[currentIndex]);
                ClientRegistry.getInstance().register(intentAuthenticator);

                for (AsmAuthenticatorInfo authenticatorInfo : asmAuthenticatorInfos) {
                    Authenticator authenticatorInstance = new Authenticator(authenticatorInfo);
                    AuthResult authenticator = new AuthResult(authenticatorInstance);
                    // Every authenticator gets a handle on the app's authenticator, whether or not
                    // it also goes into the shared store below.
                    AuthenticatorHandle entry = new AuthenticatorHandle<>(intentAuthenticator, authenticator);
                    intentAuthenticator.addEntry(entry);

                    String keyId = aaidResolver.getKeyId(authenticatorInfo.aaid);

                    // Stored only if the store has no entry for this aaid yet, so the first app to
                    // list an aaid wins. It must also have no key id recorded for the aaid, or the
                    // app's id must contain that key id.
                    if (AuthenticatorStore.getInstance().findEntry(authenticatorInfo.aaid) == null && (keyId == null || intentAuthenticator.getId().contains(keyId))) {
                        // Builds the text for the debug line below; the aaid is appended to it.
                        char[] chars = new char[35];
                        chars[10] = (char) (0xfffffee6 ^ 0xfffffe92);
                        chars[29] = (char) (chars[10] ^ 7);
                        chars[13] = (char) (chars[29] ^ 0x1d);
                        chars[32] = (char) (chars[29] ^ 0xa);
                        chars[5] = (char) (chars[10] ^ 0x27);
                        chars[21] = (char) (chars[32] ^ 0x59);
                        chars[3] = (char) (chars[5] ^ 0x73);
                        chars[6] = (char) (chars[21] ^ 0x6d);
                        chars[27] = (char) (chars[32] ^ 0x1e);
                        chars[31] = (char) (chars[32] ^ 0xb);
                        chars[7] = (char) (chars[31] ^ 0x52);
                        chars[0] = (char) (chars[7] ^ 0x61);
                        chars[23] = (char) (chars[0] ^ 0x2e);
                        chars[9] = (char) (chars[29] ^ 6);
                        chars[8] = (char) (chars[7] ^ 0x61);
                        chars[16] = (char) (chars[9] ^ 0x16);
                        chars[17] = (char) (chars[5] ^ 0x32);
                        chars[11] = (char) (chars[21] ^ 0x48);
                        chars[19] = (char) (chars[13] ^ 1);
                        chars[24] = (char) (chars[6] ^ 0x6d);
                        chars[20] = (char) (chars[16] ^ 0x11);
                        chars[18] = (char) (chars[20] ^ 6);
                        chars[34] = (char) (chars[20] ^ 0x52);
                        chars[4] = (char) (chars[21] ^ 0x61);
                        chars[12] = (char) (chars[7] ^ 0x45);
                        chars[28] = (char) (chars[0] ^ 0x28);
                        chars[1] = (char) (chars[19] ^ 0xb);
                        chars[14] = (char) (chars[24] ^ 0x54);
                        chars[15] = (char) (chars[12] ^ 0xc);
                        chars[25] = (char) (chars[28] ^ 0x1b);
                        chars[2] = (char) (chars[28] ^ 0xd);
                        chars[22] = (char) (chars[5] ^ 0x27);
                        chars[33] = (char) (chars[29] ^ 0x49);
                        chars[30] = (char) (chars[20] ^ 6);
                        chars[26] = (char) (chars[20] ^ 0x17);
                        Logger.logDebug(new String(chars).intern() + authenticatorInfo.aaid);

                        AuthenticatorStore.getInstance().addEntry(entry);
                    }
                }
                IntentDiagnostics.logAuthenticators(currentIndex, asmAuthenticatorInfos);
            } else {
                IntentDiagnostics.logAuthenticators(currentIndex, null);
            }

            currentIndex++;
            // Example with two apps: after the first reply currentIndex is 1 and 1 < 2, so the
            // loop goes on; after the second it is 2, finished is set, and the next request call
            // reports back.
            if (currentIndex < resolveInfos.length) {
                IntentDiagnostics.logOperationCode(currentIndex);
            } else {
                IntentDiagnostics.logSeparator();
                finished = true;
            }
        }
    }

    protected void requestAuthenticatorInfo() {
        if (fetching) {
            try {
                // When finished is already true, sending is skipped and control falls through to
                // the report below.
                if (!finished) {
                    IntentDiagnostics.logBanner();
                    Intent requestIntent = AsmRequestFactory.createGetInfo(new Version(1, 0)).createIntent();

                    // With a null or empty app list nothing can be sent; a debug line is logged
                    // and the loop is marked finished at once.
                    if ((resolveInfos != null) && (resolveInfos.length > 0)) {
                        IntentDiagnostics.logByAction(requestIntent, AsmRequest.Type.GetInfo);
                        ResolveInfo resolveInfo = resolveInfos[currentIndex];
                        IntentDiagnostics.logResolveInfo(resolveInfo);
                        intentSender.sendUafAsmIntent(AsmRequest.Type.GetInfo, requestIntent, resolveInfo);
                        // Sending is asynchronous; returning here skips the report so the loop
                        // waits for onResult.
                        return;
                    } else {
                        char[] chars = new char[43];
                        chars[5] = (char) (0xffffa157 ^ 0xffffa134);
                        chars[9] = (char) (chars[5] ^ 2);
                        chars[4] = (char) (chars[9] ^ 2);
                        chars[22] = (char) (chars[4] ^ 0x10);
                        chars[2] = (char) (chars[4] ^ 0x43);
                        chars[11] = (char) (chars[5] ^ 0xf);
                        chars[21] = (char) (chars[4] ^ 0x2e);
                        chars[14] = (char) (chars[21] ^ 0xb);
                        chars[26] = (char) (chars[4] ^ 0x16);
                        chars[37] = (char) (chars[9] ^ 5);
                        chars[28] = (char) (chars[26] ^ 0x11);
                        chars[38] = (char) (chars[37] ^ 1);
                        chars[42] = (char) (chars[2] ^ 0x45);
                        chars[17] = (char) (chars[22] ^ 0x3c);
                        chars[13] = (char) (chars[2] ^ 0);
                        chars[35] = (char) (chars[2] ^ 0x45);
                        chars[31] = (char) (chars[14] ^ 0x28);
                        chars[30] = (char) (chars[5] ^ 0xc);
                        chars[20] = (char) (chars[11] ^ 0x3f);
                        chars[27] = (char) (chars[31] ^ 0);
                        chars[25] = (char) (chars[37] ^ 0xb);
                        chars[41] = (char) (chars[13] ^ 0x43);
                        chars[40] = (char) (chars[35] ^ 0xc);
                        chars[8] = (char) (chars[22] ^ 7);
                        chars[19] = (char) (chars[22] ^ 0x32);
                        chars[16] = (char) (chars[13] ^ 0x64);
                        chars[3] = (char) (chars[14] ^ 0x27);
                        chars[32] = (char) (chars[37] ^ 0x44);
                        chars[1] = (char) (chars[5] ^ 0xc);
                        chars[24] = (char) (chars[31] ^ 8);
                        chars[33] = (char) (chars[31] ^ 0x1a);
                        chars[10] = (char) (chars[4] ^ 1);
                        chars[6] = (char) (chars[30] ^ 0xa);
                        chars[0] = (char) (chars[35] ^ 0x2b);
                        chars[29] = (char) (chars[8] ^ 0x54);
                        chars[34] = (char) (chars[13] ^ 0x48);
                        chars[15] = (char) (chars[5] ^ 0x2a);
                        chars[39] = (char) (chars[24] ^ 0x10);
                        chars[36] = (char) (chars[32] ^ 0);
                        chars[7] = (char) (chars[34] ^ 0x18);
                        chars[18] = (char) (chars[30] ^ 0x4f);
                        chars[12] = (char) (chars[22] ^ 0x16);
                        chars[23] = (char) (chars[6] ^ 0x45);
                        Logger.logDebug(new String(chars).intern());
                        IntentDiagnostics.logSeparator();
                        finished = true;
                    }
                }
                // Reached when the loop is finished. Clearing fetching lets a later start launch a
                // new task. The callback gets the step id with a null message and a null
                // throwable.
                fetching = false;
                callback.onFailure(getStepId(), null, null);
            } catch (Throwable e) {
                fetching = false;
                char[] chars = new char[43];
                chars[41] = (char) (0xffffa13a ^ 0xffffa148);
                chars[19] = (char) (chars[41] ^ 0x13);
                chars[3] = (char) (chars[19] ^ 0xd);
                chars[1] = (char) (chars[19] ^ 0);
                chars[36] = (char) (chars[1] ^ 8);
                chars[14] = (char) (chars[36] ^ 0);
                chars[12] = (char) (chars[1] ^ 0x15);
                chars[11] = (char) (chars[14] ^ 0xc);
                chars[13] = (char) (chars[41] ^ 0);
                chars[20] = (char) (chars[13] ^ 4);
                chars[31] = (char) (chars[36] ^ 0x1d);
                chars[2] = (char) (chars[3] ^ 5);
                chars[8] = (char) (chars[36] ^ 6);
                chars[33] = (char) (chars[14] ^ 0xc);
                chars[24] = (char) (chars[33] ^ 4);
                chars[6] = (char) (chars[33] ^ 0x45);
                chars[23] = (char) (chars[33] ^ 9);
                chars[27] = (char) (chars[14] ^ 0xc);
                chars[5] = (char) (chars[20] ^ 0x12);
                chars[35] = (char) (chars[12] ^ 0);
                chars[26] = (char) (chars[23] ^ 0);
                chars[16] = (char) (chars[6] ^ 0x56);
                chars[29] = (char) (chars[19] ^ 0);
                chars[21] = (char) (chars[16] ^ 0x17);
                chars[40] = (char) (chars[12] ^ 0x1b);
                chars[9] = (char) (chars[27] ^ 0x45);
                chars[25] = (char) (chars[11] ^ 7);
                chars[30] = (char) (chars[14] ^ 0x1c);
                chars[42] = (char) (chars[23] ^ 0x1f);
                chars[34] = (char) (chars[21] ^ 0xf);
                chars[17] = (char) (chars[36] ^ 0xc);
                chars[7] = (char) (chars[41] ^ 6);
                chars[37] = (char) (chars[16] ^ 0x15);
                chars[18] = (char) (chars[23] ^ 0x4c);
                chars[28] = (char) (chars[36] ^ 0x49);
                chars[38] = (char) (chars[6] ^ 0x41);
                chars[15] = (char) (chars[2] ^ 0xc);
                chars[0] = (char) (chars[34] ^ 0x28);
                chars[39] = (char) (chars[31] ^ 0);
                chars[4] = (char) (chars[36] ^ 0xc);
                chars[10] = (char) (chars[31] ^ 6);
                chars[22] = (char) (chars[35] ^ 0x1d);
                chars[32] = (char) (chars[39] ^ 0x1c);
                callback.onFailure(getStepId(), new String(chars).intern(), e);
            }
        }
    }

    /**
     * Makes the first request off the calling thread; later requests run on whatever thread
     * delivers onResult.
     */
    private class InfoFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            requestAuthenticatorInfo();
            return null;
        }

        @Override
        protected void onCancelled() {
            // Clears the flag so a later start can launch a new task.
            fetching = false;
        }
    }
}
