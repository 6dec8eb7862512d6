package com.qualevik.sdk.crypto.cipher;

import java.io.InputStream;
import java.io.OutputStream;

public interface Codec {

	String encode(byte[] data) throws CodecException;

	byte[] decode(String data) throws CodecException;

	void encrypt(String plainText, OutputStream os) throws CodecException;

	String decrypt(InputStream is) throws CodecException;
}
