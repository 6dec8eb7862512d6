/*
 * Builds a UAF deregistration message as JSON for one user name and one app or facet ID. Each
 * constructor checks its arguments and picks the facet to search: the app ID, or the session
 * context's facet ID when the app ID is null or empty. It then queries the session's credential
 * store and turns each matching record into an authenticator entry, and when nothing matches
 * construction fails with an SdkException. Extensions may then be added in any number, and
 * toString copies them into the single request's header before serializing the one-element request
 * array with Gson.
 */
package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.tlv.SdkException;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;
import com.qualevik.fido.client.sdk.model.DeregistrationRequest;
import com.qualevik.fido.client.sdk.model.Extension;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.OperationHeader;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.database.RecordMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance is complete once a constructor returns; the two static factories only forward to the
 * constructors.
 */
public class SingleShotDeregistrationRequest {

	/**
	 * Created on first use by getGson and reused for every later toString call on this instance.
	 */
	private Gson gson;
	/**
	 * Holds exactly one request once a constructor returns, since each constructor either assigns
	 * it or throws; toString reads only index 0.
	 */
	private DeregistrationRequest[] requests;
	/**
	 * Stays null until the first addExtension call, which lets toString leave the header's exts
	 * untouched when no extension was added.
	 */
	private List<Extension> extensions;

	public SingleShotDeregistrationRequest(String appId, String userName) throws Exception{

		// A null user name is rejected before any store lookup; the exception text is built
		// character by character at runtime.
		if(userName == null){
			char[] chars = new char[13];
			chars[12] = (char) (0x6c7b ^ 0x6c55);
			chars[9] = (char) (chars[12] ^ 0x5b);
			chars[2] = (char) (chars[9] ^ 0x1c);
			chars[3] = (char) (chars[2] ^ 0xd);
			chars[6] = (char) (chars[12] ^ 0x5d);
			chars[0] = (char) (chars[2] ^ 8);
			chars[5] = (char) (chars[3] ^ 0xd);
			chars[10] = (char) (chars[5] ^ 5);
			chars[8] = (char) (chars[0] ^ 0xf);
			chars[1] = (char) (chars[8] ^ 0xf);
			chars[4] = (char) (chars[12] ^ 0xe);
			chars[7] = (char) (chars[2] ^ 0x49);
			chars[11] = (char) (chars[9] ^ 0x19);
			throw new IllegalArgumentException(new String(chars).intern());
		}

		//If appId is not passed, then the facet ID is used instead for the search
		String facetId = (appId == null || appId.length() == 0) 
				? UafMessageUtils.getFacetId(SdkSession.getInstance().getContext()) 
						: appId;		

		// The header gets appId as passed, not the resolved facet ID, so with appId "" the search
		// uses the context's facet ID while header.appID stays "".
		DeregistrationRequest dereg = new DeregistrationRequest();		
		dereg.header = createHeader(appId);
		// When findAuthenticators finds nothing it throws SdkException, so no instance is created
		// for an unknown user.
		dereg.authenticators = findAuthenticators(facetId, userName);

		this.requests = new DeregistrationRequest[] {dereg};
	}

	/**
	 * Every request built here is a Dereg operation at protocol version 1.0; a null appId leaves
	 * appID null, which Gson's default settings leave out of the JSON.
	 */
	private OperationHeader createHeader(String appId){

		OperationHeader header = new OperationHeader();
		header.op = Operation.Dereg;
		header.upv = new Version(1, 0);
		header.appID = appId;
		return header;
	}

	private Gson getGson(){

		if(gson == null){
			// HTML escaping is off so that characters such as <, > and & in IDs or extension data
			// are written as they are instead of as unicode escapes.
			gson = new GsonBuilder()
			.disableHtmlEscaping()
			.create();
		}
		return gson;
	}

