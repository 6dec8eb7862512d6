/*
 * Chooses the authenticator records for an account. It picks the allowed AAIDs for a username and
 * policy, narrows record metadata to them and turns records into AccountInfo entries.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Policy;

import app.database.RecordMetadata;

import java.util.List;
import java.util.Map;

public interface AccountSelector {

	String[] getKeyIdsForAaid(String username, Policy policy);
	
	void updateAccounts(List<AuthenticatorGroup> groups, String appId);
	
	/**
	 * Takes the full record list and the allowed AAIDs from selectAaids, and returns the matching
	 * subset.
	 */
	List<RecordMetadata> filterByEncodedKeyIds(List<RecordMetadata> allAuthenticators, String[] allowedAaids);
	
	void recordAccount(Map<String, SignedAssertionResult> authenticatorsMap);
	
	List<RecordMetadata> findCredentials(EmbeddedAuthenticator selectedAuth, Policy policy, String username);
	
	AccountInfo[] toAccountInfos( List<RecordMetadata> authenticators);
	
	List<RecordMetadata> filterByAccount(List<RecordMetadata> authenticators, AccountInfo account);

}
