package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import android.os.Bundle;
import com.qualevik.fido.client.sdk.auth.RetryCounter;
import com.qualevik.fido.client.sdk.model.DeregistrationRequest;
import com.qualevik.fido.client.sdk.model.OperationHeader;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import java.util.List;

/**
 * State of one UAF operation: the request messages and the chosen one, app ID, final challenge, the authenticator groups and their results, and the attempt counter.
 */
public class UafOperationState<I, R extends UafProtocolMessageBase> {
    public R[] requests;
    public int requestIndex;
    public Bundle options;
    public String appId;
    public String finalChallenge;
    public String username;
    public boolean cancelled;
    public boolean extended;
    public List<AuthenticatorGroup> groups;
    public List<CompletionResult<I>> results;
    public int setIndex;
    public int completedCount;
    public RetryCounter lockCounter;
    public String fcParams;
    public boolean fcParamsReceived;
    public DeregistrationRequest deregistrationRequest;

    public UafOperationState() {
    }

    public UafOperationState(UafOperationState<I, R> other) {
        mergeState(other);
    }

    /**
     * Takes over the request and its progress from another state.
     */
    protected void mergeState(UafOperationState<I, R> other) {
        requests = other.requests;
        requestIndex = other.requestIndex;
        options = other.options;
        appId = other.appId;
        finalChallenge = other.finalChallenge;
        username = other.username;
        extended = other.extended;
        groups = other.groups;
        results = other.results;
        setIndex = other.setIndex;
        completedCount = other.completedCount;
        lockCounter = other.lockCounter;
        fcParams = other.fcParams;
        fcParamsReceived = other.fcParamsReceived;
        deregistrationRequest = other.deregistrationRequest;
    }

    /**
     * The message of the most preferred protocol version.
     */
    public R getRequest() {
        return requests[requestIndex];
    }

    public OperationHeader getHeader() {
        return getRequest().header;
    }

    public AuthenticatorGroup getCurrentGroup() {
        return groups.get(completedCount);
    }
}
