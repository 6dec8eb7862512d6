package com.telletro.boc.authapp.task;

/**
 * Told when a relying-party task was cancelled.
 */
public interface IRelyingPartyTaskCancelled {
    void onCancelled();
}
