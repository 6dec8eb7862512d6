package app.reminder;

import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Without an expected name any leaf passes. Otherwise the leaf's subject must equal it, either as a
 * whole distinguished name or as its common name.
 */
public class CertificateNameVerifier implements CertificateNameCheck {

    @Override
    public boolean verifyName(X509Certificate certificate, String expectedName) {
        if (expectedName == null) {
            return true;
        }
        String subject = certificate.getSubjectX500Principal().getName();
        if (subject.equals(expectedName)) {
            return true;
        }
        // Each match is one RDN; a backslash and the character after it (an escaped comma) stay in its value.
        Matcher parts = Pattern.compile("(?:\\\\.|[^,\\\\])+").matcher(subject);
        while (parts.find()) {
            String rdn = parts.group().trim();
            if (rdn.startsWith("CN=") && rdn.substring(3).equals(expectedName)) {
                return true;
            }
        }
        return false;
    }
}
