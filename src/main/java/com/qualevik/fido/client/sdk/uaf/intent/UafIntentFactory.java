/*
 * Builds the three UafIntent kinds, each tied to one IntentAction. Every fill-in passes null for
 * fields its kind doesn't use, so toIntent omits those extras.
 */
package com.qualevik.fido.client.sdk.uaf.intent;

import com.qualevik.fido.client.sdk.model.UAFMessage;

public class UafIntentFactory {

    public static UafIntent createDiscover() {
        return new UafIntent(IntentAction.DISCOVER, null, null, null, null, null);
    }

    /**
     * Carries a status code and payload with no appId or channel.
     */
    public static UafIntent createCompletionStatus(UAFMessage message, Short statusCode, String payload) {
        return new UafIntent(IntentAction.UAF_OPERATION_COMPLETION_STATUS, message, null, null, statusCode, payload);
    }

    /**
     * Carries appId and channel, and never a status code or payload.
     */
    public static UafIntent createOperation(UAFMessage message, String appId, String channel) {
        return new UafIntent(IntentAction.UAF_OPERATION, message, appId, channel, null, null);
    }

}
