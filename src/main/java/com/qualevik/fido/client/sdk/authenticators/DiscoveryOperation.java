/*
 * Asks each resolved UAF client in turn for its authenticators and records newly seen ones in
 * AuthenticatorStore. start launches a background task that sends a Discover intent to
 * resolvers[currentIndex] through the activity. Each reply is passed to onResult, which parses and
 * records it, advances currentIndex and calls runDiscovery again for the next resolver. The busy
 * flag gates every step, and finished marks that no resolver remains. The run ends through
 * UafResultCallback.onFailure, with no message once all resolvers are done, or with a message and
 * the throwable if a step throws.
 */
package com.qualevik.fido.client.sdk.authenticators;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import app.auth.store.AuthenticatorStore;
import app.logging.Logger;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;
import com.qualevik.fido.client.sdk.uaf.intent.IntentDiagnostics;
import com.qualevik.fido.client.sdk.uaf.intent.OperationType;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;
import com.google.gson.Gson;

/**
 * Internal implementation operation for UAF Discovery.
 */
public class DiscoveryOperation implements UafOperation {
  /**
   * One entry per client to query, in order; stored as given, and a null or empty array makes the
   * first runDiscovery end without sending anything.
   */
  private ResolveInfo[] resolvers;
  private UafBaseActivity uafClient;
  /**
   * Only onFailure is ever called on it; start replaces it on every call, even while a run is in
   * progress.
   */
  private UafResultCallback callback;
  /**
   * Index of the resolver whose reply is awaited; it only grows and is never reset, so an instance
   * walks the array once.
   */
  private int currentIndex = 0;
  /**
   * True from start until the run ends, fails or the task is cancelled; handleDiscoveryResponse
   * and runDiscovery both do nothing while it is false. Volatile because it is written on the
   * AsyncTask thread and read by callers of start and onResult.
   */
  private volatile boolean busy = false;
  /**
   * Set once the last resolver has answered or when there are none; never cleared, so a later
   * start goes straight to onFailure.
   */
  private Boolean finished = Boolean.FALSE;
  private Gson gson;
  /**
   * Its getKeyId gives the client id an AAID is already bound to, or null if there is none.
   */
  private AssertionRepository authenticatorMatcher;

  /**
   * Step id reported in every onFailure call.
   */
  @Override
  public int getStepId() {
    return 1;
  }

  /**
   * Runs only the first runDiscovery off the main thread; later steps run on whatever thread calls
   * onResult.
   */
  private class DiscoveryTask extends AsyncTask<Void,Void,Void> {
    @Override
    protected Void doInBackground(Void... arg0) {
      runDiscovery();
      return null;
    }

    @Override
    protected void onCancelled() {
      // Clearing busy here makes later onResult and runDiscovery calls no-ops, so replies that
      // arrive after cancellation are ignored and the callback is not called for them.
      busy = false;
    }
  }

  /**
   * Creates its own Gson and AssertionRepositoryImpl; nothing is sent until start is called.
   */
  public DiscoveryOperation(ResolveInfo[] resolvers) {
    this.gson = new Gson();
    this.authenticatorMatcher = new AssertionRepositoryImpl();
    this.resolvers = resolvers;
  }

