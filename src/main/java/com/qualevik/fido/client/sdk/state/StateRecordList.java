/*
 * Collects StateRecord objects in insertion order and renders them as one bracketed text.
 */
package com.qualevik.fido.client.sdk.state;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StateRecordList implements Iterable<StateRecord> {
	/**
	 * Backed by an ArrayList, so iteration follows add order and duplicates are kept.
	 */
	private final List<StateRecord> records = new ArrayList<>();

	/**
	 * Package-private, so code outside the package can only read the list.
	 */
	void addRecord(StateRecord record) {
		this.records.add(record);
	}

	@Override
	@NonNull
	public Iterator<StateRecord> iterator() {
		// Hands out the ArrayList's own iterator, so calling its remove changes this list.
		return records.iterator();
	}

	public int size() {
		return records.size();
	}

	/**
	 * An empty list renders as "[]". Otherwise each record is wrapped between an opening text
	 * built by XOR steps and ']', and a two-character closing text follows the last record.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append('[');
		if (records.size() == 0) {
			builder.append(']');
		} else {
			for (StateRecord record : records) {
				char[] itemChars = new char[6];
				itemChars[0] = (char) (0x1f3 ^ 0x1f9);
				itemChars[4] = (char) (itemChars[0] ^ 0x2a);
				itemChars[2] = (char) (itemChars[0] ^ 0x2a);
				itemChars[5] = (char) (itemChars[2] ^ 0x7b);
				itemChars[3] = (char) (itemChars[5] ^ 0x7b);
				itemChars[1] = (char) (itemChars[2] ^ 0);
				builder.append(new String(itemChars).intern());
				builder.append(record.toString());
				builder.append(']');
			}
			char[] endChars = new char[2];
			endChars[0] = (char) (0xffff8aa8 ^ 0xffff8aa2);
			endChars[1] = (char) (endChars[0] ^ 0x57);
			builder.append(new String(endChars).intern());
		}
		return builder.toString();
	}
}
