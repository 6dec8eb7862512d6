package com.nortato.callback;

/**
 * Result of NortaTo.checkRoot.
 */
public interface RootCheckCallback {
    void isRoot();

    void isNoRoot();
}
