/*
 * Declares a lock-status lookup by uvp and a status update for an aaid and uvp pair.
 */
package com.qualevik.fido.client.sdk.state;

import com.qualevik.fido.client.sdk.core.IFidoSdk;

public interface StateLockHandler {
	IFidoSdk.LockStatus getLockStatus(String uvp);
	void update(String aaid, String uvp, String status);
}
