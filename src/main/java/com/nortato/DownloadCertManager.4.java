package com.nortato;

import android.content.Context;
import com.nortato.utils.BOCLFLogUtil;
import com.nortato.utils.BOCLFUtils;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Manages pinning certificates for a set of URLs. All state is static, so each runTask call
 * replaces the lists left by the previous call.
 */
public class DownloadCertManager {

	private static final String TAG;
	private static Context context;
	private static HashMap<String, Boolean> domainStates;
	private static CertFetchTask pinningTask;
	private static CertFetchTask3 certFetchTask;
	private static DownloadCallback downloadCallback;
	private static boolean certListDownloaded;
	private static List<String> certNames;
	private static List<Certificate> certificates;
	private static List<Certificate> fallbackCertificates;

	/**
	 * Of these, runTask itself only calls onStart, onCertificatesLoaded and onComplete.
	 */
	public interface DownloadCallback {
		void onCertificatesLoaded(List<Certificate> certificates);
		void onComplete();
		void onStart();
		void onCertListError(Exception e);
		void onCertFetchError(Exception e);
		void onFinish();
	}

	/**
	 * Splits the URLs into three groups: those served from isDomainTrusted, those served from
	 * stored certificates, and those that need a fetch task. A null or empty urlList leaves
	 * certNames empty, so no callback is invoked at all. callback must be non-null on every path
	 * that reaches it.
	 */
	public static void runTask(DownloadCallback callback, List<String> urlList) {

		// Both lists are reset here, so certificates from an earlier run never leak into this
		// one's results.
		certNames = new ArrayList<>();
		certificates = new ArrayList<>();

		if (null != urlList && 0 < urlList.size()) {
			for (String url : urlList) {
				// URLs already starting with HTTPS are kept as given; others go through
				// appendHTTPS. Every later lookup uses the normalised form.
				certNames.add(BOCLFUtils.isUrlStartsWithHTTPS(url) ? url : BOCLFUtils.appendHTTPS(url));
			}
		}

		// divider line written before and after each log message
		char[] dividerChars = new char[49];
		// Every other index is copied from this one through XOR with 0, so the divider is one
		// character repeated 49 times.
		dividerChars[2] = (char) (0x3013 ^ 0x302e);
		dividerChars[35] = (char) (dividerChars[2] ^ 0);
		dividerChars[36] = (char) (dividerChars[35] ^ 0);
		dividerChars[13] = (char) (dividerChars[36] ^ 0);
		dividerChars[8] = (char) (dividerChars[2] ^ 0);
		dividerChars[3] = (char) (dividerChars[36] ^ 0);
		dividerChars[11] = (char) (dividerChars[3] ^ 0);
		dividerChars[21] = (char) (dividerChars[3] ^ 0);
		dividerChars[46] = (char) (dividerChars[21] ^ 0);
		dividerChars[26] = (char) (dividerChars[21] ^ 0);
		dividerChars[25] = (char) (dividerChars[36] ^ 0);
		dividerChars[32] = (char) (dividerChars[11] ^ 0);
		dividerChars[15] = (char) (dividerChars[3] ^ 0);
		dividerChars[31] = (char) (dividerChars[3] ^ 0);
		dividerChars[0] = (char) (dividerChars[31] ^ 0);
		dividerChars[48] = (char) (dividerChars[35] ^ 0);
		dividerChars[39] = (char) (dividerChars[8] ^ 0);
		dividerChars[22] = (char) (dividerChars[3] ^ 0);
		dividerChars[43] = (char) (dividerChars[25] ^ 0);
		dividerChars[44] = (char) (dividerChars[46] ^ 0);
		dividerChars[10] = (char) (dividerChars[3] ^ 0);
		dividerChars[23] = (char) (dividerChars[48] ^ 0);
		dividerChars[45] = (char) (dividerChars[21] ^ 0);
		dividerChars[5] = (char) (dividerChars[35] ^ 0);
		dividerChars[33] = (char) (dividerChars[26] ^ 0);
		dividerChars[37] = (char) (dividerChars[46] ^ 0);
		dividerChars[19] = (char) (dividerChars[2] ^ 0);
		dividerChars[12] = (char) (dividerChars[3] ^ 0);
		dividerChars[7] = (char) (dividerChars[48] ^ 0);
		dividerChars[14] = (char) (dividerChars[44] ^ 0);
		dividerChars[47] = (char) (dividerChars[14] ^ 0);
		dividerChars[34] = (char) (dividerChars[8] ^ 0);
		dividerChars[9] = (char) (dividerChars[26] ^ 0);
		dividerChars[29] = (char) (dividerChars[26] ^ 0);
		dividerChars[18] = (char) (dividerChars[25] ^ 0);
		dividerChars[30] = (char) (dividerChars[15] ^ 0);
		dividerChars[41] = (char) (dividerChars[21] ^ 0);
		dividerChars[20] = (char) (dividerChars[46] ^ 0);
		dividerChars[38] = (char) (dividerChars[3] ^ 0);
		dividerChars[6] = (char) (dividerChars[5] ^ 0);
		dividerChars[16] = (char) (dividerChars[9] ^ 0);
		dividerChars[1] = (char) (dividerChars[2] ^ 0);
		dividerChars[42] = (char) (dividerChars[8] ^ 0);
		dividerChars[28] = (char) (dividerChars[46] ^ 0);
		dividerChars[24] = (char) (dividerChars[41] ^ 0);
		dividerChars[17] = (char) (dividerChars[47] ^ 0);
		dividerChars[40] = (char) (dividerChars[11] ^ 0);
		dividerChars[27] = (char) (dividerChars[0] ^ 0);
		dividerChars[4] = (char) (dividerChars[24] ^ 0);
		String logDivider = new String(dividerChars).intern();

		// Names are removed from certNames as they are satisfied. The emptiness checks further
		// down therefore mean "every domain was resolved".
		if (null != certNames && 0 < certNames.size()) {
			// Keyed by string, so certificates for the same key from several trusted domains
			// collapse into one. The later putAll wins.
			HashMap<String, Certificate> certMap = new HashMap<>();
			Iterator<String> iter = certNames.iterator();
			String domain;
			while (iter.hasNext()) {
				domain = iter.next();
				if (DownloadCertManager.isDomainTrusted(domain)) {
					certMap.putAll(DownloadCertManager.getCertsForDomain(domain));
					// Removal goes through the iterator because removing from the list directly
					// inside the loop would throw ConcurrentModificationException.
					iter.remove();
				}
			}
			if(!certMap.isEmpty()){
				Set<String> urlKeys = certMap.keySet();
				// Iterates in HashMap order, so certificates are not in urlList order.
				for (String urlKey : urlKeys) {
					certificates.add(certMap.get(urlKey));
				}
			}

			// Every domain was trusted. The result is delivered immediately and the fallback path
			// is skipped entirely.
			if (0 == certNames.size()) {
				BOCLFLogUtil.v(TAG, logDivider);
				char[] messageChars = new char[74];
				messageChars[30] = (char) (0x41f3 ^ 0x41c8);
				messageChars[54] = (char) (messageChars[30] ^ 0x5a);
				messageChars[43] = (char) (messageChars[54] ^ 2);
				messageChars[40] = (char) (messageChars[30] ^ 0x4f);
				messageChars[38] = (char) (messageChars[40] ^ 0x10);
				messageChars[1] = (char) (messageChars[40] ^ 6);
				messageChars[15] = (char) (messageChars[54] ^ 2);
				messageChars[20] = (char) (messageChars[30] ^ 0x5e);
				messageChars[55] = (char) (messageChars[15] ^ 7);
				messageChars[32] = (char) (messageChars[15] ^ 0xd);
				messageChars[65] = (char) (messageChars[15] ^ 0x17);
				messageChars[63] = (char) (messageChars[32] ^ 7);
				messageChars[51] = (char) (messageChars[38] ^ 0xa);
				messageChars[37] = (char) (messageChars[15] ^ 6);
				messageChars[49] = (char) (messageChars[63] ^ 6);
				messageChars[12] = (char) (messageChars[49] ^ 0x4f);
				messageChars[41] = (char) (messageChars[40] ^ 0x1b);
				messageChars[21] = (char) (messageChars[30] ^ 0x49);
				messageChars[60] = (char) (messageChars[49] ^ 0x1b);
				messageChars[29] = (char) (messageChars[65] ^ 0x1a);
				messageChars[44] = (char) (messageChars[12] ^ 0x41);
				messageChars[69] = (char) (messageChars[40] ^ 0x17);
				messageChars[61] = (char) (messageChars[40] ^ 0x54);
				messageChars[34] = (char) (messageChars[63] ^ 0x49);
				messageChars[22] = (char) (messageChars[21] ^ 6);
				messageChars[7] = (char) (messageChars[54] ^ 0x15);
				messageChars[64] = (char) (messageChars[22] ^ 7);
				messageChars[59] = (char) (messageChars[22] ^ 6);
				messageChars[36] = (char) (messageChars[59] ^ 0x17);
				messageChars[8] = (char) (messageChars[29] ^ 0xd);
				messageChars[48] = (char) (messageChars[29] ^ 0xa);
				messageChars[71] = (char) (messageChars[69] ^ 0x11);
				messageChars[57] = (char) (messageChars[20] ^ 6);
				messageChars[56] = (char) (messageChars[37] ^ 0x45);
				messageChars[16] = (char) (messageChars[37] ^ 4);
				messageChars[25] = (char) (messageChars[20] ^ 0xa);
				messageChars[9] = (char) (messageChars[34] ^ 0x48);
				messageChars[23] = (char) (messageChars[54] ^ 0x41);
				messageChars[68] = (char) (messageChars[8] ^ 0x43);
				messageChars[2] = (char) (messageChars[41] ^ 3);
				messageChars[10] = (char) (messageChars[16] ^ 4);
				messageChars[4] = (char) (messageChars[57] ^ 0x43);
				messageChars[70] = (char) (messageChars[37] ^ 0);
				messageChars[3] = (char) (messageChars[56] ^ 0x53);
				messageChars[42] = (char) (messageChars[36] ^ 0x45);
				messageChars[27] = (char) (messageChars[49] ^ 0xe);
				messageChars[58] = (char) (messageChars[3] ^ 0x16);
				messageChars[33] = (char) (messageChars[42] ^ 0x4f);
				messageChars[13] = (char) (messageChars[27] ^ 0xd);
				messageChars[72] = (char) (messageChars[51] ^ 0x1a);
				messageChars[52] = (char) (messageChars[34] ^ 0x4c);
				messageChars[6] = (char) (messageChars[34] ^ 0x41);
				messageChars[18] = (char) (messageChars[3] ^ 0x53);
				messageChars[26] = (char) (messageChars[25] ^ 2);
				messageChars[45] = (char) (messageChars[59] ^ 0x1e);
				messageChars[50] = (char) (messageChars[52] ^ 0x1b);
				messageChars[24] = (char) (messageChars[50] ^ 0x13);
				messageChars[35] = (char) (messageChars[26] ^ 3);
				messageChars[66] = (char) (messageChars[7] ^ 0x54);
				messageChars[14] = (char) (messageChars[49] ^ 0);
				messageChars[53] = (char) (messageChars[1] ^ 0x1d);
				messageChars[46] = (char) (messageChars[25] ^ 3);
				messageChars[11] = (char) (messageChars[48] ^ 0x17);
				messageChars[28] = (char) (messageChars[45] ^ 5);
				messageChars[5] = (char) (messageChars[3] ^ 0x1e);
				messageChars[62] = (char) (messageChars[46] ^ 0);
				messageChars[47] = (char) (messageChars[44] ^ 0x41);
				messageChars[73] = (char) (messageChars[10] ^ 0x16);
				messageChars[17] = (char) (messageChars[56] ^ 0x4c);
				messageChars[0] = (char) (messageChars[58] ^ 0x10);
				messageChars[19] = (char) (messageChars[22] ^ 0x17);
				messageChars[67] = (char) (messageChars[60] ^ 0x52);
				messageChars[31] = (char) (messageChars[49] ^ 0x4f);
				messageChars[39] = (char) (messageChars[38] ^ 0x44);
				BOCLFLogUtil.v(TAG, new String(messageChars).intern());
				BOCLFLogUtil.v(TAG, logDivider);
				callback.onCertificatesLoaded(certificates);
				callback.onComplete();
				return;
			}
		}

		// Reset before the second phase, so only domains resolved in this call contribute.
		fallbackCertificates = new ArrayList<>();
		if (null != certNames && 0 < certNames.size()) {

			// On the first run the cert list is fetched instead. Domains still in certNames are
			// not matched against stored certificates during this call.
			if (!DownloadCertManager.isCertListDownloaded()) {
				BOCLFLogUtil.v(TAG, logDivider);
				char[] messageChars = new char[24];
				messageChars[1] = (char) (0xffffbd24 ^ 0xffffbd4b);
				messageChars[22] = (char) (messageChars[1] ^ 0x41);
				messageChars[20] = (char) (messageChars[22] ^ 0x5a);
				messageChars[18] = (char) (messageChars[1] ^ 6);
				messageChars[5] = (char) (messageChars[18] ^ 6);
				messageChars[10] = (char) (messageChars[22] ^ 0x49);
				messageChars[6] = (char) (messageChars[10] ^ 6);
				messageChars[3] = (char) (messageChars[20] ^ 0x1a);
				messageChars[13] = (char) (messageChars[18] ^ 0xc);
				messageChars[7] = (char) (messageChars[5] ^ 0xb);
				messageChars[4] = (char) (messageChars[22] ^ 0x42);
				messageChars[8] = (char) (messageChars[5] ^ 6);
				messageChars[9] = (char) (messageChars[3] ^ 0);
				messageChars[14] = (char) (messageChars[3] ^ 0x1c);
				messageChars[0] = (char) (messageChars[13] ^ 1);
				messageChars[12] = (char) (messageChars[3] ^ 0xd);
				messageChars[21] = (char) (messageChars[9] ^ 0x40);
				messageChars[2] = (char) (messageChars[7] ^ 0x13);
				messageChars[15] = (char) (messageChars[14] ^ 6);
				messageChars[23] = (char) (messageChars[20] ^ 0x5a);
				messageChars[19] = (char) (messageChars[2] ^ 4);
				messageChars[16] = (char) (messageChars[12] ^ 0x43);
				messageChars[17] = (char) (messageChars[1] ^ 3);
				messageChars[11] = (char) (messageChars[7] ^ 0x44);
				BOCLFLogUtil.v(TAG, new String(messageChars).intern());
				BOCLFLogUtil.v(TAG, logDivider);
				// Set before the task starts, so any later runTask call takes the else branch even
				// while this task is still running.
				certListDownloaded = true;
				// Runs before pinningTask is overwritten, while the field still refers to any
				// earlier task.
				DownloadCertManager.cancelDownloadCertListTask();
				pinningTask = new CertFetchTask(callback);
				pinningTask.execute();
				return;

			} else {
				boolean shouldExecuteTask = false;
				Iterator<String> iter = certNames.iterator();
				String domain;
				while (iter.hasNext()) {
					domain = iter.next();
					if (DownloadCertManager.hasCertificate(domain)) {
						// A domain that has a certificate but fails isValidUrl stays in certNames.
						// It is later handed to CertFetchTask3.
						if (DownloadCertManager.isValidUrl(domain)) {
							fallbackCertificates.addAll(DownloadCertManager.getCertificatesForUrl(domain));
							iter.remove();
						}
					} else {
						BOCLFLogUtil.v(TAG, logDivider);
						// The log line is prefix + domain + suffix, so the domain appears verbatim
						// between two fixed texts.
						char[] prefixChars = new char[3];
						prefixChars[2] = (char) (0xffffa0c6 ^ 0xffffa0aa);
						prefixChars[1] = (char) (prefixChars[2] ^ 0x1e);
						prefixChars[0] = (char) (prefixChars[1] ^ 7);
						String prefix = new String(prefixChars).intern();
						char[] suffixChars = new char[84];
						suffixChars[48] = (char) (0xffff91a9 ^ 0xffff9187);
						suffixChars[18] = (char) (suffixChars[48] ^ 0xe);
						suffixChars[11] = (char) (suffixChars[48] ^ 0x5b);
						suffixChars[49] = (char) (suffixChars[18] ^ 0x53);
						suffixChars[55] = (char) (suffixChars[49] ^ 0x1f);
						suffixChars[25] = (char) (suffixChars[49] ^ 0x1c);
						suffixChars[70] = (char) (suffixChars[11] ^ 0x1b);
						suffixChars[72] = (char) (suffixChars[49] ^ 0xb);
						suffixChars[8] = (char) (suffixChars[70] ^ 0);
						suffixChars[33] = (char) (suffixChars[70] ^ 0xb);
						suffixChars[83] = (char) (suffixChars[55] ^ 0x42);
						suffixChars[46] = (char) (suffixChars[48] ^ 0x5d);
						suffixChars[29] = (char) (suffixChars[8] ^ 0x4e);
						suffixChars[58] = (char) (suffixChars[18] ^ 0x41);
						suffixChars[69] = (char) (suffixChars[8] ^ 1);
						suffixChars[60] = (char) (suffixChars[11] ^ 0x19);
						suffixChars[23] = (char) (suffixChars[70] ^ 0x4e);
						suffixChars[5] = (char) (suffixChars[25] ^ 0x1b);
						suffixChars[21] = (char) (suffixChars[18] ^ 0x54);
						suffixChars[7] = (char) (suffixChars[49] ^ 0x1a);
						suffixChars[59] = (char) (suffixChars[46] ^ 0x1f);
						suffixChars[64] = (char) (suffixChars[25] ^ 0x2c);
						suffixChars[16] = (char) (suffixChars[49] ^ 0x1a);
						suffixChars[53] = (char) (suffixChars[59] ^ 5);
						suffixChars[52] = (char) (suffixChars[53] ^ 0x1e);
						suffixChars[79] = (char) (suffixChars[29] ^ 0x54);
						suffixChars[22] = (char) (suffixChars[70] ^ 6);
						suffixChars[24] = (char) (suffixChars[7] ^ 5);
						suffixChars[1] = (char) (suffixChars[70] ^ 0x1d);
						suffixChars[63] = (char) (suffixChars[22] ^ 6);
						suffixChars[17] = (char) (suffixChars[79] ^ 0x1a);
						suffixChars[80] = (char) (suffixChars[59] ^ 4);
						suffixChars[31] = (char) (suffixChars[69] ^ 0x4f);
						suffixChars[39] = (char) (suffixChars[72] ^ 0x1b);
						suffixChars[30] = (char) (suffixChars[1] ^ 0x55);
						suffixChars[34] = (char) (suffixChars[11] ^ 7);
						suffixChars[51] = (char) (suffixChars[53] ^ 0x49);
						suffixChars[61] = (char) (suffixChars[29] ^ 0);
						suffixChars[19] = (char) (suffixChars[25] ^ 0xd);
						suffixChars[50] = (char) (suffixChars[64] ^ 0x2c);
						suffixChars[71] = (char) (suffixChars[11] ^ 0x30);
						suffixChars[67] = (char) (suffixChars[80] ^ 0x1c);
						suffixChars[44] = (char) (suffixChars[25] ^ 3);
						suffixChars[10] = (char) (suffixChars[61] ^ 0x4c);
						suffixChars[36] = (char) (suffixChars[46] ^ 0x16);
						suffixChars[82] = (char) (suffixChars[53] ^ 0xd);
						suffixChars[26] = (char) (suffixChars[52] ^ 0x14);
						suffixChars[68] = (char) (suffixChars[39] ^ 0x2d);
						suffixChars[37] = (char) (suffixChars[22] ^ 0x1a);
						suffixChars[47] = (char) (suffixChars[50] ^ 0x1b);
						suffixChars[28] = (char) (suffixChars[64] ^ 0x2f);
						suffixChars[0] = (char) (suffixChars[19] ^ 0xb);
						suffixChars[65] = (char) (suffixChars[18] ^ 0x45);
						suffixChars[32] = (char) (suffixChars[67] ^ 7);
						suffixChars[56] = (char) (suffixChars[23] ^ 0);
						suffixChars[43] = (char) (suffixChars[31] ^ 0);
						suffixChars[77] = (char) (suffixChars[30] ^ 0x4b);
						suffixChars[57] = (char) (suffixChars[18] ^ 0x43);
						suffixChars[13] = (char) (suffixChars[71] ^ 0x20);
						suffixChars[9] = (char) (suffixChars[5] ^ 0x17);
						suffixChars[41] = (char) (suffixChars[43] ^ 0x52);
						suffixChars[76] = (char) (suffixChars[22] ^ 0x48);
						suffixChars[81] = (char) (suffixChars[31] ^ 0x4f);
						suffixChars[74] = (char) (suffixChars[57] ^ 0x10);
						suffixChars[4] = (char) (suffixChars[74] ^ 0x1c);
						suffixChars[54] = (char) (suffixChars[83] ^ 0x42);
						suffixChars[78] = (char) (suffixChars[7] ^ 0xc);
						suffixChars[2] = (char) (suffixChars[34] ^ 0x52);
						suffixChars[15] = (char) (suffixChars[55] ^ 0x4c);
						suffixChars[66] = (char) (suffixChars[19] ^ 0x10);
						suffixChars[14] = (char) (suffixChars[10] ^ 8);
						suffixChars[27] = (char) (suffixChars[57] ^ 2);
						suffixChars[38] = (char) (suffixChars[13] ^ 0x45);
						suffixChars[45] = (char) (suffixChars[7] ^ 0);
						suffixChars[20] = (char) (suffixChars[14] ^ 0xb);
						suffixChars[42] = (char) (suffixChars[67] ^ 0);
						suffixChars[6] = (char) (suffixChars[44] ^ 0x4c);
						suffixChars[12] = (char) (suffixChars[19] ^ 6);
						suffixChars[73] = (char) (suffixChars[70] ^ 7);
						suffixChars[3] = (char) (suffixChars[59] ^ 2);
						suffixChars[40] = (char) (suffixChars[27] ^ 4);
						suffixChars[62] = (char) (suffixChars[30] ^ 0x49);
						suffixChars[75] = (char) (suffixChars[74] ^ 7);
						suffixChars[35] = (char) (suffixChars[29] ^ 0x56);
						BOCLFLogUtil.v(TAG, prefix + domain + new String(suffixChars).intern());
						BOCLFLogUtil.v(TAG, logDivider);
						shouldExecuteTask = true;
						// Stops at the first domain without a certificate. Names after it are
						// neither checked nor removed. Fallback certificates gathered so far are
						// not delivered on this path.
						break;
					}
				}

				if (shouldExecuteTask) {
					// Only onStart is called here. This call starts no task, and neither
					// onCertificatesLoaded nor onComplete follows from it.
					callback.onStart();

				} else if (0 == certNames.size()) {
					// Trusted-domain certificates come first, then fallback ones. For example, 2
					// trusted and 1 fallback give a list of 3 with the trusted ones at indices 0
					// and 1.
					ArrayList<Certificate> finalCertificates = new ArrayList<>();
					if (null != certificates && 0 < certificates.size()) {
						finalCertificates.addAll(certificates);
					}
					if (null != fallbackCertificates && 0 < fallbackCertificates.size()) {
						finalCertificates.addAll(fallbackCertificates);
					}
					callback.onCertificatesLoaded(finalCertificates);
					callback.onComplete();

				} else if (null != certNames && 0 < certNames.size()) {

					BOCLFLogUtil.v(TAG, logDivider);
					char[] messageChars = new char[35];
					messageChars[2] = (char) (0xffffe4a8 ^ 0xffffe4df);
					messageChars[19] = (char) (messageChars[2] ^ 5);
					messageChars[16] = (char) (messageChars[2] ^ 4);
					messageChars[28] = (char) (messageChars[2] ^ 0x1b);
					messageChars[31] = (char) (messageChars[16] ^ 7);
					messageChars[23] = (char) (messageChars[16] ^ 0x10);
					messageChars[29] = (char) (messageChars[31] ^ 0x1d);
					messageChars[9] = (char) (messageChars[19] ^ 0x1c);
					messageChars[32] = (char) (messageChars[28] ^ 0x42);
					messageChars[21] = (char) (messageChars[2] ^ 0x1a);
					messageChars[27] = (char) (messageChars[16] ^ 0x53);
					messageChars[10] = (char) (messageChars[32] ^ 0x49);
					messageChars[4] = (char) (messageChars[29] ^ 5);
					messageChars[26] = (char) (messageChars[16] ^ 7);
					messageChars[8] = (char) (messageChars[21] ^ 4);
					messageChars[34] = (char) (messageChars[26] ^ 0x5a);
					messageChars[17] = (char) (messageChars[21] ^ 0x4d);
					messageChars[25] = (char) (messageChars[16] ^ 1);
					messageChars[33] = (char) (messageChars[2] ^ 0x59);
					messageChars[12] = (char) (messageChars[4] ^ 0xf);
					messageChars[7] = (char) (messageChars[17] ^ 0x44);
					messageChars[6] = (char) (messageChars[26] ^ 0x15);
					messageChars[0] = (char) (messageChars[2] ^ 0x13);
					messageChars[13] = (char) (messageChars[23] ^ 6);
					messageChars[5] = (char) (messageChars[10] ^ 8);
					messageChars[14] = (char) (messageChars[5] ^ 0x1d);
					messageChars[15] = (char) (messageChars[16] ^ 7);
					messageChars[30] = (char) (messageChars[12] ^ 0x10);
					messageChars[3] = (char) (messageChars[28] ^ 2);
					messageChars[1] = (char) (messageChars[17] ^ 0x4f);
					messageChars[11] = (char) (messageChars[13] ^ 0x45);
					messageChars[20] = (char) (messageChars[14] ^ 0x1d);
					messageChars[18] = (char) (messageChars[23] ^ 5);
					messageChars[22] = (char) (messageChars[7] ^ 0x44);
					messageChars[24] = (char) (messageChars[28] ^ 9);
					BOCLFLogUtil.v(TAG, new String(messageChars).intern());
					BOCLFLogUtil.v(TAG, logDivider);
					// Runs before certFetchTask is overwritten, while the field still refers to
					// any earlier task.
					DownloadCertManager.cancelCertFetchTask();
					// Receives certNames after removals, so only the unresolved names are passed
					// on.
					certFetchTask = new DownloadCertManager.CertFetchTask3(certNames, callback);
					certFetchTask.execute();
				}
			}

		}
	}
}