  /*
  Parse the JSON result and note the expected authenticator.
   */
  private void handleDiscoveryResponse(String result) {

    // Replies that arrive while not busy, such as after cancellation or the end of the run, are
    // dropped without advancing currentIndex.
    if (busy) {
      DiscoveryData discoveryDataContainer = this.parseDiscoveryData(result);
      if (discoveryDataContainer != null) {

        // The context ties the parsed data to the resolver that produced it, and it is registered
        // globally before its authenticators are added to it.
        ClientContext clientContext = new ClientContext(discoveryDataContainer, resolvers[currentIndex]);
        ClientRegistry.getInstance().register(clientContext);
        if (discoveryDataContainer.getAvailableAuthenticators() != null) {
          // Every authenticator gets a handle in the client context, whether or not it also ends
          // up in the store.
          for (Authenticator authenticator : discoveryDataContainer.getAvailableAuthenticators()) {
            AuthResult authResult = new AuthResult(authenticator);
            AuthenticatorHandle authenticatorHandle = new AuthenticatorHandle(clientContext, authResult);
            clientContext.addEntry(authenticatorHandle);
            // Only take the authenticator if the store has no entry for its AAID
            // and it is not bound to a different client
            String discoveredAppId = authenticatorMatcher.getKeyId(authenticator.getAaid());
            // For example, an AAID already in the store, or one bound to another client id, is
            // kept in clientContext only.
            if (AuthenticatorStore.getInstance().findEntry(authenticator.getAaid()) == null && (discoveredAppId == null || discoveredAppId.equals(clientContext.getId()))) {
                // Builds a log prefix from a character table; the AAID is appended and the result
                // is logged at debug level.
                char[] chars = new char[38];
                chars[35] = (char) (0x2a9a ^ 0x2ae3);
                chars[27] = (char) (chars[35] ^ 0x59);
                chars[23] = (char) (chars[35] ^ 0xb);
                chars[26] = (char) (chars[35] ^ 0x16);
                chars[8] = (char) (chars[23] ^ 0x1c);
                chars[18] = (char) (chars[26] ^ 6);
                chars[14] = (char) (chars[18] ^ 1);
                chars[4] = (char) (chars[27] ^ 0x63);
                chars[33] = (char) (chars[8] ^ 0x1a);
                chars[13] = (char) (chars[18] ^ 0x1d);
                chars[25] = (char) (chars[27] ^ 0x54);
                chars[17] = (char) (chars[14] ^ 0x1c);
                chars[3] = (char) (chars[26] ^ 0x4f);
                chars[37] = (char) (chars[23] ^ 0x52);
                chars[0] = (char) (chars[25] ^ 0x35);
                chars[34] = (char) (chars[23] ^ 0);
                chars[11] = (char) (chars[34] ^ 0x33);
                chars[6] = (char) (chars[33] ^ 0x1d);
                chars[15] = (char) (chars[18] ^ 0xc);
                chars[10] = (char) (chars[23] ^ 0x52);
                chars[31] = (char) (chars[23] ^ 0x1b);
                chars[20] = (char) (chars[11] ^ 0x20);
                chars[5] = (char) (chars[13] ^ 0x18);
                chars[29] = (char) (chars[6] ^ 0xc);
                chars[16] = (char) (chars[33] ^ 0x1a);
                chars[1] = (char) (chars[0] ^ 0x25);
                chars[21] = (char) (chars[27] ^ 0x54);
                chars[30] = (char) (chars[10] ^ 0x47);
                chars[36] = (char) (chars[21] ^ 0x4e);
                chars[2] = (char) (chars[17] ^ 0x10);
                chars[7] = (char) (chars[1] ^ 1);
                chars[24] = (char) (chars[33] ^ 0x54);
                chars[19] = (char) (chars[5] ^ 0xf);
                chars[9] = (char) (chars[21] ^ 0);
                chars[12] = (char) (chars[21] ^ 1);
                chars[22] = (char) (chars[0] ^ 0x2e);
                chars[32] = (char) (chars[23] ^ 1);
                chars[28] = (char) (chars[19] ^ 0x11);
                Logger.logDebug(new String(chars).intern() + authenticator.getAaid());

              // Not yet known: add it to the store.
              AuthenticatorStore.getInstance().addEntry(authenticatorHandle);
            }
          }
        }
        // Logs under the current index even when the authenticator list is null; a failed parse
        // logs null instead.
        IntentDiagnostics.logAuthenticators(currentIndex, discoveryDataContainer.getAvailableAuthenticators());
      } else {
        IntentDiagnostics.logAuthenticators(currentIndex, null);
      }
      // The index advances even when the reply was null or could not be parsed, so one failing
      // client does not stall the run. With three resolvers, the replies at index 0 and 1 lead to
      // logOperationCode for 1 and 2, and the reply at index 2 makes currentIndex 3 and sets
      // finished.
      currentIndex++;
      if (currentIndex < resolvers.length) {
        IntentDiagnostics.logOperationCode(currentIndex);
      } else {
        IntentDiagnostics.logSeparator();
        finished = Boolean.TRUE;
      }
    }
  }

