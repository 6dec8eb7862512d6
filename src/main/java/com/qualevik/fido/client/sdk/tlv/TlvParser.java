/*
 * Decodes a byte stream of tag-length-value items into one flat TlvCollection. parse reads a tag
 * and a length, then decides per tag whether to read length bytes, a fixed count, nothing, or the
 * rest of the stream. Container tags are read and then parsed again recursively, with their
 * children merged into the same collection. The uafExtensionPresent flag, switched on by a
 * registration assertion, changes the fixed sizes used for assertion info and counters.
 */
package com.qualevik.fido.client.sdk.tlv;

import java.io.IOException;

public class TlvParser {

    /**
     * readBytes throws AssertionError if the length exceeds the remaining bytes, so truncated
     * input stops the whole parse.
     */
    private void readValue(TlvInputStream stream, TlvCollection elements, TlvElement tlv) {
        tlv.value = stream.readBytes(tlv.length);
        elements.add(tlv);
    }

    /**
     * Nested elements land in the same map as their container, so a child whose tag repeats an
     * outer tag replaces it; the inner parse closes its own stream.
     */
    private void readNested(boolean uafExtensionPresent, TlvCollection elements, TlvElement tlv) throws IOException {
        elements.addAll((parse(new TlvInputStream(tlv.value), uafExtensionPresent)));
    }

    public TlvCollection parse(TlvInputStream stream, boolean uafExtensionPresent) throws IOException {

        TlvCollection elements = new TlvCollection();

        try {

            while (stream.available() > 0) {

                TlvElement tlv = new TlvElement();

                tlv.tag = TlvNumberReader.read(stream);
                tlv.length = TlvNumberReader.read(stream);

                if (tlv.tag == TlvTag.TAG_UAFV1_AUTH_ASSERTION.value) {
                    readValue(stream, elements, tlv);
                    readNested(uafExtensionPresent, elements, tlv);

                } else if (tlv.tag == TlvTag.TAG_UAFV1_SIGNED_DATA.value) {
                    readValue(stream, elements, tlv);
                    readNested(uafExtensionPresent, elements, tlv);

                } else if (tlv.tag == TlvTag.TAG_UAFV1_REG_ASSERTION.value) {
                    // The flag is set before the nested parse so that children read the larger
                    // fixed sizes. Being a parameter, it leaves the caller's flag unchanged, but
                    // later siblings at this level see it.
                    uafExtensionPresent = true;
                    readValue(stream, elements, tlv);
                    readNested(uafExtensionPresent, elements, tlv);

                } else if (tlv.tag == TlvTag.TAG_UAFV1_KRD.value) {
                    elements.add(tlv);
                    readValue(stream, elements, tlv);
                    readNested(uafExtensionPresent, elements, tlv);

                } else if (tlv.tag == TlvTag.TAG_AAID.value) {
                    readValue(stream, elements, tlv);

                } else if (tlv.tag == TlvTag.TAG_ASSERTION_INFO.value) {
                    // The declared length is ignored here: 7 bytes are read with the flag set and
                    // 5 without it.
                    if (uafExtensionPresent) {
                        tlv.value = stream.readBytes(7);
                    } else {
                        tlv.value = stream.readBytes(5);
                    }
                    elements.add(tlv);

                } else if (tlv.tag == TlvTag.TAG_AUTHENTICATOR_NONCE.value
                        || tlv.tag == TlvTag.TAG_FINAL_CHALLENGE_HASH.value) {
                    readValue(stream, elements, tlv);

                } else if (tlv.tag == TlvTag.TAG_TRANSACTION_CONTENT_HASH.value) {
                    // A zero length adds the element with a null value instead of reading an empty
                    // array.
                    if (tlv.length > 0) {
                        readValue(stream, elements, tlv);
                    } else {
                        elements.add(tlv);
                    }

                } else if (tlv.tag == TlvTag.TAG_KEYID.value) {
                    readValue(stream, elements, tlv);

                } else if (tlv.tag == TlvTag.TAG_COUNTERS.value) {
                    if (uafExtensionPresent) {
                        tlv.value = stream.readBytes(8);
                    } else {
                        tlv.value = stream.readBytes(4);
                    }
                    elements.add(tlv);

                } else if (tlv.tag == TlvTag.TAG_KEYID.value
                        || tlv.tag == TlvTag.TAG_PUB_KEY.value) {
                    readValue(stream, elements, tlv);

                } else if (tlv.tag == TlvTag.TAG_ATTESTATION_BASIC_FULL.value) {
                    // No bytes are read, so the items inside this element are parsed by the next
                    // loop passes at the same level.
                    elements.add(tlv);

                } else if (tlv.tag == TlvTag.TAG_SIGNATURE.value
                        || tlv.tag == TlvTag.TAG_ATTESTATION_CERT.value) {
                    readValue(stream, elements, tlv);

                } else if (tlv.tag == TlvTag.TAG_ATTESTATION_BASIC_SURROGATE.value) {
                    elements.add(tlv);

                } else {
                    // An unrecognised tag swallows all remaining bytes into value, so nothing
                    // after it at this level is parsed and the loop ends.
                    tlv.status = TlvTag.UAF_CMD_STATUS_ERR_UNKNOWN.value;
                    tlv.value = stream.readAll();
                    elements.add(tlv);
                }
            }

        } finally {
            // Closing in finally releases the stream even when a read throws.
            stream.close();
        }

        return elements;
    }
}
