package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.tlv.SdkException;
import com.qualevik.fido.client.sdk.model.Extension;
import com.qualevik.fido.client.sdk.model.MatchCriteria;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.OperationHeader;
import com.qualevik.fido.client.sdk.model.Policy;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.model.UafRequestWithPolicy;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.database.RecordMetadata;
import app.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for an offline UAF request of type T. It holds the request array, a Gson created on first
 * use, and optional extensions that are written into the first request's header only when
 * serialized.
 */
public abstract class OfflineRequest <T extends UafRequestWithPolicy> {

    private T[] requests;
    private Gson gson;
    private List<Extension> extensions;

    /**
     * Creates a default {@link OfflineRequest}.
     */
    public OfflineRequest() {
    }

    /**
     * Creates an offline request from a UAF request message, allowing extensions to be added.
     *
     * @param requestMessage the UAF message containing the request.
     * @param reg whether it is a registration or authentication request
     */
    @SuppressWarnings("unchecked")
    public OfflineRequest(String requestMessage, boolean reg) {
        final Operation op = reg ?  Operation.Reg: Operation.Auth;
        // Parses the message as a Request in the direction of the chosen operation, Reg or Auth,
        // so an operation mismatch is rejected here.
        UafProtocolMessageBase[] request = UafMessageUtils.validateUafMessage(requestMessage, UafMessageUtils.OpDirection.Request, op, true);
        // Exactly one request is accepted. An empty array or several requests are logged and
        // rejected with PROTOCOL_ERROR.
        if (request.length == 1) {
            // The cast is unchecked. The element type returned for the chosen operation is assumed
            // to match T.
            this.requests = (T[])request;
            // With the challenge set to null, the default Gson used in toString omits the
            // challenge field from the offline JSON.
            this.requests[0].challenge = null;
        } else {
            //Only one reg or auth request is supported
            char[] chars = new char[46];
            chars[26] = (char) (0xffffe0bb ^ 0xffffe0da);
            chars[43] = (char) (chars[26] ^ 0x12);
            chars[21] = (char) (chars[43] ^ 0x53);
            chars[6] = (char) (chars[26] ^ 5);
            chars[14] = (char) (chars[21] ^ 0);
            chars[16] = (char) (chars[21] ^ 0x46);
            chars[23] = (char) (chars[14] ^ 0x45);
            chars[3] = (char) (chars[14] ^ 0x41);
            chars[40] = (char) (chars[26] ^ 0x10);
            chars[30] = (char) (chars[6] ^ 0x44);
            chars[22] = (char) (chars[43] ^ 0x1e);
            chars[42] = (char) (chars[6] ^ 1);
            chars[24] = (char) (chars[23] ^ 0x16);
            chars[28] = (char) (chars[26] ^ 4);
            chars[39] = (char) (chars[43] ^ 0x16);
            chars[12] = (char) (chars[21] ^ 0x45);
            chars[45] = (char) (chars[40] ^ 0x5f);
            chars[2] = (char) (chars[30] ^ 0x56);
            chars[36] = (char) (chars[43] ^ 0x16);
            chars[19] = (char) (chars[3] ^ 0x20);
            chars[1] = (char) (chars[30] ^ 0x4e);
            chars[20] = (char) (chars[14] ^ 0x66);
            chars[25] = (char) (chars[21] ^ 0x53);
            chars[18] = (char) (chars[43] ^ 0x26);
            chars[7] = (char) (chars[30] ^ 0);
            chars[0] = (char) (chars[43] ^ 0x3a);
            chars[35] = (char) (chars[1] ^ 6);
            chars[17] = (char) (chars[0] ^ 0x69);
            chars[13] = (char) (chars[0] ^ 0x3b);
            chars[9] = (char) (chars[7] ^ 0x55);
            chars[33] = (char) (chars[18] ^ 0x75);
            chars[4] = (char) (chars[36] ^ 9);
            chars[41] = (char) (chars[21] ^ 0x55);
            chars[37] = (char) (chars[17] ^ 0);
            chars[8] = (char) (chars[1] ^ 0);
            chars[5] = (char) (chars[40] ^ 0x18);
            chars[31] = (char) (chars[14] ^ 0x49);
            chars[27] = (char) (chars[1] ^ 9);
            chars[15] = (char) (chars[40] ^ 0x1e);
            chars[34] = (char) (chars[24] ^ 7);
            chars[10] = (char) (chars[0] ^ 0x24);
            chars[38] = (char) (chars[1] ^ 0x1c);
            chars[44] = (char) (chars[34] ^ 0);
            chars[11] = (char) (chars[16] ^ 4);
            chars[29] = (char) (chars[17] ^ 0x53);
            chars[32] = (char) (chars[28] ^ 0xb);
            // The error is logged before the throw because the exception carries only the error
            // code.
            Logger.logError(new String(chars).intern());
            throw new UafProcessingException(Error.PROTOCOL_ERROR);
        }
    }