	/**
	 * Returns one authenticator entry for each credential record stored under this facet ID and
	 * user name, whatever its AAID.
	 */
	private DeregisterAuthenticator[] findAuthenticators(String facetId, String username) throws SdkException{

		//Find all authenticators for the username & facetId
		RecordMetadata[] records = SdkSession.getInstance().getCredentialStore().listByKeys(facetId, username);
		// A null result and an empty one both count as no match and fall through to the exception
		// below.
		if(records != null && records.length != 0){

			return toAuthenticators(records);
		}

		char[] prefix = new char[33];
		prefix[7] = (char) (0x6a4a ^ 0x6a39);
		prefix[27] = (char) (prefix[7] ^ 0x32);
		prefix[11] = (char) (prefix[7] ^ 7);
		prefix[23] = (char) (prefix[27] ^ 0x27);
		prefix[3] = (char) (prefix[27] ^ 0x33);
		prefix[24] = (char) (prefix[3] ^ 0x1d);
		prefix[6] = (char) (prefix[27] ^ 0x28);
		prefix[17] = (char) (prefix[11] ^ 0x12);
		prefix[5] = (char) (prefix[23] ^ 1);
		prefix[1] = (char) (prefix[24] ^ 0);
		prefix[12] = (char) (prefix[7] ^ 0x1a);
		prefix[15] = (char) (prefix[11] ^ 7);
		prefix[13] = (char) (prefix[24] ^ 0);
		prefix[19] = (char) (prefix[27] ^ 0x34);
		prefix[14] = (char) (prefix[7] ^ 0x1d);
		prefix[26] = (char) (prefix[27] ^ 0x61);
		prefix[16] = (char) (prefix[24] ^ 0x4f);
		prefix[25] = (char) (prefix[24] ^ 0x1d);
		prefix[20] = (char) (prefix[17] ^ 8);
		prefix[18] = (char) (prefix[12] ^ 6);
		prefix[31] = (char) (prefix[27] ^ 0x7b);
		prefix[29] = (char) (prefix[11] ^ 0x3d);
		prefix[4] = (char) (prefix[16] ^ 0x45);
		prefix[21] = (char) (prefix[20] ^ 0xa);
		prefix[2] = (char) (prefix[5] ^ 0x47);
		prefix[10] = (char) (prefix[23] ^ 7);
		prefix[22] = (char) (prefix[17] ^ 0x46);
		prefix[32] = (char) (prefix[17] ^ 0x46);
		prefix[0] = (char) (prefix[18] ^ 0x21);
		prefix[28] = (char) (prefix[6] ^ 0x28);
		prefix[8] = (char) (prefix[21] ^ 0x10);
		prefix[30] = (char) (prefix[20] ^ 0x2a);
		prefix[9] = (char) (prefix[28] ^ 0x33);
		String prefixText = new String(prefix).intern();

		char[] separator = new char[12];
		separator[11] = (char) (0xffffedc5 ^ 0xffffede5);
		separator[2] = (char) (separator[11] ^ 0x4e);
		separator[1] = (char) (separator[2] ^ 0xf);
		separator[7] = (char) (separator[1] ^ 0x11);
		separator[6] = (char) (separator[2] ^ 0x1e);
		separator[9] = (char) (separator[7] ^ 0x34);
		separator[8] = (char) (separator[9] ^ 0xd);
		separator[10] = (char) (separator[7] ^ 0x4a);
		separator[5] = (char) (separator[6] ^ 0x11);
		separator[3] = (char) (separator[5] ^ 5);
		separator[4] = (char) (separator[11] ^ 0);
		separator[0] = (char) (separator[8] ^ 0x69);

		// The message joins a fixed prefix, the user name, a fixed separator and the facet ID, so
		// both lookup keys appear in it.
		throw new SdkException(prefixText + username + new String(separator).intern() + facetId);
	}

	public static SingleShotDeregistrationRequest createWithAuthenticatorForAllAccounts(String appId, String username) throws Exception{

		// Same as the two-argument constructor: every record for this user under the facet is
		// included, with no AAID filter.
		return new SingleShotDeregistrationRequest(appId, username);
	}

