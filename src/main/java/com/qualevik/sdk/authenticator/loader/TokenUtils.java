package com.qualevik.sdk.authenticator.loader;

public class TokenUtils {
	
	/**
	 * Returns true if the tokens string contains the token
	 * 
	 * @param tokens the tokens string - can be null
	 * @param token the token to look for
	 * @return whether the tokens string contains the token
	 */
	public static boolean containsToken(String tokens, String token) {
		if (tokens != null && tokens.length() > 0) {
			char[] separatorChars = {(char)(0x1782 ^ 0x17ae)};
			String[] parts = tokens.split(new String(separatorChars).intern());
			for (String part : parts) {
				if (part.equals(token)) {
					return true;
				}
			}
		}
		return false;
	}
}
