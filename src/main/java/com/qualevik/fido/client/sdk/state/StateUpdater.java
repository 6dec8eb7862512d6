/*
 * Declares a single status update keyed by aaid and uvp.
 */
package com.qualevik.fido.client.sdk.state;

public interface StateUpdater {
	void update(String aaid, String uvp, String status);
}
