/*
 * Gathers parsed TLV elements in a map keyed by tag and renders them as one string.
 */
package com.qualevik.fido.client.sdk.tlv;

import java.util.HashMap;
import java.util.Map;

public class TlvCollection {

    /**
     * Because the map is keyed by tag, a second element with the same tag, whether added directly
     * or merged through addAll, replaces the first.
     */
    private Map<Integer, TlvElement> elements = new HashMap<Integer, TlvElement>();

    
    /**
     * Returns the live map, so changes made through it alter the collection.
     */
    public Map<Integer, TlvElement> getElements() {
        return elements;
    }

    public void add(TlvElement e) {
        elements.put(e.tag, e);
    }

    public void addAll(TlvCollection col) {
        elements.putAll(col.getElements());
    }

    @Override
    public String toString() {
        StringBuilder elementsString = new StringBuilder();

        // HashMap iteration order is unspecified, so the order of elements in the string is not
        // fixed.
        for (Map.Entry<Integer, TlvElement> entry : elements.entrySet()) {
            char[] entryChars = new char[2];
            entryChars[0] = (char) (0x62d5 ^ 0x62f9);
            entryChars[1] = (char) (entryChars[0] ^ 0xc);
            elementsString.append(new String(entryChars).intern())
                    .append(entry.getValue().toString());
        }

        // substring(1) drops the first character of the first separator before wrapping; an empty
        // collection instead returns a fixed two-character string.
        if (elementsString.length() > 0) {
            char[] leadingChars = {(char) (0x9e8 ^ 0x993)};
            char[] trailingChars = {(char) (0xffff970e ^ 0xffff9773)};
            return new String(leadingChars).intern()
                    + elementsString.substring(1)
                    + new String(trailingChars).intern();
        }

        char[] fallbackChars = new char[2];
        fallbackChars[1] = (char) (0xd1d ^ 0xd60);
        fallbackChars[0] = (char) (fallbackChars[1] ^ 6);
        return new String(fallbackChars).intern();
    }

}
