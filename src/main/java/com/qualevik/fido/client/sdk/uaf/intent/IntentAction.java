package com.qualevik.fido.client.sdk.uaf.intent;

/**
 * UAFIntentType values (FIDO UAF Application API, Android intent API) of the intents sent to external clients.
 */
public enum IntentAction {
    DISCOVER,
    UAF_OPERATION,
    UAF_OPERATION_COMPLETION_STATUS;

    /**
     * The UAFIntentType string.
     */
    public String getValue() {
        return name();
    }
}
