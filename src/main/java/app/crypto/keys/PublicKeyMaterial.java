/*
 * Adds a public key and a settable signature to KeyMaterial. The one-argument constructor skips
 * the base checks, leaving key type 0 and no key bytes.
 */
package app.crypto.keys;

import androidx.annotation.NonNull;

import java.security.PublicKey;

/**
 * {@link KeyMaterial} with a public key and an optional signature.
 */
public class PublicKeyMaterial extends KeyMaterial {
	private PublicKey publicKey;
	private byte[] signature;

	public PublicKeyMaterial(int keyType, @NonNull byte[] keyBytes, @NonNull PublicKey publicKey) {
		super(keyType, keyBytes);
		this.publicKey = publicKey;
	}

	public PublicKeyMaterial(@NonNull PublicKey publicKey) {
		this.publicKey = publicKey;
	}

	public byte[] getSignature() {
		return signature;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	/**
	 * The signature stays null until set here.
	 */
	public void setSignature(byte[] signature) {
		this.signature = signature;
	}
}
