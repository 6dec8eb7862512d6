/*
 * Holds two-digit string status codes as constants. CODE_00 and CODE_00_ALT share "00", and
 * CODE_99 and CODE_99_ALT share "99", so a switch cannot list both names of a pair.
 */
package com.brilalix.com.utils.image;

public class StatusCodes {
	public static final String CODE_00 = "00";
	public static final String CODE_90 = "90";
	public static final String CODE_91 = "91";
	public static final String CODE_92 = "92";
	public static final String CODE_93 = "93";
	public static final String CODE_94 = "94";
	public static final String CODE_95 = "95";
	public static final String CODE_96 = "96";
	public static final String CODE_97 = "97";
	public static final String CODE_99 = "99";
	public static final String CODE_50 = "50";

	public static final String CODE_00_ALT = "00";
	public static final String CODE_99_ALT = "99";
}