  /**
   * Returns null for null input or for any exception Gson throws, so bad JSON is handled the same
   * as an empty reply.
   */
  private DiscoveryData parseDiscoveryData(String data) {

	  if (data != null) {
		    try {
		      return gson.fromJson(data, DiscoveryData.class);
		    } catch (Exception e) {
		      // The exception is swallowed: a fixed message built from this character table is
		      // logged at error level, and execution falls through to return null.
		      char[] chars = new char[53];
		      chars[35] = (char) (0x601b ^ 0x6075);
		      chars[30] = (char) (chars[35] ^ 0x1c);
		      chars[23] = (char) (chars[35] ^ 8);
		      chars[22] = (char) (chars[35] ^ 0x4e);
		      chars[45] = (char) (chars[35] ^ 0x4e);
		      chars[43] = (char) (chars[22] ^ 0x48);
		      chars[50] = (char) (chars[35] ^ 0);
		      chars[42] = (char) (chars[45] ^ 0x54);
		      chars[32] = (char) (chars[43] ^ 0x1c);
		      chars[48] = (char) (chars[30] ^ 0x1b);
		      chars[36] = (char) (chars[50] ^ 0xb);
		      chars[33] = (char) (chars[43] ^ 0x1d);
		      chars[9] = (char) (chars[43] ^ 1);
		      chars[29] = (char) (chars[50] ^ 0x4e);
		      chars[10] = (char) (chars[23] ^ 0x15);
		      chars[1] = (char) (chars[43] ^ 6);
		      chars[38] = (char) (chars[10] ^ 0x53);
		      chars[21] = (char) (chars[36] ^ 4);
		      chars[46] = (char) (chars[45] ^ 0x43);
		      chars[5] = (char) (chars[22] ^ 0x49);
		      chars[3] = (char) (chars[42] ^ 0x15);
		      chars[18] = (char) (chars[45] ^ 0x44);
		      chars[40] = (char) (chars[10] ^ 0xa);
		      chars[13] = (char) (chars[30] ^ 4);
		      chars[17] = (char) (chars[35] ^ 0x4e);
		      chars[37] = (char) (chars[29] ^ 0x44);
		      chars[52] = (char) (chars[38] ^ 0xe);
		      chars[7] = (char) (chars[3] ^ 0x41);
		      chars[28] = (char) (chars[18] ^ 0x10);
		      chars[2] = (char) (chars[7] ^ 0x56);
		      chars[6] = (char) (chars[10] ^ 0x17);
		      chars[49] = (char) (chars[42] ^ 0x11);
		      chars[12] = (char) (chars[5] ^ 6);
		      chars[20] = (char) (chars[37] ^ 0x10);
		      chars[15] = (char) (chars[9] ^ 0x1b);
		      chars[39] = (char) (chars[46] ^ 1);
		      chars[25] = (char) (chars[45] ^ 0x52);
		      chars[47] = (char) (chars[13] ^ 0x1a);
		      chars[8] = (char) (chars[52] ^ 0x4a);
		      chars[27] = (char) (chars[48] ^ 8);
		      chars[4] = (char) (chars[49] ^ 9);
		      chars[24] = (char) (chars[33] ^ 0x1a);
		      chars[0] = (char) (chars[21] ^ 0x28);
		      chars[41] = (char) (chars[45] ^ 0);
		      chars[11] = (char) (chars[2] ^ 0x15);
		      chars[51] = (char) (chars[12] ^ 0x1b);
		      chars[16] = (char) (chars[28] ^ 0xd);
		      chars[44] = (char) (chars[51] ^ 0x11);
		      chars[31] = (char) (chars[40] ^ 0x1c);
		      chars[34] = (char) (chars[0] ^ 0x3b);
		      chars[26] = (char) (chars[35] ^ 3);
		      chars[19] = (char) (chars[31] ^ 4);
		      chars[14] = (char) (chars[40] ^ 0x1c);
		      Logger.logError(new String(chars).intern());
		    }
	  }
	  return null;
  }

