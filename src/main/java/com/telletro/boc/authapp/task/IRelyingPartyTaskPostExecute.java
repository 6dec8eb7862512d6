package com.telletro.boc.authapp.task;

import com.telletro.boc.authapp.model.RelyingPartyResponse;

/**
 * Receives a relying-party task's outcome on the main thread.
 */
public interface IRelyingPartyTaskPostExecute<T> {
    void onPostExecute(RelyingPartyResponse<T> response);
}
