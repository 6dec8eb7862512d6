/*
 * Shares one constant tag string, "CDEM1", with any type that references this interface.
 */
package app.crypto.keys;

public interface Constants {
	String tag = "C" + "D" + "E" + "M" + "1";
}
