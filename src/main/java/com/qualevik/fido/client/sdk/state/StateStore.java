/*
 * Declares state queries by key and value, aaid, uvp, and lock.
 */
package com.qualevik.fido.client.sdk.state;

public interface StateStore {
	boolean hasState(String key, String value);
	StateRecordList getRecords(String aaid);
	StateRecordList findRecords(String aaid, String uvp);
	boolean isLocked(String uvp);
}
