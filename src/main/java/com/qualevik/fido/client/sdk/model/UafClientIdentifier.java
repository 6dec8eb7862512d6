/*
 * Holds a client's vendor string and Version, either given directly or parsed out of a single
 * user-agent style string, and can format them back into one string. Parsing splits the input
 * twice on separators assembled at run time from constants. It checks the shape of each part and
 * turns any mismatch into a RuntimeException through fail.
 */
package com.qualevik.fido.client.sdk.model;

/**
 * This class holds the unique client identifier (application/version) of the application
 * using the Client API.
 */

public class UafClientIdentifier
{
	private String clientVendor;
	private Version clientVersion;
	
	public UafClientIdentifier()
	{
		super();
	}
	
	/**
	 * Precondition: userAgent is non-null, or split throws a NullPointerException. The first split
	 * must give exactly two pieces, a non-empty vendor and a remainder of at least four
	 * characters. The remainder's first character is then dropped before the version is split.
	 */
	public UafClientIdentifier( String userAgent )
	{
		super();
		
		char[] vendorSeparatorChars = {(char) (0xffffa25d ^ 0xffffa267)};
		// String.split treats the built separator as a regular expression and drops trailing empty
		// pieces, so an input ending in the separator yields fewer pieces and fails the count
		// check.
		String uaf[] = userAgent.split(new String(vendorSeparatorChars).intern());
		
		if( uaf.length != 2 ||
		    uaf[0].length() == 0 ||
		    uaf[1].length() < 4 ) {
			fail( userAgent, null );
		}
		
		String clientVendor = uaf[0];
		
		String clientVersion = uaf[1].substring( 1 );
		
		char[] versionSeparatorChars = new char[2];
		versionSeparatorChars[1] = (char) (0xffffecc8 ^ 0xffffece6);
		versionSeparatorChars[0] = (char) (versionSeparatorChars[1] ^ 0x72);
		uaf = clientVersion.split(new String(versionSeparatorChars).intern());

		// Exactly a major piece and a minor piece are required; one piece or three pieces both end
		// in fail.
		if( uaf.length != 2 ) {
			fail( userAgent, null );
		}
		
		// Initialised to zero only because Java's definite-assignment rule cannot see that fail
		// always throws; these zeros are never stored.
		int major = 0;
		int minor = 0;
		// Any parse error, such as a non-numeric piece or a number beyond int range, is passed to
		// fail as the cause.
		try {
			major = Integer.parseInt( uaf[0] );
			minor = Integer.parseInt( uaf[1] );
		}
		catch( Exception e ) {
			fail( userAgent, e );
		}
		
		this.clientVendor = clientVendor;
		this.clientVersion = new Version( major, minor );
	}
	
	public UafClientIdentifier( String clientVendor, Version clientVersion )
	{
		super();
		
		this.clientVendor = clientVendor;
		this.clientVersion = clientVersion;
	}
	
	/**
	 * Always throws. The message is a fixed prefix assembled from constants followed by the raw
	 * userAgent, and e, which may be null, becomes the cause.
	 */
	private void fail( String userAgent, Exception e ) {
		char[] messageChars = new char[38];
		messageChars[8] = (char) (0x671d ^ 0x6748);
		messageChars[37] = (char) (messageChars[8] ^ 0x75);
		messageChars[36] = (char) (messageChars[8] ^ 0x6f);
		messageChars[17] = (char) (messageChars[36] ^ 0x4e);
		messageChars[4] = (char) (messageChars[36] ^ 0x56);
		messageChars[16] = (char) (messageChars[36] ^ 0x54);
		messageChars[28] = (char) (messageChars[8] ^ 0x27);
		messageChars[6] = (char) (messageChars[28] ^ 0x16);
		messageChars[14] = (char) (messageChars[37] ^ 0x49);
		messageChars[33] = (char) (messageChars[36] ^ 0x53);
		messageChars[10] = (char) (messageChars[8] ^ 0x13);
		messageChars[0] = (char) (messageChars[4] ^ 0x25);
		messageChars[15] = (char) (messageChars[10] ^ 0x23);
		messageChars[34] = (char) (messageChars[14] ^ 7);
		messageChars[18] = (char) (messageChars[16] ^ 0x4e);
		messageChars[35] = (char) (messageChars[0] ^ 0x2e);
		messageChars[11] = (char) (messageChars[28] ^ 0x52);
		messageChars[1] = (char) (messageChars[16] ^ 0);
		messageChars[9] = (char) (messageChars[34] ^ 0x2f);
		messageChars[2] = (char) (messageChars[35] ^ 0x11);
		messageChars[22] = (char) (messageChars[8] ^ 0x3b);
		messageChars[26] = (char) (messageChars[17] ^ 0x1d);
		messageChars[21] = (char) (messageChars[37] ^ 0x45);
		messageChars[31] = (char) (messageChars[4] ^ 0x18);
		messageChars[7] = (char) (messageChars[9] ^ 0x61);
		messageChars[24] = (char) (messageChars[6] ^ 0xd);
		messageChars[20] = (char) (messageChars[35] ^ 3);
		messageChars[32] = (char) (messageChars[2] ^ 4);
		messageChars[29] = (char) (messageChars[1] ^ 0x4e);
		messageChars[27] = (char) (messageChars[11] ^ 0x45);
		messageChars[5] = (char) (messageChars[0] ^ 0x20);
		messageChars[13] = (char) (messageChars[5] ^ 5);
		messageChars[30] = (char) (messageChars[31] ^ 7);
		messageChars[19] = (char) (messageChars[33] ^ 0);
		messageChars[3] = (char) (messageChars[31] ^ 0x15);
		messageChars[25] = (char) (messageChars[14] ^ 0xf);
		messageChars[23] = (char) (messageChars[27] ^ 0x11);
		messageChars[12] = (char) (messageChars[7] ^ 0x43);
		String s = new String(messageChars).intern();
		throw new RuntimeException( s + userAgent, e );
	}
	
	public String getClientVendor()
	{
		return this.clientVendor;
	}
	
	public Version getClientVersion()
	{
		return this.clientVersion;
	}
	
	public void setClientVendor( String clientVendor )
	{
		this.clientVendor = clientVendor;
	}
	
	public void setClientVersion( Version clientVersion )
	{
		this.clientVersion = clientVersion;
	}
	
	/**
	 * Rebuilds one string as vendor, a two-character separator, major, a one-character separator
	 * and minor; a null clientVersion throws a NullPointerException.
	 */
	public String toString() 
	{
		char[] vendorSeparatorChars = new char[2];
		vendorSeparatorChars[1] = (char) (0x6e69 ^ 0x6e1f);
		vendorSeparatorChars[0] = (char) (vendorSeparatorChars[1] ^ 0x4c);
		char[] versionSeparatorChars = {(char) (0x4e69 ^ 0x4e47)};
		return this.clientVendor + new String(vendorSeparatorChars).intern() + this.clientVersion.major
				+ new String(versionSeparatorChars).intern() + this.clientVersion.minor;
	}
}