	public static SingleShotDeregistrationRequest createWithAuthenticatorForSingleAccount(String appId, String userName, String authenticatorAaid) throws Exception{

		// Forwards to the three-argument constructor, which narrows the lookup to a single AAID.
		return new SingleShotDeregistrationRequest(appId, userName, authenticatorAaid);
	}

	public SingleShotDeregistrationRequest(String appId, String userName, String authenticatorAaid) throws Exception{

		// The AAID is checked before the user name, so when both are null the AAID error is the
		// one thrown.
		if(authenticatorAaid == null){
			char[] chars = new char[13];
			chars[9] = (char) (0xffff8ea9 ^ 0xffff8edc);
			chars[3] = (char) (chars[9] ^ 0x11);
			chars[10] = (char) (chars[3] ^ 8);
			chars[2] = (char) (chars[10] ^ 5);
			chars[12] = (char) (chars[2] ^ 0x47);
			chars[0] = (char) (chars[12] ^ 0x4f);
			chars[8] = (char) (chars[10] ^ 2);
			chars[7] = (char) (chars[10] ^ 0x4c);
			chars[6] = (char) (chars[7] ^ 0x53);
			chars[5] = (char) (chars[10] ^ 5);
			chars[1] = (char) (chars[12] ^ 0x4f);
			chars[11] = (char) (chars[0] ^ 0xd);
			chars[4] = (char) (chars[5] ^ 0x49);
			throw new IllegalArgumentException(new String(chars).intern());
		}

		if(userName == null){
			char[] chars = new char[17];
			chars[9] = (char) (0xffffee4b ^ 0xffffee22);
			chars[16] = (char) (chars[9] ^ 0x47);
			chars[10] = (char) (chars[16] ^ 0x5d);
			chars[11] = (char) (chars[10] ^ 0x53);
			chars[1] = (char) (chars[16] ^ 0x5d);
			chars[7] = (char) (chars[9] ^ 0xc);
			chars[5] = (char) (chars[10] ^ 0x12);
			chars[14] = (char) (chars[9] ^ 5);
			chars[12] = (char) (chars[10] ^ 0x1d);
			chars[2] = (char) (chars[11] ^ 0x45);
			chars[4] = (char) (chars[1] ^ 0x1d);
			chars[13] = (char) (chars[9] ^ 0x1c);
			chars[8] = (char) (chars[12] ^ 0x4e);
			chars[15] = (char) (chars[11] ^ 0x4c);
			chars[0] = (char) (chars[9] ^ 0x1c);
			chars[6] = (char) (chars[11] ^ 0x4d);
			chars[3] = (char) (chars[12] ^ 0x1c);
			throw new IllegalArgumentException(new String(chars).intern());
		}

		//If appId isn't passed, then the facet ID is used instead for the search
		String facetId = (appId == null || appId.length() == 0) 
				? UafMessageUtils.getFacetId(SdkSession.getInstance().getContext()) 
						: appId;		

		DeregistrationRequest dereg = new DeregistrationRequest();
		dereg.header = createHeader(appId);
		// Unlike the two-argument path, only records that also match the given AAID are included.
		dereg.authenticators = findAuthenticatorsForAccount(facetId, userName, authenticatorAaid);

		this.requests = new DeregistrationRequest[] {dereg};
	}