    private Gson getGson() {
        if (this.gson == null) {
            this.gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return this.gson;
    }

    /**
     * Groups labels under their summary. In getOpenPolicy the key becomes the aaid and the values
     * become its keyIDs. Order is kept and duplicates are not removed.
     */
    private void addHeaderValue(RecordMetadata recordMetadata, Map<String, List<String>> header) {
        List<String> values = header.get(recordMetadata.getAaid());
        if (values == null) {
            values = new ArrayList<>();
            header.put(recordMetadata.getAaid(), values);
        }
        values.add(recordMetadata.getKeyId());
    }

    /**
     * Adds an extension on {@link OfflineRequest} construction.
     * @param id the unique identifier for the extension.
     * @param data the extension data in string format.
     * @return the {@link OfflineRequest} instance to chain other API calls.
     * @throws IllegalArgumentException when the id is null.
     * @throws IllegalArgumentException when the data is null.
     */
    public OfflineRequest addExtension(String id, String data) {
        // fail_if_unknown defaults to false.
        return addExtension(id, data, false);
    }

    /**
     * Adds an extension on {@link OfflineRequest} construction.
     * @param id the unique identifier for the extension.
     * @param data the extension data in string format.
     * @param fail_if_unknown the value of fail_if_unknown.
     * @return the {@link OfflineRequest} instance to chain other API calls.
     * @throws IllegalArgumentException when the id is null.
     * @throws IllegalArgumentException when the data is null.
     */
    public OfflineRequest addExtension(String id, String data, boolean fail_if_unknown) {
        // Only null is rejected. An empty id or empty data is accepted.
        if (id == null) {
            char[] chars = new char[11];
            chars[8] = (char) (0xffffe183 ^ 0xffffe1ef);
            chars[1] = (char) (chars[8] ^ 8);
            chars[7] = (char) (chars[8] ^ 0x19);
            chars[4] = (char) (chars[8] ^ 0x1f);
            chars[2] = (char) (chars[4] ^ 0x53);
            chars[5] = (char) (chars[4] ^ 0x53);
            chars[10] = (char) (chars[8] ^ 0x42);
            chars[6] = (char) (chars[7] ^ 0x1b);
            chars[3] = (char) (chars[2] ^ 0x49);
            chars[9] = (char) (chars[4] ^ 0x1f);
            chars[0] = (char) (chars[6] ^ 7);
            throw new IllegalArgumentException(new String(chars).intern());
        }
        if (data == null) {
            char[] chars = new char[13];
            chars[9] = (char) (0xfffffcb0 ^ 0xfffffcc5);
            chars[0] = (char) (chars[9] ^ 0x11);
            chars[4] = (char) (chars[0] ^ 0x44);
            chars[2] = (char) (chars[0] ^ 0x10);
            chars[6] = (char) (chars[0] ^ 0x17);
            chars[8] = (char) (chars[6] ^ 0x1d);
            chars[1] = (char) (chars[9] ^ 0x14);
            chars[12] = (char) (chars[2] ^ 0x5a);
            chars[7] = (char) (chars[9] ^ 0x55);
            chars[10] = (char) (chars[6] ^ 0x1f);
            chars[3] = (char) (chars[4] ^ 0x41);
            chars[5] = (char) (chars[9] ^ 0x1c);
            chars[11] = (char) (chars[6] ^ 0x1f);
            throw new IllegalArgumentException(new String(chars).intern());
        }

        // A null list means no extensions were added, and toString then leaves header.exts
        // untouched.
        if (this.extensions == null) {
            this.extensions = new ArrayList<>();
        }

        Extension extension = new Extension();
        extension.id = id;
        extension.data = data;
        extension.fail_if_unknown = fail_if_unknown;
        // Ids are not checked for duplicates, and insertion order is kept in the serialized
        // output.
        this.extensions.add(extension);
        return this;
    }

    /**
     * Gets an OpenPolicy with no authenticator restrictions.
     * @param facetId the facet identifier associated with the policy
     * @param finalChallengeParams the final challenge params
     * @return a {@link Policy} with no authenticator restrictions
     * @throws Exception when no authenticators match the final challenge params
     */
    protected Policy getOpenPolicy(String facetId, String finalChallengeParams) throws Exception {
        Policy policy = new Policy();
        RecordMetadata[] recordMetadataList;
        // With no finalChallengeParams, the policy has a single criteria set instead of a
        // per-key-ID restriction.
        if (finalChallengeParams == null) {
            //No FinalChallengeParams supplied so include all authenticators.
            policy.accepted = new MatchCriteria[1][];
            policy.accepted[0] = new MatchCriteria[1];
            policy.accepted[0][0] = new MatchCriteria();
            char[] chars = new char[8];
            chars[0] = (char) (0xffffa1ca ^ 0xffffa19f);
            chars[7] = (char) (chars[0] ^ 3);
            chars[4] = (char) (chars[0] ^ 0x64);
            chars[2] = (char) (chars[4] ^ 0x77);
            chars[5] = (char) (chars[0] ^ 1);
            chars[3] = (char) (chars[5] ^ 2);
            chars[1] = (char) (chars[3] ^ 0x17);
            chars[6] = (char) (chars[1] ^ 0xd);
            policy.accepted[0][0].assertionSchemes = new String[]{new String(chars).intern()};
            // All nine values from 1 to 9 are listed.
            policy.accepted[0][0].authenticationAlgorithms = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
            // 1023 is 0x3FF, so bits 0 through 9 are all set.
            policy.accepted[0][0].userVerification = 1023L;
        } else {
            //Only include the authenticators that match the key ids supplied in the finalChallengeParams
            if (facetId == null || facetId.length() == 0) {
                facetId = UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
            }
            recordMetadataList = SdkSession.getInstance().getCredentialStore().listByKeys(facetId, finalChallengeParams);
            // No matching records is an error, and the message includes the supplied
            // finalChallengeParams.
            if (recordMetadataList == null || recordMetadataList.length == 0) {
                char[] chars = new char[33];
                chars[3] = (char) (0x5c08 ^ 0x5c7a);
                chars[30] = (char) (chars[3] ^ 0);
                chars[0] = (char) (chars[30] ^ 0x3c);
                chars[24] = (char) (chars[0] ^ 0x21);
                chars[12] = (char) (chars[30] ^ 0x1b);
                chars[8] = (char) (chars[24] ^ 0x1b);
                chars[5] = (char) (chars[30] ^ 0x15);
                chars[21] = (char) (chars[0] ^ 0x2a);
                chars[6] = (char) (chars[0] ^ 0x27);
                chars[15] = (char) (chars[8] ^ 7);
                chars[19] = (char) (chars[30] ^ 7);
                chars[25] = (char) (chars[19] ^ 7);
                chars[22] = (char) (chars[0] ^ 0x6e);
                chars[13] = (char) (chars[21] ^ 0xb);
                chars[31] = (char) (chars[13] ^ 0x55);
                chars[28] = (char) (chars[31] ^ 0x49);
                chars[9] = (char) (chars[0] ^ 0x3c);
                chars[11] = (char) (chars[15] ^ 7);
                chars[10] = (char) (chars[0] ^ 0x2f);
                chars[1] = (char) (chars[3] ^ 0x1d);
                chars[18] = (char) (chars[30] ^ 0x1d);
                chars[20] = (char) (chars[8] ^ 0x1a);
                chars[29] = (char) (chars[30] ^ 0x17);
                chars[7] = (char) (chars[13] ^ 0x1c);
                chars[16] = (char) (chars[30] ^ 0x52);
                chars[4] = (char) (chars[16] ^ 0x45);
                chars[23] = (char) (chars[5] ^ 1);
                chars[26] = (char) (chars[25] ^ 0x52);
                chars[2] = (char) (chars[24] ^ 0x4f);
                chars[32] = (char) (chars[7] ^ 0x53);
                chars[14] = (char) (chars[12] ^ 7);
                chars[27] = (char) (chars[14] ^ 0x1b);
                chars[17] = (char) (chars[10] ^ 7);
                String error = new String(chars).intern() + finalChallengeParams;
                throw new SdkException(error);
            }
            // Keys come from a HashMap, so the order of the accepted entries is not defined.
            Map<String, List<String>> header = new HashMap<>();
            for (RecordMetadata recordMetadata : recordMetadataList) {
                addHeaderValue(recordMetadata, header);
            }
            //One criteria per authenticator allowed for the keyID
            policy.accepted = new MatchCriteria[header.size()][];
            int index = 0;
            for (Map.Entry<String, List<String>> entry : header.entrySet()) {
                policy.accepted[index] = new MatchCriteria[1];
                policy.accepted[index][0] = new MatchCriteria();
                policy.accepted[index][0].aaid = new String[]{(entry.getKey())};
                policy.accepted[index][0].keyIDs = entry.getValue().toArray(new String[entry.getValue().size()]);
                index++;
            }
        }
        return policy;
    }

    /**
     * Gets the OperationHeader for this request.
     * @param reg whether it is a register or authenticate request
     * @param appID the application identifier
     * @return the {@link OperationHeader}
     */
    protected OperationHeader getOperationHeader(boolean reg, String appID) {

        OperationHeader operationHeader = new OperationHeader();
        operationHeader.op = reg ?  Operation.Reg: Operation.Auth;
        // The header always declares UAF protocol version 1.0.
        operationHeader.upv = new Version(1, 0);
        operationHeader.appID = appID;
        return operationHeader;
    }

    /**
     * Gets the {@link Policy} for the array of authenticators.
     * @param aaids the array of authenticator ids
     * @return the {@link Policy} associated with the array of authenticators
     */
    protected Policy getPolicy(String[] aaids) {
        Policy policy = new Policy();
        //One criteria per authenticator
        policy.accepted = new MatchCriteria[aaids.length][];
        int index = 0;
        for (String aaid : aaids) {
            policy.accepted[index] = new MatchCriteria[1];
            policy.accepted[index][0] = new MatchCriteria();
            policy.accepted[index][0].aaid = new String[1];
            policy.accepted[index][0].aaid[0] = aaid;
            index++;
        }
        return policy;
    }

    /**
     * Sets the {@link UafRequestWithPolicy}
     * @param request the {@link UafRequestWithPolicy}
     */
    protected void setRequest(T[] request) {
        // The array reference is stored as given, with no copy.
        this.requests = request;
    }

    /**
     * Returns a String representation of the offline request in JSON format.
     * @return a String representation of the offline request
     */
    @Override
    public String toString() {
        // toString requires requests to be set, either by the parsing constructor or by
        // setRequest. Each call overwrites exts on the first request only, using the current
        // extension list.
        if (this.extensions != null) {
            this.requests[0].header.exts = extensions.toArray(new Extension[extensions.size()]);
        }
        // The whole array is serialized, so the JSON is an array even when it holds a single
        // request.
        return getGson().toJson(this.requests);
    }
}
