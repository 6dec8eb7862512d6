package com.nortato.string;

/**
 * Prompts of the launch dialogs. StringUtils.initString replaces them from the bundled language
 * pack; these are the texts used when the pack has none for the language.
 */
public class LangString {
    public static String network_prompt = "Network unavailable. Please check your connection.";
    public static String root_prompt = "This device appears to be rooted.";
    public static String os_prompt = "This OS version is not supported.";
    public static String certs_failed = "Certificate verification failed.";
    public static String certs_failed_toupdate = "Certificate verification failed. Please update the app.";
    public static String cert_not_exist = "No certificate for this server.";
    public static String upgrade_installapp = "A new version is available. Install it now?";
    public static String common_affirm = "OK";
    public static String common_cancel = "Cancel";
    public static String common_retry = "Retry";
    public static String common_llater = "Later";
    public static String common_yesna = "Yes";
}