  /**
   * Start the discovery operation.
   *
   * @param uafClient - UAF clientLayer activity
   * @param callback  - callback that is passed the result.
   */
  @Override
  public void start(final UafBaseActivity uafClient, final UafResultCallback callback) {
    // These are stored before the busy check, so a second start during a run swaps the activity
    // and callback without launching another task.
    this.uafClient = uafClient;
    this.callback = callback;
    if (!busy) {
      busy = true;
      new DiscoveryTask().execute();
    }
  }

  /**
   * Called back by parent when an operation finished; handles the result and runs the next discovery step.
   *
   * @param result the discovery result JSON, or null.
   */
  @Override
  public void onResult(String result, Error error) {
    // The reply is handled first so that currentIndex and finished are up to date before
    // runDiscovery picks the next step.
    handleDiscoveryResponse(result);
    runDiscovery();
  }

  /**
   * Sends the Discover intent for the current resolver and returns while resolvers remain;
   * otherwise it ends the run. Does nothing unless busy.
   */
  protected void runDiscovery() {
    if (busy) {
      try {
        if (!finished) {
          IntentDiagnostics.logBanner();
          // A fresh default intent is built for each resolver.
          Intent intent = UafIntents.createDefaultIntent();
          if (resolvers != null && resolvers.length > 0) {
            IntentDiagnostics.logIntentExtras(intent);
            IntentDiagnostics.logResolveInfo(resolvers[currentIndex]);
            // Returning here keeps busy set; the run continues only when onResult is called with
            // this resolver's reply.
            uafClient.sendUafClientIntent(OperationType.Discover, intent, resolvers[currentIndex]);
            return;
          } else {
            // No resolvers: a debug message built from this character table is logged and the run
            // is marked finished.
            char[] chars = new char[46];
            chars[42] = (char) (0x3746 ^ 0x3730);
            chars[17] = (char) (chars[42] ^ 0x39);
            chars[15] = (char) (chars[17] ^ 6);
            chars[27] = (char) (chars[15] ^ 0x2f);
            chars[14] = (char) (chars[17] ^ 9);
            chars[6] = (char) (chars[27] ^ 3);
            chars[32] = (char) (chars[15] ^ 0x69);
            chars[43] = (char) (chars[32] ^ 0x49);
            chars[25] = (char) (chars[14] ^ 0x35);
            chars[34] = (char) (chars[14] ^ 0x28);
            chars[9] = (char) (chars[42] ^ 0x17);
            chars[44] = (char) (chars[42] ^ 0x15);
            chars[38] = (char) (chars[42] ^ 0x13);
            chars[41] = (char) (chars[25] ^ 0x16);
            chars[16] = (char) (chars[41] ^ 0x21);
            chars[19] = (char) (chars[17] ^ 0xc);
            chars[1] = (char) (chars[19] ^ 0x2c);
            chars[2] = (char) (chars[43] ^ 0x49);
            chars[8] = (char) (chars[2] ^ 0x54);
            chars[35] = (char) (chars[32] ^ 0);
            chars[26] = (char) (chars[35] ^ 0);
            chars[28] = (char) (chars[9] ^ 0xe);
            chars[29] = (char) (chars[26] ^ 0x55);
            chars[10] = (char) (chars[27] ^ 4);
            chars[12] = (char) (chars[35] ^ 0x45);
            chars[36] = (char) (chars[27] ^ 0x12);
            chars[20] = (char) (chars[44] ^ 0xf);
            chars[39] = (char) (chars[25] ^ 0x53);
            chars[37] = (char) (chars[43] ^ 1);
            chars[22] = (char) (chars[9] ^ 4);
            chars[30] = (char) (chars[1] ^ 1);
            chars[23] = (char) (chars[34] ^ 0);
            chars[3] = (char) (chars[8] ^ 0x15);
            chars[18] = (char) (chars[15] ^ 0x69);
            chars[24] = (char) (chars[41] ^ 0x11);
            chars[4] = (char) (chars[30] ^ 0xd);
            chars[13] = (char) (chars[15] ^ 0x69);
            chars[0] = (char) (chars[13] ^ 0x6e);
            chars[31] = (char) (chars[18] ^ 0x44);
            chars[11] = (char) (chars[39] ^ 0x4c);
            chars[45] = (char) (chars[34] ^ 0xb);
            chars[5] = (char) (chars[19] ^ 0x20);
            chars[7] = (char) (chars[10] ^ 0x12);
            chars[40] = (char) (chars[34] ^ 0xa);
            chars[21] = (char) (chars[15] ^ 0x20);
            chars[33] = (char) (chars[31] ^ 0xb);
            Logger.logDebug(new String(chars).intern());
            IntentDiagnostics.logSeparator();
            finished = Boolean.TRUE;
          }
        }
        // Reached once finished, either after the last reply or when there are no resolvers; the
        // end of the run is reported as onFailure with step id 1 and no message or throwable.
        busy = false;
        callback.onFailure(getStepId(), null, null);
      } catch (Throwable throwable) {
        // Any throwable from the steps above ends the run here, including one thrown by
        // callback.onFailure itself; busy is cleared first so later replies are ignored.
        busy = false;
        int stepId = getStepId();
        // The failure message is assembled from this character table and passed along with the
        // throwable.
        char[] chars = new char[43];
        chars[42] = (char) (0x7c51 ^ 0x7c22);
        chars[21] = (char) (chars[42] ^ 0x12);
        chars[20] = (char) (chars[21] ^ 0x17);
        chars[5] = (char) (chars[42] ^ 0x17);
        chars[15] = (char) (chars[21] ^ 4);
        chars[13] = (char) (chars[15] ^ 0x17);
        chars[22] = (char) (chars[20] ^ 0x1f);
        chars[30] = (char) (chars[22] ^ 0x1c);
        chars[37] = (char) (chars[5] ^ 7);
        chars[12] = (char) (chars[15] ^ 0x11);
        chars[16] = (char) (chars[12] ^ 2);
        chars[10] = (char) (chars[5] ^ 0x16);
        chars[40] = (char) (chars[15] ^ 0xa);
        chars[3] = (char) (chars[22] ^ 5);
        chars[14] = (char) (chars[5] ^ 0xd);
        chars[1] = (char) (chars[30] ^ 0x14);
        chars[25] = (char) (chars[22] ^ 0xb);
        chars[35] = (char) (chars[15] ^ 0x11);
        chars[17] = (char) (chars[16] ^ 0x13);
        chars[4] = (char) (chars[5] ^ 1);
        chars[2] = (char) (chars[22] ^ 0);
        chars[18] = (char) (chars[1] ^ 0x41);
        chars[8] = (char) (chars[2] ^ 6);
        chars[7] = (char) (chars[20] ^ 2);
        chars[19] = (char) (chars[16] ^ 0x17);
        chars[23] = (char) (chars[30] ^ 0x19);
        chars[36] = (char) (chars[19] ^ 8);
        chars[29] = (char) (chars[10] ^ 0x13);
        chars[41] = (char) (chars[25] ^ 0x10);
        chars[32] = (char) (chars[7] ^ 0x1c);
        chars[26] = (char) (chars[7] ^ 0x18);
        chars[11] = (char) (chars[42] ^ 0x16);
        chars[33] = (char) (chars[13] ^ 0x17);
        chars[31] = (char) (chars[37] ^ 0x17);
        chars[27] = (char) (chars[42] ^ 0x16);
        chars[9] = (char) (chars[3] ^ 0x4c);
        chars[34] = (char) (chars[16] ^ 0x18);
        chars[0] = (char) (chars[27] ^ 0x23);
        chars[28] = (char) (chars[26] ^ 0x4c);
        chars[24] = (char) (chars[2] ^ 8);
        chars[38] = (char) (chars[17] ^ 4);
        chars[6] = (char) (chars[11] ^ 0x45);
        chars[39] = (char) (chars[25] ^ 0x16);
        callback.onFailure(stepId, new String(chars).intern(), throwable);
      }
    }
  }
}