	private DeregisterAuthenticator[] findAuthenticatorsForAccount(String facetId, String username, String aaid) throws SdkException{

		// The store is queried with the AAID first, then the facet ID and user name; a null or
		// empty result leads to the exception below.
		RecordMetadata[] recordMetadata = SdkSession.getInstance().getCredentialStore().findAll(aaid, facetId, username);
		if(recordMetadata != null && recordMetadata.length != 0){

			return toAuthenticators(recordMetadata);
		}

		// The failure message is built as prefix, AAID, a separator, facet ID, a second separator
		// and user name, in that order.
		char[] prefix = new char[33];
		prefix[16] = (char) (0x6891 ^ 0x68b1);
		prefix[30] = (char) (prefix[16] ^ 0x64);
		prefix[0] = (char) (prefix[16] ^ 0x6e);
		prefix[23] = (char) (prefix[0] ^ 0x28);
		prefix[21] = (char) (prefix[23] ^ 2);
		prefix[3] = (char) (prefix[23] ^ 0x14);
		prefix[5] = (char) (prefix[3] ^ 0x15);
		prefix[27] = (char) (prefix[21] ^ 0x25);
		prefix[24] = (char) (prefix[21] ^ 0xb);
		prefix[12] = (char) (prefix[5] ^ 0xe);
		prefix[28] = (char) (prefix[5] ^ 0x26);
		prefix[17] = (char) (prefix[23] ^ 0);
		prefix[32] = (char) (prefix[5] ^ 0x47);
		prefix[31] = (char) (prefix[23] ^ 0x5c);
		prefix[20] = (char) (prefix[12] ^ 7);
		prefix[4] = (char) (prefix[0] ^ 0x2b);
		prefix[15] = (char) (prefix[20] ^ 0x1d);
		prefix[11] = (char) (prefix[32] ^ 0x54);
		prefix[7] = (char) (prefix[17] ^ 0x15);
		prefix[6] = (char) (prefix[4] ^ 0xc);
		prefix[29] = (char) (prefix[3] ^ 0x3b);
		prefix[25] = (char) (prefix[21] ^ 0x16);
		prefix[8] = (char) (prefix[12] ^ 0x1d);
		prefix[19] = (char) (prefix[7] ^ 6);
		prefix[1] = (char) (prefix[31] ^ 0x55);
		prefix[2] = (char) (prefix[24] ^ 0x4f);
		prefix[14] = (char) (prefix[17] ^ 8);
		prefix[18] = (char) (prefix[21] ^ 0xb);
		prefix[10] = (char) (prefix[20] ^ 0xf);
		prefix[22] = (char) (prefix[18] ^ 0x4f);
		prefix[9] = (char) (prefix[14] ^ 0x1c);
		prefix[26] = (char) (prefix[9] ^ 0x52);
		prefix[13] = (char) (prefix[16] ^ 0x4f);
		String prefixText = new String(prefix).intern();

		char[] facetSeparator = new char[9];
		facetSeparator[0] = (char) (0x704a ^ 0x7066);
		facetSeparator[8] = (char) (facetSeparator[0] ^ 0xc);
		facetSeparator[3] = (char) (facetSeparator[8] ^ 0x50);
		facetSeparator[1] = (char) (facetSeparator[3] ^ 0x50);
		facetSeparator[7] = (char) (facetSeparator[8] ^ 0x1a);
		facetSeparator[6] = (char) (facetSeparator[3] ^ 0x34);
		facetSeparator[5] = (char) (facetSeparator[0] ^ 0x65);
		facetSeparator[4] = (char) (facetSeparator[0] ^ 0x5c);
		facetSeparator[2] = (char) (facetSeparator[3] ^ 0x11);
		String facetSeparatorText = new String(facetSeparator).intern();

		char[] userSeparator = new char[15];
		userSeparator[2] = (char) (0x1ee5 ^ 0x1e8b);
		userSeparator[14] = (char) (userSeparator[2] ^ 0x4e);
		userSeparator[7] = (char) (userSeparator[2] ^ 0xb);
		userSeparator[1] = (char) (userSeparator[2] ^ 0xf);
		userSeparator[5] = (char) (userSeparator[14] ^ 0x55);
		userSeparator[4] = (char) (userSeparator[2] ^ 0x4e);
		userSeparator[0] = (char) (userSeparator[1] ^ 0x41);
		userSeparator[13] = (char) (userSeparator[14] ^ 0x1a);
		userSeparator[9] = (char) (userSeparator[13] ^ 0x54);
		userSeparator[11] = (char) (userSeparator[4] ^ 0x4d);
		userSeparator[6] = (char) (userSeparator[13] ^ 0x49);
		userSeparator[10] = (char) (userSeparator[5] ^ 0x14);
		userSeparator[8] = (char) (userSeparator[6] ^ 1);
		userSeparator[3] = (char) (userSeparator[4] ^ 0x44);
		userSeparator[12] = (char) (userSeparator[13] ^ 0x5f);

		throw new SdkException(prefixText + aaid 
				+ facetSeparatorText + facetId + new String(userSeparator).intern() + username);
	}

