/*
 * Contract for a step driven by UafBaseActivity: start begins it with a result callback, onResult
 * feeds back each reply, and getStepId identifies it in failure reports.
 */
package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;

public interface UafOperation {
  int getStepId();

  void start(UafBaseActivity uafClient, UafResultCallback callback);

  void onResult(String result, Error error);

  public interface UafResultCallback {
    void onFailure(int errorCode, String errorMessage, Throwable throwable);
  }
}
