package com.nortato;
import android.text.TextUtils;
import com.nortato.utils.BOCLFUtils;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadCertManager {

    private static DownloadCallback downloadCallback;

    private static Map<String, X509Certificate> certMap;


    /**
     * Returns the certificates in certMap whose subject-name field equals the URL's domain, or an
     * empty list when isValidUrl rejects the URL or certMap is null.
     */
    private static List<Certificate> getCertificatesForUrl(String urlString) {
        List<Certificate> certificates = new ArrayList<>();
        if (DownloadCertManager.isValidUrl(urlString)) {
            String rootDomain = BOCLFUtils.getDomainFromValidUrl(urlString);
            if (certMap != null && certMap.keySet() != null) {
                for (String key : certMap.keySet()) {
                    String certSb = certMap.get(key).getSubjectDN().getName();
                    char[] parseNames = new char[3];
                    parseNames[1] = (char) (0x7f78 ^ 0x7f36);
                    parseNames[2] = (char) (parseNames[1] ^ 0x73);
                    parseNames[0] = (char) (parseNames[1] ^ 0xd);
                    String skName = new String(parseNames).intern();
                    int indexSk = certSb.indexOf(skName);
                    int indexName = certSb.indexOf(skName) + 3;
                    char[] toParseName = {(char) (0xffff9d58 ^ 0xffff9d74)};
                    String endName = new String(toParseName).intern();
                    // The field runs from just after the three-character marker to the next
                    // terminator; each subject name must contain both, or substring throws.
                    String domainName = certSb.substring(indexSk + 3, certSb.indexOf(endName, indexName));
                    // Exact, case-sensitive match; an empty domain matches nothing.
                    if (!TextUtils.isEmpty(rootDomain) && rootDomain.equals(domainName)) {
                        certificates.add(certMap.get(key));
                    }
                }
            }
        }
        return certificates;
    }


    private static final boolean isValidUrl(String urlString) {
        return checkDomainCert(urlString, false);
    }
}