	private DeregisterAuthenticator[] toAuthenticators(RecordMetadata[] recordMetadata){

		List<DeregisterAuthenticator> devices = new ArrayList<DeregisterAuthenticator>();
		// Records keep their order, so the nth authenticator comes from the nth record; only aaid
		// and keyID are copied from each one.
		for(RecordMetadata metadata : recordMetadata){
			DeregisterAuthenticator da = new DeregisterAuthenticator();
			da.aaid = metadata.getAaid();
			da.keyID = metadata.getKeyId();
			devices.add(da);
		}
		return devices.toArray(new DeregisterAuthenticator[devices.size()]);
	}

    public SingleShotDeregistrationRequest addExtension(String id, String data){

    	// Extensions added this way are marked fail_if_unknown = false.
    	return addExtension(id, data, false);
    }
    
    public SingleShotDeregistrationRequest addExtension(String id, String data, boolean failIfUnknown){

    	// id is checked before data; neither is checked for emptiness, so an empty id or data is
    	// accepted.
    	if(id == null){
    		char[] chars = new char[11];
    		chars[4] = (char) (0xffffd834 ^ 0xffffd847);
    		chars[8] = (char) (chars[4] ^ 0x1f);
    		chars[1] = (char) (chars[8] ^ 8);
    		chars[10] = (char) (chars[8] ^ 0x42);
    		chars[5] = (char) (chars[8] ^ 0x4c);
    		chars[9] = (char) (chars[10] ^ 0x42);
    		chars[3] = (char) (chars[1] ^ 0xd);
    		chars[7] = (char) (chars[5] ^ 0x55);
    		chars[0] = (char) (chars[5] ^ 0x49);
    		chars[6] = (char) (chars[7] ^ 0x1b);
    		chars[2] = (char) (chars[8] ^ 0x4c);
    		throw new IllegalArgumentException(new String(chars).intern());
    	}
    	if(data == null){
    		char[] chars = new char[13];
    		chars[9] = (char) (0xffffa1f7 ^ 0xffffa182);
    		chars[7] = (char) (chars[9] ^ 0x55);
    		chars[6] = (char) (chars[9] ^ 6);
    		chars[3] = (char) (chars[6] ^ 0x12);
    		chars[5] = (char) (chars[3] ^ 8);
    		chars[4] = (char) (chars[9] ^ 0x55);
    		chars[1] = (char) (chars[3] ^ 0);
    		chars[10] = (char) (chars[3] ^ 0xd);
    		chars[2] = (char) (chars[9] ^ 1);
    		chars[0] = (char) (chars[2] ^ 0x10);
    		chars[11] = (char) (chars[4] ^ 0x4c);
    		chars[12] = (char) (chars[11] ^ 0x42);
    		chars[8] = (char) (chars[0] ^ 0xa);
    		throw new IllegalArgumentException(new String(chars).intern());
    	}

    	// The list is created lazily and accepts repeated ids; each call appends one more entry.
    	if(extensions == null){
    		extensions = new ArrayList<Extension>();
    	}
    	Extension extension = new Extension();
    	extension.id = id;
    	extension.data = data;
    	extension.fail_if_unknown = failIfUnknown;
    	extensions.add(extension);

    	// Returning this allows chained calls, for example
    	// createWithAuthenticatorForAllAccounts(appId, user).addExtension(id, data).toString().
    	return this;
    }

	@Override
	public String toString() {

		// exts is rebuilt from the whole list on every call, so an extension added between two
		// toString calls shows up in the second output; with no extensions, exts is left as it
		// was.
		if(extensions != null){
			requests[0].header.exts = 
					extensions.toArray(new Extension[extensions.size()]);
		}
		// The whole array is serialized, so the output is a JSON array holding one request object
		// rather than a bare object.
		return getGson().toJson(requests);
	}
}
