/*
 * Declares a listener that receives an integer code, a byte array and an integer result.
 */
package app.fingerprint;

public interface FingerprintResultCallback {

	public void onCode(int code);

	public void onData(byte[] data);

	public void onResult(int what);

}
