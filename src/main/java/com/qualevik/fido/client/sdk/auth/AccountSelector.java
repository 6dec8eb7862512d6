/*
 * Chooses the authenticator records for an account. It picks the allowed AAIDs for a username and
 * policy, narrows record metadata to them and turns records into AccountInfo entries.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.authenticators.Authenticator2;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Policy;

import app.database.RecordMetadata;

import java.util.List;
import java.util.Map;

public interface AccountSelector {

	String[] selectAaids(String username, Policy policy);
	
	void updateAuthenticators(List<AuthenticatorGroup> groups, String appId);
	
	/**
	 * Takes the full record list and the allowed AAIDs from selectAaids, and returns the matching
	 * subset.
	 */
	List<RecordMetadata> filterByAaids(List<RecordMetadata> allAuthenticators, String[] allowedAaids);
	
	void setAuthenticators(Map<String, SignedAssertionResult> authenticatorsMap);
	
	List<RecordMetadata> getAuthenticatorsFor(Authenticator2 selectedAuth, Policy policy, String username);
	
	AccountInfo[] toAccountInfos( List<RecordMetadata> authenticators);
	
	List<RecordMetadata> removeAccount(List<RecordMetadata> authenticators, AccountInfo account);

}
