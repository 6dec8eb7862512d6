/*
 * Builds an in-memory trust KeyStore from certificate files in an app asset directory and keeps it
 * in static fields, together with the set of subject CNs and a CN-to-alias-to-certificate index.
 * setup must run first. It calls getKeyStoreFromLocalCerts, which lists the directory and parses
 * each file with a CertificateFactory. Each parsed certificate is stored under an alias cut from
 * its filename and its CN is recorded; on failure the method falls back to an empty default
 * keystore or null. insert later copies the current keystore into a new one, adds the caller's
 * certificates and publishes the result with a single field assignment. getTrustedKeyStore,
 * getCNFromLocalCerts and getLocalCerts read that shared state, and the private char-array helpers
 * rebuild, from integer seeds, the log texts, asset names and delimiters the other methods use.
 */
package com.nortato.okhttp.https;

import android.content.Context;
import android.content.res.AssetManager;

import com.nortato.base.AppSecuityConfig;
import com.nortato.utils.BOCLFLogUtil;
import com.nortato.utils.BOCLFUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * load trusted certificates from the app's assets
 */
public class TrustedKeyStoreConfig {
	/**
	 * Log tag for nearly every log call in this class. The info log at the start of a load builds
	 * its own tag with initLogTagChars instead, and the null-context error also embeds this
	 * constant in the middle of its message text.
	 */
	private static final String TAG = "TrustedKeyStoreConfig";
	
	// certificate's CNs
	private static Set<String> localCertCNSet;
	
	// CN -> (alias -> certificate)
	private static HashMap<String, HashMap<String, Certificate>> localCerts;
	/** certificates from the assets which are trusted  **/
	private static KeyStore trustedKeyStore;
	
	/**
	 * Returns the set field itself, not a copy, so a caller's changes alter this class's set, and
	 * a reference kept across a reload goes stale because each load replaces the field. It is null
	 * until getKeyStoreFromLocalCerts has run; after that it is non-null on every path, an empty
	 * set when the context is null or the load fails.
	 */
	public static final Set<String> getCNFromLocalCerts(){
		return localCertCNSet;
	}
	
	/**
	 * load trusted certificates from the assets into the trusted keystore
	 * 
	 * @param context
	 */
	public static void setup(Context context){
		
		// Each call rebuilds the keystore from the assets and replaces whatever setup or insert
		// stored before, so certificates added through insert are dropped by a later setup. The
		// stored result can be an empty keystore or null, depending on which path
		// getKeyStoreFromLocalCerts takes.
		trustedKeyStore = getKeyStoreFromLocalCerts(context);
		
	}
	
	
	/**
	 * @return an empty keystore of the default type, or null if it can not be created
	 */
	private static final KeyStore getDefaultKeyStore(){
		// The variable is returned only from inside the try; any exception skips that return and
		// reaches the error log and null return below.
		KeyStore defaultKS = null;
		try {
			// getInstance only selects the implementation. load(null, null) is what initializes an
			// empty store, and without it aliases, setEntry and size throw KeyStoreException.
			defaultKS = KeyStore.getInstance(KeyStore.getDefaultType());
			defaultKS.load(null, null);
			return defaultKS;
		} catch (KeyStoreException e) {
			// Each of the four catches prints the stack trace only when
			// AppSecuityConfig.SHOW_PRINT_STACK is set. None rethrows, so every failure in the try
			// falls through to the error log and the null return.
			if(AppSecuityConfig.SHOW_PRINT_STACK){
				e.printStackTrace();
			}
		} catch (NoSuchAlgorithmException e) {
			if(AppSecuityConfig.SHOW_PRINT_STACK){
				e.printStackTrace();
			}
		} catch (CertificateException e) {
			if(AppSecuityConfig.SHOW_PRINT_STACK){
				e.printStackTrace();
			}
		} catch (IOException e) {
			if(AppSecuityConfig.SHOW_PRINT_STACK){
				e.printStackTrace();
			}
		}
		
		// Reached only when the try block threw. A 32-char log text is built with no seed: slot 29
		// comes from two constants and each other slot from a slot filled earlier, with each of
		// the 32 slots assigned exactly once, so the statement order must stay as it is.
		char[] arrayOfChar = new char[32];
		arrayOfChar[29] = (char) (0xfffffc06 ^ 0xfffffc69);
		arrayOfChar[6] = (char) (arrayOfChar[29] ^ 0x4f);
		arrayOfChar[21] = (char) (arrayOfChar[6] ^ 0x4c);
		arrayOfChar[0] = (char) (arrayOfChar[21] ^ 0x2f);
		arrayOfChar[8] = (char) (arrayOfChar[6] ^ 0x45);
		arrayOfChar[24] = (char) (arrayOfChar[21] ^ 0x27);
		arrayOfChar[26] = (char) (arrayOfChar[29] ^ 0x16);
		arrayOfChar[14] = (char) (arrayOfChar[29] ^ 0xa);
		arrayOfChar[11] = (char) (arrayOfChar[6] ^ 0x52);
		arrayOfChar[22] = (char) (arrayOfChar[0] ^ 0x37);
		arrayOfChar[3] = (char) (arrayOfChar[26] ^ 0x17);
		arrayOfChar[1] = (char) (arrayOfChar[29] ^ 0xe);
		arrayOfChar[16] = (char) (arrayOfChar[1] ^ 5);
		arrayOfChar[15] = (char) (arrayOfChar[24] ^ 0x6b);
		arrayOfChar[28] = (char) (arrayOfChar[3] ^ 0x1a);
		arrayOfChar[30] = (char) (arrayOfChar[28] ^ 6);
		arrayOfChar[25] = (char) (arrayOfChar[22] ^ 0x11);
		arrayOfChar[12] = (char) (arrayOfChar[14] ^ 4);
		arrayOfChar[18] = (char) (arrayOfChar[24] ^ 0x2d);
		arrayOfChar[7] = (char) (arrayOfChar[0] ^ 0x24);
		arrayOfChar[5] = (char) (arrayOfChar[11] ^ 6);
		arrayOfChar[10] = (char) (arrayOfChar[29] ^ 0xa);
		arrayOfChar[31] = (char) (arrayOfChar[29] ^ 0xa);
		arrayOfChar[17] = (char) (arrayOfChar[26] ^ 0x1c);
		arrayOfChar[9] = (char) (arrayOfChar[0] ^ 0x2d);
		arrayOfChar[19] = (char) (arrayOfChar[25] ^ 4);
		arrayOfChar[23] = (char) (arrayOfChar[17] ^ 0x45);
		arrayOfChar[27] = (char) (arrayOfChar[3] ^ 0x3d);
		arrayOfChar[4] = (char) (arrayOfChar[30] ^ 0x1d);
		arrayOfChar[20] = (char) (arrayOfChar[27] ^ 0x26);
		arrayOfChar[13] = (char) (arrayOfChar[19] ^ 0x15);
		arrayOfChar[2] = (char) (arrayOfChar[24] ^ 0x25);
		// intern returns the pooled instance of the built text. After this error log the method
		// returns null, so setup, getKeyStoreFromLocalCerts and getTrustedKeyStore can all hand
		// out null.
		BOCLFLogUtil.e(TAG, new String(arrayOfChar).intern());
		return null;
	}
	
	/**
	 * Returns a filled keystore only when the asset directory lists at least one name. A null
	 * context, an empty listing or a checked exception before the loop instead log an error, reset
	 * localCertCNSet to an empty set, leave localCerts unchanged and return getDefaultKeyStore's
	 * empty store or null. Files that fail to parse are skipped, so the returned store can hold
	 * zero entries.
	 */
	private static KeyStore getKeyStoreFromLocalCerts(Context context){
		
		// Both strings are built once per load and reused for every file. cnStart must stay three
		// chars long to match the +3 offsets below. fileError prefixes both the parse and the
		// per-file runtime error lines.
		String cnStart = new String(loadSubjectStartChars((0x49bd796f ^ 0x66acfd6f) - 33)).intern();
		String fileError = new String(fileErrorPrefixChars(1581863592 - 664683684 + 96)).intern();
		
		// A null context skips all asset access and goes straight to the else branch.
		if(context != null){
			try {
				// Logged before any asset access, so it appears even when listing the directory or
				// creating the keystore then fails.
				BOCLFLogUtil.i(new String(initLogTagChars(823495638 - 716100120 + 81)).intern(),
						new String(initLogMessageChars(2085931772 - 896290151 - 106)).intern());
				// The context is used only here, to reach the asset manager through its resources.
				AssetManager assets = context.getResources().getAssets();
				// AssetManager.list returns the entry names of the directory named by
				// assetDirChars, without the directory part, which is why each open below prepends
				// a path prefix. An IOException from listing jumps to the IOException catch and
				// then to the failure tail.
				String[] filenames = assets.list(new String(assetDirChars((0x6fe6d57f ^ 0x76d87883) - 5)).intern());
				// This is the store being filled. It is returned only from the non-empty branch,
				// and load(null, null) must run before the first setEntry.
				KeyStore localKS = KeyStore.getInstance(KeyStore.getDefaultType());
				localKS.load(null, null);
				
				// A null or zero-length listing skips the loop and ends at the no-files error
				// below, followed by the shared failure tail.
				if(filenames != null && filenames.length > 0){
					// Both collections are created fresh on each load that finds files, so entries
					// from an earlier setup call do not carry over. They exist before the first
					// file is read, so an early stop in the loop still leaves them non-null.
					localCertCNSet = new HashSet<String>();
					localCerts = new HashMap<String, HashMap<String,Certificate>>();
					// In the seed expression, subtraction binds tighter than ^, so it evaluates as
					// (-94 - 1842274420) ^ 0x86ae8f02. The same precedence applies to every other
					// seed written as a difference followed by ^.
					BOCLFLogUtil.i(TAG, new String(loadStartLogChars(-94 - 1842274420 ^ 0x86ae8f02)).intern());
					// fis is declared outside the loop so the finally after the loop can reach the
					// last stream assigned.
					InputStream fis = null;
					try {
						// Files are handled in the order list returns them. That order decides
						// which file wins when two filenames produce the same alias.
						for (int c = 0; c < filenames.length; c++) {
							// The opened path is the six-char prefix from assetPathPrefixChars
							// followed by the listed name. An IOException here, or a
							// KeyStoreException from setEntry, is not a RuntimeException, so it
							// leaves the per-file try and is caught by the catch(Exception) around
							// the loop. That ends loading, but files already stored stay in
							// localKS, which is still returned.
							fis = assets.open(new String(assetPathPrefixChars(-117 - 1669434749 ^ 0x9b0ae25f)).intern() + filenames[c]);
							try {
								Certificate cer = null;
								// cn starts from defaultCnChars and is replaced once subjectCn
								// succeeds. A file whose parse or CN extraction fails is skipped
								// before cn is used, so this starting value never reaches the
								// maps.
								String cn = new String(defaultCnChars(676409750 - 236190805 + 82)).intern();
								
								// isParsed is set to false only by the CertificateException catch.
								// It and the null check below both gate the keystore insert.
								boolean isParsed = true;
								try{
									// The factory type comes from certTypeChars. If getInstance
									// rejects that type, the CertificateException is caught just
									// below, so each file would be logged as a parse error and
									// skipped.
									CertificateFactory cf = CertificateFactory.getInstance(new String(certTypeChars(-43 - 628634981 ^ 0x94959fa6)).intern());
									// generateCertificate reads one certificate from the stream.
									// The cast to X509Certificate on the next line throws
									// ClassCastException for any other certificate type; that is a
									// RuntimeException, so the per-file catch further down handles
									// it, not the CertificateException catch.
									cer = cf.generateCertificate(fis);
									// get CN
									String name = ((X509Certificate) cer).getSubjectDN().getName();
									// The CN is the text between the three-char prefix from
									// loadSubjectStartChars and the next one-char terminator from
									// loadSubjectEndChars; the +3 skips the prefix. With the
									// prefix at index 10, the CN starts at 13 and stops just
									// before the first terminator at or after 13. If the prefix is
									// absent, indexOf gives -1 and extraction starts at index 2.
									// If no terminator follows, the CN runs to the end of the
									// name.
									cn = subjectCn(name, cnStart, new String(loadSubjectEndChars(172326757 + 1975149198 - 107)).intern());
									// localCertCNSet is a HashSet, so two files with the same CN
									// add it once. The CN is added before the keystore entry is
									// made, so a setEntry failure for this file still leaves its
									// CN in the set.
									localCertCNSet.add(cn);
								}catch(CertificateException ce){
									// Marking the file as failed lets execution reach the check
									// below, which skips the file.
									isParsed = false;
									// The error line is fileError, then the filename, then the
									// suffix from parseErrorSuffixChars.
									BOCLFLogUtil.e(TAG, fileError + filenames[c] + new String(parseErrorSuffixChars(1364355000 - -403088533 - 97)).intern());
								}
								
								// The continue still runs the finally below, so the skipped file's
								// stream is closed.
								if( cer == null || !isParsed ){
									continue;
								}
								
								// A trusted-certificate entry holds no private key, which is why
								// setEntry below passes null protection parameters.
								KeyStore.TrustedCertificateEntry tEntry = new KeyStore.TrustedCertificateEntry(cer);
								// The alias is the filename up to, but not including, the first
								// occurrence of the one-char separator from aliasEndChars. With
								// the separator at index 6, the alias is the first 6 chars. A name
								// without the separator uses the whole filename as the alias.
								int aliasEnd = filenames[c].indexOf(new String(aliasEndChars(-123 - 976144315 ^ 0xde7bf0fb)).intern());
								// substring(0, end) keeps indices 0 to end-1, so the separator
								// itself is never part of the alias.
								String keystoreAlias = filenames[c].substring(0, aliasEnd < 0 ? filenames[c].length() : aliasEnd);
								
								// put Cer into the LocalCerts
								HashMap<String, Certificate> certs = localCerts.get(cn);
								// The first file with this CN gets a new inner map. A later file
								// with the same CN but a different alias adds a second entry to
								// that same inner map.
								if(certs == null){
									certs = new HashMap<String, Certificate>();
								}
								// A file with the same CN and the same alias as an earlier one
								// replaces that earlier certificate in the inner map.
								certs.put(keystoreAlias, cer);
								// Each CN maps to a map holding every alias loaded with that CN,
								// matching the certificates stored in the keystore.
								localCerts.put(cn, certs);
								
								// KeyStore.setEntry replaces any existing entry under the same
								// alias, so of two files whose names share the part before the
								// separator, only the later one stays in the keystore. A
								// KeyStoreException here ends the loop through the outer catch.
								localKS.setEntry(keystoreAlias, tEntry, null);
								
								// The success line interleaves the label pieces from
								// loadedFileLabelChars, loadedAliasLabelChars, loadedCnLabelChars
								// and loadedLogEndChars with the filename, the alias and the CN.
								BOCLFLogUtil.i(TAG, new String(loadedFileLabelChars(1842070919 - 1090531611 + 70)).intern() + filenames[c]
										+ new String(loadedAliasLabelChars(717737279 + 1366800406 + 41)).intern() + keystoreAlias
										+ new String(loadedCnLabelChars((0x3a3cdaaa ^ 0x43e5ee3e) + 18)).intern() + cn
										+ new String(loadedLogEndChars((0x2cdac285 ^ 0x1f11de97) + 76)).intern());
							}catch(RuntimeException e){
								// A runtime error is handled per file, for example a null or
								// unexpected subject name, so the loop goes on with the next file.
								BOCLFLogUtil.e(TAG, fileError + filenames[c] + new String(nullErrorSuffixChars(1746451879 - -286163920 + 77)).intern());
							}finally{
								// Runs whether the file was stored, skipped by continue, or failed
								// with an exception, so each opened stream is passed to safeClose
								// once here.
								BOCLFUtils.safeClose(fis);
							}
						}
					}catch (Exception e) {
						// Any exception that escapes the per-file handling stops the loop. Only
						// the stack trace is printed, when enabled, and control still reaches the
						// completion log and the return of localKS.
						if(AppSecuityConfig.SHOW_PRINT_STACK){
							e.printStackTrace();
						}
					}finally{
						// When this runs, fis is either null (no file opened) or the stream the
						// per-file finally already passed to safeClose, because assets.open is the
						// only step that can throw between two per-file finally blocks.
						BOCLFUtils.safeClose(fis);
					}
					// Logged even if the loop stopped early or every file was skipped.
					BOCLFLogUtil.i(TAG, new String(loadDoneLogChars(-7 - 944230698 ^ 0xdc5b0fc6)).intern());
					// localKS is returned with however many entries were stored, zero included.
					// The failure tail below is not reached on this path.
					return localKS;
				}
				// Reached only when the listing was null or empty; execution then falls through to
				// the shared failure log and the empty-set reset.
				BOCLFLogUtil.e(TAG, new String(noFilesLogChars(161931635 - -975921110 + 29)).intern());
			}catch(KeyStoreException ke){
				if(AppSecuityConfig.SHOW_PRINT_STACK){
					ke.printStackTrace();
				}
			}catch(FileNotFoundException fe){
				// FileNotFoundException is a subclass of IOException, so Java requires its catch
				// to come before the IOException catch. Both only print the trace when the flag is
				// set.
				if(AppSecuityConfig.SHOW_PRINT_STACK){
					fe.printStackTrace();
				}
			}catch(NoSuchAlgorithmException ne){
				if(AppSecuityConfig.SHOW_PRINT_STACK){
					ne.printStackTrace();
				}
			}catch(IOException ie){
				if(AppSecuityConfig.SHOW_PRINT_STACK){
					ie.printStackTrace();
				}
			}catch(CertificateException ce){
				if(AppSecuityConfig.SHOW_PRINT_STACK){
					ce.printStackTrace();
				}
			}
			// This is the common failure tail for the no-files case and for each caught exception.
			// After the error log, localCertCNSet becomes an empty set, while localCerts keeps
			// whatever an earlier successful load put there.
			BOCLFLogUtil.e(TAG, new String(loadFailedLogChars((0x15f61623 ^ 0x210f099a) + 63)).intern());
			// return a empty set
			localCertCNSet = new HashSet<String>(); 
		}else{
			// The message is the prefix from nullContextPrefixChars, then the TAG constant, then
			// the suffix. The CN set is reset afterwards just as in the failure tail.
			BOCLFLogUtil.e(TAG, new String(nullContextPrefixChars(666231576 + 22222228 + 6)).intern() + TAG
					+ new String(nullContextSuffixChars(1681115320 - 1517735446 + 108)).intern());
			localCertCNSet = new HashSet<String>();
		}
		
		// The failure and null-context paths both end here, with a fresh empty keystore or null if
		// even that cannot be created.
		return getDefaultKeyStore();
	}
	
	/**
	 * Returns true when the map is null or empty, leaving everything unchanged, and also when the
	 * merge succeeds. Returns false when a checked keystore, algorithm, certificate or IO
	 * exception occurs, and then trustedKeyStore stays as it was. Requires a non-null
	 * trustedKeyStore whose entries are X509Certificate instances, as set up by a setup call that
	 * did not return null. localCertCNSet and localCerts are not updated here.
	 */
	public static final boolean insert(Context context, Map<String, X509Certificate> certificates){
		if(certificates == null || certificates.size() == 0){
			// The empty-map case only logs a warning; it counts as success and creates no new
			// store.
			BOCLFLogUtil.w(TAG, new String(emptyMapWarnChars(399439093 + 454305342 - 120)).intern());
			return true;
		}
		try{
			// A new store is built instead of adding to the current one, so the live keystore is
			// untouched until the final assignment, and an exception at any point leaves the old
			// store in use.
			KeyStore localKS = KeyStore.getInstance(KeyStore.getDefaultType());
			localKS.load(null, null);
			Enumeration<String> keyStores = trustedKeyStore.aliases();
			// The two log pieces and the two CN delimiters are built once before the loops and
			// reused for each copied entry and each new entry.
			String logEnd = new String(entryLogEndChars(2008822993 - 1273835863 + 15)).intern();
			String cnLabel = new String(entryLogCnChars(590819304 - -676679666 - 106)).intern();
			String cnEnd = new String(insertSubjectEndChars(235979349 + 959453294 - 19)).intern();
			// cnStart is three chars long, matching the +3 offsets in subjectCn and in the inline
			// parse below.
			String cnStart = new String(insertSubjectStartChars(1376321995 - 910135639 - 40)).intern();
			// The loop walks the aliases enumerated from the current store before anything in it
			// changes; all changes go to localKS.
			while(keyStores.hasMoreElements()){
				String alias = keyStores.nextElement();
				// getCertificate returns the certificate of a trusted entry, and the cast requires
				// it to be an X509Certificate.
				X509Certificate cert = (X509Certificate)trustedKeyStore.getCertificate(alias);
				
				// use default keystore to store
				KeyStore.TrustedCertificateEntry tEntry = new KeyStore.TrustedCertificateEntry(cert);
				// Each entry is copied under the same alias, so existing aliases keep their
				// certificates unless a key in the caller's map matches them.
				localKS.setEntry(alias, tEntry, null);
				
				// The CN of a copied entry is parsed without a try, unlike the new entries below.
				// A subject lacking the terminator after the prefix gives the CN up to the end
				// of the name.
				String cn = cert.getSubjectDN().getName();
				cn = subjectCn(cn, cnStart, cnEnd);
				
				// The copied-entry log line is its label, the alias, cnLabel, the CN and logEnd;
				// cnLabel and logEnd are shared with the log line for new entries.
				BOCLFLogUtil.i(TAG, new String(copiedEntryLogChars((0x2d8a02ba ^ 0x58f7b4f0) - 123)).intern() + alias + cnLabel + cn + logEnd);
			}
			// Marks the end of copying, before any caller certificate is added.
			BOCLFLogUtil.i(TAG, new String(copyDoneLogChars(1826668040 - 907790910 + 118)).intern());
			
			// New entries are added after all copies, so a key equal to an existing alias replaces
			// the copied certificate. Example: existing aliases a and b with map keys b and c
			// leave a store holding a, the caller's b and c, so its size is 3.
			for(String key : certificates.keySet()){
				// Entries with a null key or a null certificate are skipped without a log line,
				// but they still count in the map size logged later.
				if(key != null && certificates.get(key) != null){
					KeyStore.TrustedCertificateEntry tEntry = new KeyStore.TrustedCertificateEntry(certificates.get(key));
					// A KeyStoreException here aborts the whole insert with false, and entries
					// added so far exist only in the local store that is then dropped.
					localKS.setEntry(key, tEntry, null);
					
					// The value from insertDefaultCnChars is used only in the log line, when the
					// subject cannot be cut out.
					String cn = new String(insertDefaultCnChars(1286182039 + 182192815 + 42)).intern();
					try{
						String name = certificates.get(key).getSubjectDN().getName();
						// Unlike subjectCn, a missing terminator makes indexOf return -1, and
						// substring(begin, -1) throws StringIndexOutOfBoundsException; the catch
						// turns that into a warning and cn keeps its default. A missing prefix
						// makes begin 2 (-1 + 3). Example: prefix at 0 and terminator at 8 give
						// the chars at indices 3 to 7.
						cn = name.substring(name.indexOf(cnStart) + 3, 
								name.indexOf(cnEnd, name.indexOf(cnStart) + 3));
					}catch(Exception ce){
						// Only a warning: the certificate was already stored in localKS and stays
						// there.
						BOCLFLogUtil.w(TAG, new String(cnParseWarnPrefixChars(125 - 1825380391 ^ 0xcb065715)).intern() + key
								+ new String(cnParseWarnSuffixChars(1117200065 - -490199010 - 68)).intern());
					}
					
					// The added-entry log line uses the label from addedEntryLogChars, then the
					// key, cnLabel, the CN and logEnd.
					BOCLFLogUtil.i(TAG, new String(addedEntryLogChars((0x33bd7c4a ^ 0x1849f822) - 37)).intern() + key + cnLabel + cn + logEnd);
				}
			}
			
			// This single assignment publishes the merged store, and getTrustedKeyStore returns it
			// from now on.
			trustedKeyStore = localKS;
			
			// Reports certificates.size(), which includes skipped null entries and keys that
			// replaced existing aliases.
			BOCLFLogUtil.i(TAG, new String(insertedCountPrefixChars((0x721b2965 ^ 0x6f3f339f) - 46)).intern() + certificates.size()
					+ new String(insertedCountSuffixChars((0x2474006a ^ 0xbdd7d51) + 41)).intern());
			
			// trustedKeyStore.size() is the merged count: copied aliases plus added keys, minus
			// keys that matched an existing alias.
			BOCLFLogUtil.i(TAG, new String(totalCountPrefixChars(97 - 475573885 ^ 0xbb04302f)).intern() + trustedKeyStore.size()
					+ new String(totalCountSuffixChars(1067902332 - -916813027 - 103)).intern());
			return true;
		}catch(KeyStoreException ke){
			// Each catch logs its own prefix plus the exception message and falls through to
			// return false. The swap has not happened at that point, so the previous keystore
			// stays active.
			BOCLFLogUtil.e(TAG, new String(keyStoreErrorPrefixChars(2142493666 - 371872524 + 113)).intern() + ke.getMessage());
		}catch(NoSuchAlgorithmException ne){
			BOCLFLogUtil.e(TAG, new String(algorithmErrorPrefixChars(-57 - 1500409632 ^ 0xb4eed0ce)).intern() + ne.getMessage());
		}catch(CertificateException ce){
			BOCLFLogUtil.e(TAG, new String(certErrorPrefixChars((0x43ea53ea ^ 0x7cc63312) + 64)).intern() + ce.getMessage());
		}catch(IOException ie){
			BOCLFLogUtil.e(TAG, new String(ioErrorPrefixChars((0x33a0e40 ^ 0x2d7b58cf) + 5)).intern() + ie.getMessage());
		}
		
		return false;
	}
	
	/**
	 * Returns the field as it is, so the result is null until a load finds at least one asset
	 * name. A later failed load does not reset it, so it keeps the maps from the last load that
	 * found files.
	 */
	public static HashMap<String, HashMap<String, Certificate>> getLocalCerts(){
		return localCerts != null ? localCerts : null;
	}
	
	public static final KeyStore getTrustedKeyStore(){
		// Returns the stored keystore from setup or from the latest successful insert. When the
		// field is null, a new empty store is created on each call and not stored, so two calls
		// can return different objects, and the result can be null.
		if(trustedKeyStore != null){
			return trustedKeyStore;
		}
		// get default KeyStore
		return getDefaultKeyStore();
	}

    /**
     * The helper finds the start prefix with indexOf, moves 3 past it, then looks for the first
     * end char at or after that point, so end chars earlier in the name are ignored. Example:
     * prefix at 0 and end char at 7 return the chars at 3 to 6, a four-char CN. A null name throws
     * NullPointerException, which the load loop's RuntimeException catch handles and insert lets
     * propagate.
     */
    private static String subjectCn(String name, String start, String end) {
        int from = name.indexOf(start) + 3;
        int to = name.indexOf(end, from);
        return name.substring(from, to < 0 ? name.length() : to);
    }

    // Each helper below rebuilds an obfuscated string from the seed it is given.

    private static char[] initLogMessageChars(int param) {
        // Builds the 71-char message for the info log at the start of each load. Slot 25 comes
        // from the seed XOR 0x7d4e, and each later line XORs an already filled slot with a
        // constant, so the lines must keep their order: a line moved above the slot it reads would
        // read the default zero char instead.
        char[] arrayOfChar = new char[71];
        // Only the low 16 bits of 0x7d4e ^ param survive the char cast, so any seed with the same
        // low 16 bits builds the same text.
        arrayOfChar[25] = (char) (0x7d4e ^ param);
        arrayOfChar[57] = (char) (arrayOfChar[25] ^ 0xc);
        arrayOfChar[50] = (char) (arrayOfChar[57] ^ 0x10);
        arrayOfChar[45] = (char) (arrayOfChar[50] ^ 0x17);
        arrayOfChar[1] = (char) (arrayOfChar[57] ^ 0xc);
        arrayOfChar[36] = (char) (arrayOfChar[25] ^ 3);
        arrayOfChar[21] = (char) (arrayOfChar[1] ^ 0x17);
        arrayOfChar[33] = (char) (arrayOfChar[25] ^ 0x11);
        arrayOfChar[60] = (char) (arrayOfChar[50] ^ 0x1a);
        arrayOfChar[41] = (char) (arrayOfChar[21] ^ 0x13);
        arrayOfChar[55] = (char) (arrayOfChar[1] ^ 0x11);
        arrayOfChar[56] = (char) (arrayOfChar[45] ^ 0x4e);
        arrayOfChar[19] = (char) (arrayOfChar[33] ^ 0x11);
        arrayOfChar[46] = (char) (arrayOfChar[60] ^ 4);
        arrayOfChar[7] = (char) (arrayOfChar[21] ^ 0);
        arrayOfChar[40] = (char) (arrayOfChar[25] ^ 0x45);
        arrayOfChar[70] = (char) (arrayOfChar[40] ^ 0x52);
        arrayOfChar[53] = (char) (arrayOfChar[57] ^ 0xc);
        arrayOfChar[26] = (char) (arrayOfChar[21] ^ 0x52);
        arrayOfChar[52] = (char) (arrayOfChar[60] ^ 0);
        arrayOfChar[51] = (char) (arrayOfChar[60] ^ 0x43);
        arrayOfChar[13] = (char) (arrayOfChar[41] ^ 0);
        arrayOfChar[4] = (char) (arrayOfChar[7] ^ 0x1c);
        arrayOfChar[35] = (char) (arrayOfChar[60] ^ 2);
        arrayOfChar[39] = (char) (arrayOfChar[36] ^ 0x14);
        arrayOfChar[12] = (char) (arrayOfChar[1] ^ 0);
        arrayOfChar[49] = (char) (arrayOfChar[53] ^ 0xb);
        arrayOfChar[10] = (char) (arrayOfChar[41] ^ 0x11);
        arrayOfChar[64] = (char) (arrayOfChar[49] ^ 0x4e);
        arrayOfChar[44] = (char) (arrayOfChar[1] ^ 0xc);
        arrayOfChar[48] = (char) (arrayOfChar[21] ^ 0x13);
        arrayOfChar[42] = (char) (arrayOfChar[10] ^ 0x14);
        arrayOfChar[59] = (char) (arrayOfChar[55] ^ 0x54);
        arrayOfChar[68] = (char) (arrayOfChar[50] ^ 0x1d);
        arrayOfChar[15] = (char) (arrayOfChar[1] ^ 0);
        arrayOfChar[8] = (char) (arrayOfChar[35] ^ 0x5b);
        arrayOfChar[61] = (char) (arrayOfChar[35] ^ 4);
        arrayOfChar[27] = (char) (arrayOfChar[70] ^ 2);
        arrayOfChar[20] = (char) (arrayOfChar[56] ^ 0x41);
        arrayOfChar[29] = (char) (arrayOfChar[40] ^ 0x4f);
        arrayOfChar[23] = (char) (arrayOfChar[59] ^ 0x54);
        arrayOfChar[28] = (char) (arrayOfChar[42] ^ 0x16);
        arrayOfChar[18] = (char) (arrayOfChar[28] ^ 0x1e);
        arrayOfChar[6] = (char) (arrayOfChar[7] ^ 0x17);
        arrayOfChar[17] = (char) (arrayOfChar[55] ^ 0x17);
        arrayOfChar[22] = (char) (arrayOfChar[60] ^ 0x43);
        arrayOfChar[34] = (char) (arrayOfChar[13] ^ 0x41);
        arrayOfChar[24] = (char) (arrayOfChar[20] ^ 9);
        arrayOfChar[66] = (char) (arrayOfChar[52] ^ 0xc);
        arrayOfChar[54] = (char) (arrayOfChar[70] ^ 0);
        arrayOfChar[5] = (char) (arrayOfChar[28] ^ 0x16);
        arrayOfChar[65] = (char) (arrayOfChar[18] ^ 0xa);
        arrayOfChar[14] = (char) (arrayOfChar[13] ^ 0x12);
        arrayOfChar[31] = (char) (arrayOfChar[46] ^ 2);
        arrayOfChar[69] = (char) (arrayOfChar[5] ^ 1);
        arrayOfChar[16] = (char) (arrayOfChar[7] ^ 0x52);
        arrayOfChar[3] = (char) (arrayOfChar[7] ^ 0x1b);
        arrayOfChar[62] = (char) (arrayOfChar[1] ^ 0x17);
        arrayOfChar[32] = (char) (arrayOfChar[52] ^ 0);
        arrayOfChar[37] = (char) (arrayOfChar[16] ^ 0x54);
        arrayOfChar[47] = (char) (arrayOfChar[1] ^ 0x45);
        arrayOfChar[63] = (char) (arrayOfChar[41] ^ 0x15);
        arrayOfChar[11] = (char) (arrayOfChar[28] ^ 0x1e);
        arrayOfChar[58] = (char) (arrayOfChar[7] ^ 0x1c);
        arrayOfChar[38] = (char) (arrayOfChar[3] ^ 0xc);
        arrayOfChar[0] = (char) (arrayOfChar[27] ^ 0x22);
        arrayOfChar[67] = (char) (arrayOfChar[19] ^ 9);
        arrayOfChar[9] = (char) (arrayOfChar[11] ^ 0x4c);
        arrayOfChar[2] = (char) (arrayOfChar[36] ^ 0xb);
        arrayOfChar[30] = (char) (arrayOfChar[69] ^ 0xf);
        arrayOfChar[43] = (char) (arrayOfChar[17] ^ 7);
        return arrayOfChar;
    }

    private static char[] assetPathPrefixChars(int param) {
        // Builds the six-char prefix placed before each listed filename when it is opened. Slot 2
        // is taken from the seed, and the other five chain from it through slots 1 and 0.
        char[] arrayOfChar = new char[6];
        // The constant 0xffff9023 is a negative int; its high bits affect only the part of the XOR
        // that the char cast drops.
        arrayOfChar[2] = (char) (0xffff9023 ^ param);
        arrayOfChar[5] = (char) (arrayOfChar[2] ^ 0x5d);
        arrayOfChar[1] = (char) (arrayOfChar[2] ^ 0x17);
        arrayOfChar[4] = (char) (arrayOfChar[1] ^ 0x16);
        arrayOfChar[0] = (char) (arrayOfChar[1] ^ 6);
        arrayOfChar[3] = (char) (arrayOfChar[0] ^ 0x17);
        return arrayOfChar;
    }

    private static char[] defaultCnChars(int param) {
        // Returns a zero-length array whatever the seed. It supplies the starting value of cn in
        // the load loop.
        return new char[0];
    }

    private static char[] loadedLogEndChars(int param) {
        // Builds the 14-char closing piece of the per-file success log. Slot 2 comes from the
        // seed, slot 12 from slot 2, and many of the remaining slots from slot 12.
        char[] arrayOfChar = new char[14];
        arrayOfChar[2] = (char) (0x1c2d ^ param);
        arrayOfChar[12] = (char) (arrayOfChar[2] ^ 0x1f);
        arrayOfChar[1] = (char) (arrayOfChar[12] ^ 0x4c);
        arrayOfChar[8] = (char) (arrayOfChar[1] ^ 0x53);
        arrayOfChar[0] = (char) (arrayOfChar[12] ^ 0x31);
        arrayOfChar[10] = (char) (arrayOfChar[12] ^ 0x19);
        // XOR with 0 copies the char unchanged, so slot 11 repeats slot 12.
        arrayOfChar[11] = (char) (arrayOfChar[12] ^ 0);
        arrayOfChar[4] = (char) (arrayOfChar[2] ^ 0x10);
        arrayOfChar[6] = (char) (arrayOfChar[10] ^ 0x10);
        arrayOfChar[5] = (char) (arrayOfChar[10] ^ 0x16);
        arrayOfChar[3] = (char) (arrayOfChar[12] ^ 0x19);
        arrayOfChar[9] = (char) (arrayOfChar[4] ^ 5);
        arrayOfChar[7] = (char) (arrayOfChar[5] ^ 0x10);
        arrayOfChar[13] = (char) (arrayOfChar[12] ^ 0x15);
        return arrayOfChar;
    }

    private static char[] insertSubjectEndChars(int param) {
        // Returns a single char that insert uses as cnEnd, both in subjectCn for copied entries
        // and in the inline substring for new ones.
        return new char[]{(char) (0xffffda9c ^ param)};
    }

    private static char[] loadedCnLabelChars(int param) {
        // Builds the six-char label placed before the CN in the per-file success log. Slot 1 is
        // seeded, and slots 5, 3, 4, 0 and 2 follow in a chain where each reads one filled before
        // it.
        char[] arrayOfChar = new char[6];
        arrayOfChar[1] = (char) (0x3486 ^ param);
        arrayOfChar[5] = (char) (arrayOfChar[1] ^ 0x7b);
        arrayOfChar[3] = (char) (arrayOfChar[5] ^ 0x15);
        arrayOfChar[4] = (char) (arrayOfChar[3] ^ 0x74);
        arrayOfChar[0] = (char) (arrayOfChar[3] ^ 0x13);
        arrayOfChar[2] = (char) (arrayOfChar[0] ^ 0x1e);
        return arrayOfChar;
    }

    private static char[] loadStartLogChars(int param) {
        // Builds the 61-char info text logged once the listing has names and before the first file
        // is opened. Slot 4 is seeded.
        char[] arrayOfChar = new char[61];
        arrayOfChar[4] = (char) (0xffff9011 ^ param);
        // The many lines that XOR with 0 copy an earlier char unchanged, so only the lines with a
        // nonzero constant introduce a different char.
        arrayOfChar[48] = (char) (arrayOfChar[4] ^ 0);
        arrayOfChar[2] = (char) (arrayOfChar[4] ^ 0);
        arrayOfChar[13] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[46] = (char) (arrayOfChar[13] ^ 0);
        arrayOfChar[32] = (char) (arrayOfChar[13] ^ 0x53);
        arrayOfChar[52] = (char) (arrayOfChar[46] ^ 0);
        arrayOfChar[14] = (char) (arrayOfChar[4] ^ 0);
        arrayOfChar[40] = (char) (arrayOfChar[46] ^ 0);
        arrayOfChar[56] = (char) (arrayOfChar[52] ^ 0);
        arrayOfChar[27] = (char) (arrayOfChar[48] ^ 0x49);
        arrayOfChar[34] = (char) (arrayOfChar[2] ^ 0x5e);
        arrayOfChar[16] = (char) (arrayOfChar[27] ^ 0x49);
        arrayOfChar[57] = (char) (arrayOfChar[34] ^ 0x5e);
        arrayOfChar[58] = (char) (arrayOfChar[56] ^ 0);
        arrayOfChar[41] = (char) (arrayOfChar[52] ^ 0);
        arrayOfChar[0] = (char) (arrayOfChar[58] ^ 0);
        arrayOfChar[9] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[15] = (char) (arrayOfChar[14] ^ 0);
        arrayOfChar[12] = (char) (arrayOfChar[34] ^ 0x5e);
        arrayOfChar[25] = (char) (arrayOfChar[15] ^ 0x5c);
        arrayOfChar[30] = (char) (arrayOfChar[48] ^ 0x5e);
        arrayOfChar[17] = (char) (arrayOfChar[15] ^ 0);
        arrayOfChar[42] = (char) (arrayOfChar[56] ^ 0);
        arrayOfChar[29] = (char) (arrayOfChar[4] ^ 0x4e);
        arrayOfChar[19] = (char) (arrayOfChar[48] ^ 0);
        arrayOfChar[6] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[60] = (char) (arrayOfChar[12] ^ 0);
        arrayOfChar[1] = (char) (arrayOfChar[46] ^ 0);
        arrayOfChar[26] = (char) (arrayOfChar[4] ^ 0x4f);
        arrayOfChar[10] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[47] = (char) (arrayOfChar[48] ^ 0);
        arrayOfChar[55] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[31] = (char) (arrayOfChar[25] ^ 0);
        arrayOfChar[53] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[37] = (char) (arrayOfChar[41] ^ 0x49);
        arrayOfChar[11] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[51] = (char) (arrayOfChar[26] ^ 0x4f);
        arrayOfChar[44] = (char) (arrayOfChar[47] ^ 0);
        arrayOfChar[39] = (char) (arrayOfChar[26] ^ 0x4f);
        arrayOfChar[45] = (char) (arrayOfChar[51] ^ 0);
        arrayOfChar[59] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[36] = (char) (arrayOfChar[29] ^ 1);
        arrayOfChar[49] = (char) (arrayOfChar[30] ^ 0x5e);
        arrayOfChar[23] = (char) (arrayOfChar[40] ^ 0x4e);
        arrayOfChar[54] = (char) (arrayOfChar[16] ^ 0);
        arrayOfChar[8] = (char) (arrayOfChar[42] ^ 0);
        arrayOfChar[28] = (char) (arrayOfChar[46] ^ 0x1d);
        arrayOfChar[7] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[22] = (char) (arrayOfChar[52] ^ 0);
        arrayOfChar[38] = (char) (arrayOfChar[6] ^ 0);
        arrayOfChar[3] = (char) (arrayOfChar[4] ^ 0);
        arrayOfChar[21] = (char) (arrayOfChar[54] ^ 0);
        arrayOfChar[18] = (char) (arrayOfChar[34] ^ 0x5e);
        arrayOfChar[5] = (char) (arrayOfChar[39] ^ 0);
        arrayOfChar[43] = (char) (arrayOfChar[58] ^ 0);
        arrayOfChar[20] = (char) (arrayOfChar[42] ^ 0);
        arrayOfChar[50] = (char) (arrayOfChar[10] ^ 0);
        arrayOfChar[35] = (char) (arrayOfChar[1] ^ 0x58);
        arrayOfChar[33] = (char) (arrayOfChar[32] ^ 0x4e);
        arrayOfChar[24] = (char) (arrayOfChar[25] ^ 0x15);
        return arrayOfChar;
    }

    private static char[] nullErrorSuffixChars(int param) {
        // Builds the eight-char suffix after the filename when a file hits a RuntimeException in
        // the load loop. Slot 3 is seeded.
        char[] arrayOfChar = new char[8];
        arrayOfChar[3] = (char) (0x41e4 ^ param);
        arrayOfChar[4] = (char) (arrayOfChar[3] ^ 0x4e);
        arrayOfChar[5] = (char) (arrayOfChar[4] ^ 0x1b);
        arrayOfChar[1] = (char) (arrayOfChar[3] ^ 0x49);
        arrayOfChar[0] = (char) (arrayOfChar[5] ^ 0x55);
        arrayOfChar[7] = (char) (arrayOfChar[1] ^ 5);
        arrayOfChar[2] = (char) (arrayOfChar[4] ^ 0x1d);
        arrayOfChar[6] = (char) (arrayOfChar[0] ^ 0x4c);
        return arrayOfChar;
    }

    private static char[] nullContextSuffixChars(int param) {
        // Builds the 34-char text appended after TAG in the null-context error. Slot 27 is the
        // seeded char.
        char[] arrayOfChar = new char[34];
        // The char cast keeps only bits 0 to 15 of the XOR, so the negative constant's upper bits
        // and the seed's upper bits have no effect on the result.
        arrayOfChar[27] = (char) (0xfffffb6b ^ param);
        arrayOfChar[2] = (char) (arrayOfChar[27] ^ 0x16);
        arrayOfChar[7] = (char) (arrayOfChar[2] ^ 0x1f);
        arrayOfChar[21] = (char) (arrayOfChar[7] ^ 0xd);
        arrayOfChar[15] = (char) (arrayOfChar[27] ^ 0xd);
        arrayOfChar[13] = (char) (arrayOfChar[2] ^ 0x53);
        arrayOfChar[5] = (char) (arrayOfChar[2] ^ 6);
        arrayOfChar[18] = (char) (arrayOfChar[2] ^ 0x17);
        arrayOfChar[14] = (char) (arrayOfChar[21] ^ 0x15);
        arrayOfChar[3] = (char) (arrayOfChar[14] ^ 0x54);
        arrayOfChar[26] = (char) (arrayOfChar[27] ^ 0x2e);
        arrayOfChar[1] = (char) (arrayOfChar[18] ^ 0xd);
        arrayOfChar[25] = (char) (arrayOfChar[5] ^ 0x55);
        arrayOfChar[33] = (char) (arrayOfChar[3] ^ 0x45);
        arrayOfChar[28] = (char) (arrayOfChar[1] ^ 0x10);
        arrayOfChar[30] = (char) (arrayOfChar[3] ^ 0x54);
        arrayOfChar[0] = (char) (arrayOfChar[7] ^ 0x4c);
        arrayOfChar[6] = (char) (arrayOfChar[0] ^ 0x4c);
        arrayOfChar[16] = (char) (arrayOfChar[27] ^ 0);
        arrayOfChar[23] = (char) (arrayOfChar[15] ^ 4);
        arrayOfChar[8] = (char) (arrayOfChar[30] ^ 0x4f);
        arrayOfChar[4] = (char) (arrayOfChar[3] ^ 0x4e);
        arrayOfChar[32] = (char) (arrayOfChar[21] ^ 0x13);
        arrayOfChar[20] = (char) (arrayOfChar[13] ^ 0x46);
        arrayOfChar[11] = (char) (arrayOfChar[32] ^ 1);
        arrayOfChar[22] = (char) (arrayOfChar[33] ^ 0x10);
        arrayOfChar[29] = (char) (arrayOfChar[18] ^ 0x37);
        arrayOfChar[19] = (char) (arrayOfChar[1] ^ 0xc);
        arrayOfChar[17] = (char) (arrayOfChar[14] ^ 0x54);
        arrayOfChar[31] = (char) (arrayOfChar[15] ^ 7);
        arrayOfChar[9] = (char) (arrayOfChar[32] ^ 0x52);
        arrayOfChar[24] = (char) (arrayOfChar[21] ^ 0x15);
        arrayOfChar[10] = (char) (arrayOfChar[5] ^ 0);
        arrayOfChar[12] = (char) (arrayOfChar[14] ^ 0x11);
        return arrayOfChar;
    }

    private static char[] loadFailedLogChars(int param) {
        // Builds the 39-char error text for the shared failure tail of the asset load. Slot 16 is
        // seeded.
        char[] arrayOfChar = new char[39];
        arrayOfChar[16] = (char) (0x1f8b ^ param);
        arrayOfChar[31] = (char) (arrayOfChar[16] ^ 0x38);
        arrayOfChar[33] = (char) (arrayOfChar[31] ^ 0x32);
        arrayOfChar[26] = (char) (arrayOfChar[33] ^ 0x18);
        arrayOfChar[17] = (char) (arrayOfChar[31] ^ 0x2e);
        arrayOfChar[32] = (char) (arrayOfChar[17] ^ 0);
        arrayOfChar[20] = (char) (arrayOfChar[32] ^ 0xd);
        arrayOfChar[35] = (char) (arrayOfChar[20] ^ 0x1c);
        arrayOfChar[19] = (char) (arrayOfChar[16] ^ 7);
        arrayOfChar[12] = (char) (arrayOfChar[26] ^ 0xf);
        arrayOfChar[9] = (char) (arrayOfChar[33] ^ 0xd);
        arrayOfChar[10] = (char) (arrayOfChar[16] ^ 0x1a);
        arrayOfChar[25] = (char) (arrayOfChar[19] ^ 0x12);
        arrayOfChar[6] = (char) (arrayOfChar[35] ^ 0x17);
        arrayOfChar[3] = (char) (arrayOfChar[10] ^ 0x49);
        arrayOfChar[18] = (char) (arrayOfChar[31] ^ 0x6b);
        arrayOfChar[2] = (char) (arrayOfChar[31] ^ 0x3f);
        arrayOfChar[8] = (char) (arrayOfChar[19] ^ 4);
        arrayOfChar[22] = (char) (arrayOfChar[26] ^ 0x41);
        arrayOfChar[7] = (char) (arrayOfChar[33] ^ 0x1c);
        arrayOfChar[27] = (char) (arrayOfChar[26] ^ 0x14);
        arrayOfChar[36] = (char) (arrayOfChar[27] ^ 0x1a);
        arrayOfChar[23] = (char) (arrayOfChar[8] ^ 0x14);
        arrayOfChar[13] = (char) (arrayOfChar[12] ^ 0x55);
        arrayOfChar[38] = (char) (arrayOfChar[27] ^ 0x10);
        arrayOfChar[28] = (char) (arrayOfChar[13] ^ 0x57);
        arrayOfChar[21] = (char) (arrayOfChar[12] ^ 0xb);
        arrayOfChar[34] = (char) (arrayOfChar[6] ^ 0x30);
        arrayOfChar[11] = (char) (arrayOfChar[3] ^ 0x4f);
        arrayOfChar[24] = (char) (arrayOfChar[31] ^ 0x2e);
        arrayOfChar[4] = (char) (arrayOfChar[31] ^ 0x2e);
        arrayOfChar[0] = (char) (arrayOfChar[17] ^ 2);
        arrayOfChar[37] = (char) (arrayOfChar[31] ^ 0x39);
        arrayOfChar[5] = (char) (arrayOfChar[32] ^ 0x1d);
        arrayOfChar[15] = (char) (arrayOfChar[38] ^ 0x10);
        arrayOfChar[14] = (char) (arrayOfChar[28] ^ 0x4c);
        arrayOfChar[29] = (char) (arrayOfChar[15] ^ 1);
        arrayOfChar[30] = (char) (arrayOfChar[33] ^ 0x59);
        arrayOfChar[1] = (char) (arrayOfChar[13] ^ 0x54);
        return arrayOfChar;
    }

    private static char[] entryLogCnChars(int param) {
        // Builds the six-char cnLabel for insert, placed between the alias or key and the CN in
        // both per-entry log lines there. Slot 0 is seeded.
        char[] arrayOfChar = new char[6];
        arrayOfChar[0] = (char) (0x7f2d ^ param);
        arrayOfChar[5] = (char) (arrayOfChar[0] ^ 6);
        arrayOfChar[2] = (char) (arrayOfChar[0] ^ 0x1e);
        arrayOfChar[1] = (char) (arrayOfChar[0] ^ 0x7d);
        arrayOfChar[3] = (char) (arrayOfChar[2] ^ 0xd);
        arrayOfChar[4] = (char) (arrayOfChar[2] ^ 0x79);
        return arrayOfChar;
    }

    private static char[] cnParseWarnPrefixChars(int param) {
        // Builds the 36-char start of the warning logged when a new entry's CN cannot be cut out.
        // The key follows it, then the suffix from cnParseWarnSuffixChars.
        char[] arrayOfChar = new char[36];
        arrayOfChar[10] = (char) (0xffffbf2d ^ param);
        arrayOfChar[20] = (char) (arrayOfChar[10] ^ 0xb);
        arrayOfChar[34] = (char) (arrayOfChar[10] ^ 0x54);
        arrayOfChar[9] = (char) (arrayOfChar[34] ^ 0x5b);
        arrayOfChar[4] = (char) (arrayOfChar[20] ^ 0x17);
        arrayOfChar[3] = (char) (arrayOfChar[20] ^ 0);
        arrayOfChar[31] = (char) (arrayOfChar[34] ^ 0x73);
        arrayOfChar[6] = (char) (arrayOfChar[4] ^ 0x48);
        arrayOfChar[17] = (char) (arrayOfChar[31] ^ 0x3d);
        arrayOfChar[32] = (char) (arrayOfChar[4] ^ 0x33);
        arrayOfChar[2] = (char) (arrayOfChar[32] ^ 0x32);
        arrayOfChar[1] = (char) (arrayOfChar[32] ^ 0x2f);
        arrayOfChar[28] = (char) (arrayOfChar[1] ^ 0x4e);
        arrayOfChar[18] = (char) (arrayOfChar[31] ^ 0x69);
        arrayOfChar[26] = (char) (arrayOfChar[18] ^ 0x54);
        arrayOfChar[25] = (char) (arrayOfChar[26] ^ 0x1d);
        arrayOfChar[35] = (char) (arrayOfChar[25] ^ 0x32);
        arrayOfChar[15] = (char) (arrayOfChar[2] ^ 0x14);
        arrayOfChar[21] = (char) (arrayOfChar[25] ^ 0x1b);
        arrayOfChar[23] = (char) (arrayOfChar[17] ^ 0x54);
        arrayOfChar[19] = (char) (arrayOfChar[1] ^ 0xd);
        arrayOfChar[12] = (char) (arrayOfChar[17] ^ 0x1b);
        arrayOfChar[8] = (char) (arrayOfChar[21] ^ 0x11);
        arrayOfChar[30] = (char) (arrayOfChar[9] ^ 0x2d);
        arrayOfChar[29] = (char) (arrayOfChar[2] ^ 0x32);
        arrayOfChar[14] = (char) (arrayOfChar[29] ^ 0x61);
        arrayOfChar[16] = (char) (arrayOfChar[20] ^ 0);
        arrayOfChar[11] = (char) (arrayOfChar[8] ^ 0xd);
        arrayOfChar[13] = (char) (arrayOfChar[31] ^ 0x3d);
        arrayOfChar[33] = (char) (arrayOfChar[4] ^ 0x21);
        arrayOfChar[7] = (char) (arrayOfChar[6] ^ 0x1a);
        arrayOfChar[5] = (char) (arrayOfChar[3] ^ 0x11);
        arrayOfChar[22] = (char) (arrayOfChar[7] ^ 0x54);
        arrayOfChar[0] = (char) (arrayOfChar[29] ^ 0x28);
        arrayOfChar[27] = (char) (arrayOfChar[3] ^ 0xd);
        arrayOfChar[24] = (char) (arrayOfChar[6] ^ 0x4d);
        return arrayOfChar;
    }

    private static char[] totalCountSuffixChars(int param) {
        // Builds the 31-char text after the keystore size in insert's final log. Slot 2 is seeded,
        // and slots 4 and 17 are both slot 2 XOR 0x11, so they hold the same char.
        char[] arrayOfChar = new char[31];
        arrayOfChar[2] = (char) (0x599d ^ param);
        arrayOfChar[4] = (char) (arrayOfChar[2] ^ 0x11);
        arrayOfChar[17] = (char) (arrayOfChar[2] ^ 0x11);
        arrayOfChar[29] = (char) (arrayOfChar[2] ^ 0x58);
        arrayOfChar[20] = (char) (arrayOfChar[4] ^ 6);
        arrayOfChar[25] = (char) (arrayOfChar[4] ^ 0);
        arrayOfChar[14] = (char) (arrayOfChar[4] ^ 0x18);
        arrayOfChar[15] = (char) (arrayOfChar[25] ^ 0x54);
        arrayOfChar[18] = (char) (arrayOfChar[25] ^ 0x54);
        arrayOfChar[0] = (char) (arrayOfChar[20] ^ 0x52);
        arrayOfChar[21] = (char) (arrayOfChar[14] ^ 9);
        arrayOfChar[12] = (char) (arrayOfChar[21] ^ 0x11);
        arrayOfChar[27] = (char) (arrayOfChar[18] ^ 0x7d);
        arrayOfChar[10] = (char) (arrayOfChar[20] ^ 6);
        arrayOfChar[30] = (char) (arrayOfChar[12] ^ 0x49);
        arrayOfChar[26] = (char) (arrayOfChar[25] ^ 0x5a);
        arrayOfChar[23] = (char) (arrayOfChar[17] ^ 0x11);
        arrayOfChar[24] = (char) (arrayOfChar[2] ^ 0xb);
        arrayOfChar[5] = (char) (arrayOfChar[0] ^ 0x53);
        arrayOfChar[19] = (char) (arrayOfChar[23] ^ 0x15);
        arrayOfChar[1] = (char) (arrayOfChar[4] ^ 0x17);
        arrayOfChar[7] = (char) (arrayOfChar[1] ^ 0xa);
        arrayOfChar[16] = (char) (arrayOfChar[18] ^ 0x41);
        arrayOfChar[28] = (char) (arrayOfChar[0] ^ 0x1d);
        arrayOfChar[9] = (char) (arrayOfChar[26] ^ 0xe);
        arrayOfChar[6] = (char) (arrayOfChar[2] ^ 0x45);
        arrayOfChar[13] = (char) (arrayOfChar[21] ^ 4);
        arrayOfChar[8] = (char) (arrayOfChar[14] ^ 2);
        arrayOfChar[3] = (char) (arrayOfChar[18] ^ 0x52);
        arrayOfChar[11] = (char) (arrayOfChar[24] ^ 1);
        arrayOfChar[22] = (char) (arrayOfChar[20] ^ 1);
        return arrayOfChar;
    }

    private static char[] noFilesLogChars(int param) {
        // Builds the 29-char error logged when the asset directory listing is null or empty. Slot
        // 9 is seeded.
        char[] arrayOfChar = new char[29];
        arrayOfChar[9] = (char) (0x410f ^ param);
        arrayOfChar[2] = (char) (arrayOfChar[9] ^ 0x1b);
        arrayOfChar[6] = (char) (arrayOfChar[2] ^ 0x1f);
        arrayOfChar[12] = (char) (arrayOfChar[9] ^ 0x49);
        arrayOfChar[8] = (char) (arrayOfChar[12] ^ 0x6c);
        arrayOfChar[16] = (char) (arrayOfChar[9] ^ 7);
        arrayOfChar[5] = (char) (arrayOfChar[12] ^ 0x41);
        arrayOfChar[18] = (char) (arrayOfChar[8] ^ 0x20);
        arrayOfChar[28] = (char) (arrayOfChar[18] ^ 0x15);
        arrayOfChar[22] = (char) (arrayOfChar[18] ^ 0x1e);
        arrayOfChar[24] = (char) (arrayOfChar[18] ^ 9);
        arrayOfChar[11] = (char) (arrayOfChar[9] ^ 0x1d);
        arrayOfChar[20] = (char) (arrayOfChar[28] ^ 0x59);
        arrayOfChar[4] = (char) (arrayOfChar[8] ^ 2);
        arrayOfChar[10] = (char) (arrayOfChar[6] ^ 0x1e);
        arrayOfChar[0] = (char) (arrayOfChar[18] ^ 0xf);
        arrayOfChar[17] = (char) (arrayOfChar[28] ^ 0xc);
        arrayOfChar[3] = (char) (arrayOfChar[18] ^ 0x18);
        arrayOfChar[27] = (char) (arrayOfChar[20] ^ 0x54);
        arrayOfChar[25] = (char) (arrayOfChar[24] ^ 8);
        arrayOfChar[26] = (char) (arrayOfChar[18] ^ 0x1c);
        arrayOfChar[21] = (char) (arrayOfChar[24] ^ 0xa);
        arrayOfChar[7] = (char) (arrayOfChar[9] ^ 0xc);
        arrayOfChar[14] = (char) (arrayOfChar[5] ^ 0x12);
        arrayOfChar[1] = (char) (arrayOfChar[12] ^ 0x45);
        arrayOfChar[23] = (char) (arrayOfChar[22] ^ 0x52);
        arrayOfChar[19] = (char) (arrayOfChar[5] ^ 0xd);
        arrayOfChar[13] = (char) (arrayOfChar[16] ^ 7);
        arrayOfChar[15] = (char) (arrayOfChar[12] ^ 0);
        return arrayOfChar;
    }

    private static char[] totalCountPrefixChars(int param) {
        // Builds the 13-char text before trustedKeyStore.size() in insert's last log. Slot 12 is
        // seeded, and slot 8 copies it through ^ 0.
        char[] arrayOfChar = new char[13];
        arrayOfChar[12] = (char) (0x61eb ^ param);
        arrayOfChar[6] = (char) (arrayOfChar[12] ^ 0x45);
        arrayOfChar[8] = (char) (arrayOfChar[12] ^ 0);
        arrayOfChar[4] = (char) (arrayOfChar[6] ^ 0x31);
        arrayOfChar[5] = (char) (arrayOfChar[8] ^ 0x48);
        arrayOfChar[1] = (char) (arrayOfChar[4] ^ 0x69);
        arrayOfChar[10] = (char) (arrayOfChar[12] ^ 0x52);
        arrayOfChar[2] = (char) (arrayOfChar[10] ^ 0x4f);
        arrayOfChar[9] = (char) (arrayOfChar[2] ^ 0x5c);
        arrayOfChar[0] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[11] = (char) (arrayOfChar[2] ^ 0x58);
        arrayOfChar[3] = (char) (arrayOfChar[6] ^ 0x3e);
        arrayOfChar[7] = (char) (arrayOfChar[6] ^ 0x1c);
        return arrayOfChar;
    }

    private static char[] fileErrorPrefixChars(int param) {
        // Builds the 12-char prefix shared by the parse-error and runtime-error lines of the load
        // loop. It is built once per load and kept in fileError. Slot 3 is seeded.
        char[] arrayOfChar = new char[12];
        arrayOfChar[3] = (char) (0xe10 ^ param);
        arrayOfChar[11] = (char) (arrayOfChar[3] ^ 0x4e);
        arrayOfChar[8] = (char) (arrayOfChar[11] ^ 0x5b);
        arrayOfChar[2] = (char) (arrayOfChar[3] ^ 6);
        arrayOfChar[5] = (char) (arrayOfChar[11] ^ 0x5c);
        arrayOfChar[6] = (char) (arrayOfChar[11] ^ 0x53);
        arrayOfChar[7] = (char) (arrayOfChar[2] ^ 0x11);
        arrayOfChar[10] = (char) (arrayOfChar[3] ^ 0x11);
        arrayOfChar[1] = (char) (arrayOfChar[11] ^ 0x5f);
        arrayOfChar[9] = (char) (arrayOfChar[5] ^ 0x12);
        arrayOfChar[4] = (char) (arrayOfChar[7] ^ 0xa);
        arrayOfChar[0] = (char) (arrayOfChar[11] ^ 0x59);
        return arrayOfChar;
    }

    private static char[] nullContextPrefixChars(int param) {
        // Builds the 11-char text placed before TAG in the null-context error. Slot 8 is seeded.
        char[] arrayOfChar = new char[11];
        arrayOfChar[8] = (char) (0xfffff8dd ^ param);
        arrayOfChar[4] = (char) (arrayOfChar[8] ^ 0xa);
        arrayOfChar[2] = (char) (arrayOfChar[4] ^ 0xb);
        arrayOfChar[0] = (char) (arrayOfChar[4] ^ 0x26);
        arrayOfChar[1] = (char) (arrayOfChar[0] ^ 0x2c);
        arrayOfChar[10] = (char) (arrayOfChar[2] ^ 0x4e);
        arrayOfChar[7] = (char) (arrayOfChar[4] ^ 0x45);
        arrayOfChar[5] = (char) (arrayOfChar[2] ^ 0x16);
        arrayOfChar[3] = (char) (arrayOfChar[2] ^ 0x1a);
        arrayOfChar[9] = (char) (arrayOfChar[5] ^ 0x1e);
        arrayOfChar[6] = (char) (arrayOfChar[10] ^ 0x54);
        return arrayOfChar;
    }

    private static char[] loadSubjectStartChars(int param) {
        // Builds exactly three chars, matching the +3 in subjectCn. Slot 1 is seeded and slots 2
        // and 0 each XOR it with a constant, so a different length would also need a different
        // offset there.
        char[] arrayOfChar = new char[3];
        arrayOfChar[1] = (char) (0xffff8391 ^ param);
        arrayOfChar[2] = (char) (arrayOfChar[1] ^ 0x73);
        arrayOfChar[0] = (char) (arrayOfChar[1] ^ 0xd);
        return arrayOfChar;
    }

    private static char[] algorithmErrorPrefixChars(int param) {
        // Builds the 47-char prefix logged before a NoSuchAlgorithmException message in insert.
        // Slot 14 is seeded.
        char[] arrayOfChar = new char[47];
        arrayOfChar[14] = (char) (0x4049 ^ param);
        arrayOfChar[26] = (char) (arrayOfChar[14] ^ 0);
        arrayOfChar[34] = (char) (arrayOfChar[26] ^ 0x54);
        arrayOfChar[29] = (char) (arrayOfChar[26] ^ 3);
        arrayOfChar[31] = (char) (arrayOfChar[29] ^ 3);
        arrayOfChar[5] = (char) (arrayOfChar[31] ^ 0x54);
        arrayOfChar[45] = (char) (arrayOfChar[34] ^ 0x4e);
        arrayOfChar[7] = (char) (arrayOfChar[31] ^ 0x50);
        arrayOfChar[28] = (char) (arrayOfChar[7] ^ 0x50);
        arrayOfChar[9] = (char) (arrayOfChar[14] ^ 0x4f);
        arrayOfChar[30] = (char) (arrayOfChar[7] ^ 0x42);
        arrayOfChar[44] = (char) (arrayOfChar[28] ^ 0x4e);
        arrayOfChar[15] = (char) (arrayOfChar[28] ^ 0x54);
        arrayOfChar[13] = (char) (arrayOfChar[44] ^ 0x1d);
        arrayOfChar[2] = (char) (arrayOfChar[14] ^ 0x53);
        arrayOfChar[8] = (char) (arrayOfChar[44] ^ 0x1c);
        arrayOfChar[32] = (char) (arrayOfChar[44] ^ 9);
        arrayOfChar[24] = (char) (arrayOfChar[34] ^ 0x10);
        arrayOfChar[17] = (char) (arrayOfChar[29] ^ 0x51);
        arrayOfChar[41] = (char) (arrayOfChar[28] ^ 0x54);
        arrayOfChar[40] = (char) (arrayOfChar[34] ^ 4);
        arrayOfChar[35] = (char) (arrayOfChar[13] ^ 0x53);
        arrayOfChar[6] = (char) (arrayOfChar[34] ^ 0x54);
        arrayOfChar[4] = (char) (arrayOfChar[7] ^ 2);
        arrayOfChar[10] = (char) (arrayOfChar[41] ^ 0x17);
        arrayOfChar[25] = (char) (arrayOfChar[24] ^ 0x5f);
        arrayOfChar[1] = (char) (arrayOfChar[44] ^ 0);
        arrayOfChar[20] = (char) (arrayOfChar[14] ^ 0x4e);
        arrayOfChar[0] = (char) (arrayOfChar[34] ^ 0x1d);
        arrayOfChar[36] = (char) (arrayOfChar[26] ^ 0x45);
        arrayOfChar[43] = (char) (arrayOfChar[26] ^ 0x4f);
        arrayOfChar[27] = (char) (arrayOfChar[17] ^ 0x49);
        arrayOfChar[33] = (char) (arrayOfChar[5] ^ 0x1b);
        arrayOfChar[16] = (char) (arrayOfChar[10] ^ 6);
        arrayOfChar[39] = (char) (arrayOfChar[10] ^ 6);
        arrayOfChar[38] = (char) (arrayOfChar[29] ^ 0x40);
        arrayOfChar[42] = (char) (arrayOfChar[7] ^ 0x19);
        arrayOfChar[3] = (char) (arrayOfChar[9] ^ 0xa);
        arrayOfChar[12] = (char) (arrayOfChar[4] ^ 1);
        arrayOfChar[11] = (char) (arrayOfChar[8] ^ 0x17);
        arrayOfChar[21] = (char) (arrayOfChar[7] ^ 0x11);
        arrayOfChar[22] = (char) (arrayOfChar[43] ^ 0x1b);
        arrayOfChar[37] = (char) (arrayOfChar[36] ^ 0x1d);
        arrayOfChar[19] = (char) (arrayOfChar[12] ^ 0x1a);
        arrayOfChar[46] = (char) (arrayOfChar[14] ^ 0);
        arrayOfChar[23] = (char) (arrayOfChar[38] ^ 6);
        arrayOfChar[18] = (char) (arrayOfChar[32] ^ 0xa);
        return arrayOfChar;
    }

    private static char[] certTypeChars(int param) {
        // Builds the four-char type name passed to CertificateFactory.getInstance for each file.
        // Slot 2 is seeded, slot 3 follows from it, and slots 0 and 1 come from slot 3.
        char[] arrayOfChar = new char[4];
        arrayOfChar[2] = (char) (0x55e6 ^ param);
        arrayOfChar[3] = (char) (arrayOfChar[2] ^ 9);
        arrayOfChar[0] = (char) (arrayOfChar[3] ^ 0x61);
        arrayOfChar[1] = (char) (arrayOfChar[3] ^ 0xc);
        return arrayOfChar;
    }

    private static char[] cnParseWarnSuffixChars(int param) {
        // Builds the 11-char text after the key in the CN-parse warning. Slot 1 is seeded.
        char[] arrayOfChar = new char[11];
        arrayOfChar[1] = (char) (0xfffff678 ^ param);
        arrayOfChar[7] = (char) (arrayOfChar[1] ^ 0x49);
        arrayOfChar[9] = (char) (arrayOfChar[7] ^ 3);
        arrayOfChar[8] = (char) (arrayOfChar[1] ^ 0x46);
        arrayOfChar[2] = (char) (arrayOfChar[1] ^ 0x54);
        arrayOfChar[3] = (char) (arrayOfChar[2] ^ 0x53);
        arrayOfChar[4] = (char) (arrayOfChar[2] ^ 0x30);
        arrayOfChar[0] = (char) (arrayOfChar[8] ^ 0x3c);
        arrayOfChar[5] = (char) (arrayOfChar[7] ^ 0x20);
        arrayOfChar[10] = (char) (arrayOfChar[0] ^ 0x38);
        arrayOfChar[6] = (char) (arrayOfChar[5] ^ 0x6e);
        return arrayOfChar;
    }

    private static char[] loadedAliasLabelChars(int param) {
        // Builds the 14-char label placed before the alias in the per-file success log. Slot 6 is
        // seeded, and most other slots XOR it directly.
        char[] arrayOfChar = new char[14];
        arrayOfChar[6] = (char) (0xffff855e ^ param);
        arrayOfChar[0] = (char) (arrayOfChar[6] ^ 0x7d);
        arrayOfChar[7] = (char) (arrayOfChar[0] ^ 0x1c);
        arrayOfChar[10] = (char) (arrayOfChar[6] ^ 0x61);
        arrayOfChar[8] = (char) (arrayOfChar[6] ^ 0x6c);
        arrayOfChar[12] = (char) (arrayOfChar[6] ^ 0x1a);
        arrayOfChar[5] = (char) (arrayOfChar[8] ^ 0x24);
        arrayOfChar[3] = (char) (arrayOfChar[6] ^ 0x49);
        arrayOfChar[13] = (char) (arrayOfChar[6] ^ 0x7b);
        arrayOfChar[1] = (char) (arrayOfChar[0] ^ 0x7d);
        arrayOfChar[4] = (char) (arrayOfChar[5] ^ 0x1c);
        arrayOfChar[9] = (char) (arrayOfChar[6] ^ 0x69);
        arrayOfChar[11] = (char) (arrayOfChar[12] ^ 0x69);
        arrayOfChar[2] = (char) (arrayOfChar[9] ^ 0x3e);
        return arrayOfChar;
    }

    private static char[] insertSubjectStartChars(int param) {
        // Builds the three chars insert uses as cnStart, matching the +3 offsets in subjectCn and
        // in the inline parse. Slot 1 is seeded.
        char[] arrayOfChar = new char[3];
        arrayOfChar[1] = (char) (0x7002 ^ param);
        arrayOfChar[0] = (char) (arrayOfChar[1] ^ 0xd);
        arrayOfChar[2] = (char) (arrayOfChar[0] ^ 0x7e);
        return arrayOfChar;
    }

    private static char[] ioErrorPrefixChars(int param) {
        // Builds the 47-char prefix logged before an IOException message in insert. Slot 34 is
        // seeded, and slots 26, 35 and 6 are each slot 34 XOR 0x54, so they hold the same char.
        char[] arrayOfChar = new char[47];
        arrayOfChar[34] = (char) (0x56e0 ^ param);
        arrayOfChar[4] = (char) (arrayOfChar[34] ^ 6);
        arrayOfChar[26] = (char) (arrayOfChar[34] ^ 0x54);
        arrayOfChar[19] = (char) (arrayOfChar[26] ^ 0x49);
        arrayOfChar[35] = (char) (arrayOfChar[34] ^ 0x54);
        arrayOfChar[6] = (char) (arrayOfChar[34] ^ 0x54);
        arrayOfChar[23] = (char) (arrayOfChar[34] ^ 0x11);
        arrayOfChar[27] = (char) (arrayOfChar[34] ^ 0x4f);
        arrayOfChar[0] = (char) (arrayOfChar[23] ^ 0xc);
        arrayOfChar[31] = (char) (arrayOfChar[27] ^ 0x1b);
        arrayOfChar[39] = (char) (arrayOfChar[0] ^ 0xc);
        arrayOfChar[5] = (char) (arrayOfChar[27] ^ 0x4f);
        arrayOfChar[1] = (char) (arrayOfChar[6] ^ 0x4e);
        arrayOfChar[12] = (char) (arrayOfChar[23] ^ 0x16);
        arrayOfChar[15] = (char) (arrayOfChar[26] ^ 0x54);
        arrayOfChar[46] = (char) (arrayOfChar[31] ^ 0);
        arrayOfChar[24] = (char) (arrayOfChar[35] ^ 0x44);
        arrayOfChar[8] = (char) (arrayOfChar[46] ^ 0x52);
        arrayOfChar[13] = (char) (arrayOfChar[46] ^ 0x53);
        arrayOfChar[20] = (char) (arrayOfChar[34] ^ 0x1a);
        arrayOfChar[45] = (char) (arrayOfChar[26] ^ 0x1a);
        arrayOfChar[14] = (char) (arrayOfChar[27] ^ 0x1b);
        arrayOfChar[25] = (char) (arrayOfChar[13] ^ 0x48);
        arrayOfChar[33] = (char) (arrayOfChar[20] ^ 1);
        arrayOfChar[3] = (char) (arrayOfChar[4] ^ 0x17);
        arrayOfChar[17] = (char) (arrayOfChar[27] ^ 0x49);
        arrayOfChar[21] = (char) (arrayOfChar[27] ^ 0x5a);
        arrayOfChar[10] = (char) (arrayOfChar[31] ^ 0x43);
        arrayOfChar[28] = (char) (arrayOfChar[12] ^ 0x53);
        arrayOfChar[41] = (char) (arrayOfChar[0] ^ 0x1d);
        arrayOfChar[2] = (char) (arrayOfChar[39] ^ 0x16);
        arrayOfChar[11] = (char) (arrayOfChar[8] ^ 0x17);
        arrayOfChar[42] = (char) (arrayOfChar[39] ^ 0xc);
        arrayOfChar[16] = (char) (arrayOfChar[45] ^ 0x5f);
        arrayOfChar[7] = (char) (arrayOfChar[13] ^ 3);
        arrayOfChar[36] = (char) (arrayOfChar[35] ^ 0x45);
        arrayOfChar[22] = (char) (arrayOfChar[11] ^ 0x11);
        arrayOfChar[32] = (char) (arrayOfChar[15] ^ 0x13);
        arrayOfChar[9] = (char) (arrayOfChar[25] ^ 0x54);
        arrayOfChar[43] = (char) (arrayOfChar[26] ^ 0x4f);
        arrayOfChar[29] = (char) (arrayOfChar[5] ^ 0x57);
        arrayOfChar[38] = (char) (arrayOfChar[14] ^ 0x43);
        arrayOfChar[18] = (char) (arrayOfChar[17] ^ 0x1f);
        arrayOfChar[37] = (char) (arrayOfChar[41] ^ 0xc);
        arrayOfChar[40] = (char) (arrayOfChar[3] ^ 0x15);
        arrayOfChar[44] = (char) (arrayOfChar[9] ^ 1);
        arrayOfChar[30] = (char) (arrayOfChar[36] ^ 0x51);
        return arrayOfChar;
    }

    private static char[] loadDoneLogChars(int param) {
        // Builds the 59-char info line logged after the load loop. Slot 45 is seeded, and most
        // lines XOR with 0, copying a char that is already present.
        char[] arrayOfChar = new char[59];
        arrayOfChar[45] = (char) (0x2134 ^ param);
        arrayOfChar[21] = (char) (arrayOfChar[45] ^ 0);
        arrayOfChar[13] = (char) (arrayOfChar[21] ^ 0);
        arrayOfChar[49] = (char) (arrayOfChar[13] ^ 0);
        arrayOfChar[35] = (char) (arrayOfChar[45] ^ 0x49);
        arrayOfChar[57] = (char) (arrayOfChar[49] ^ 0);
        arrayOfChar[52] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[1] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[12] = (char) (arrayOfChar[13] ^ 0);
        arrayOfChar[24] = (char) (arrayOfChar[12] ^ 0x53);
        arrayOfChar[39] = (char) (arrayOfChar[35] ^ 0x49);
        arrayOfChar[53] = (char) (arrayOfChar[13] ^ 0);
        arrayOfChar[10] = (char) (arrayOfChar[24] ^ 0x53);
        arrayOfChar[16] = (char) (arrayOfChar[53] ^ 0);
        arrayOfChar[6] = (char) (arrayOfChar[10] ^ 0);
        arrayOfChar[46] = (char) (arrayOfChar[6] ^ 0);
        arrayOfChar[18] = (char) (arrayOfChar[12] ^ 0);
        arrayOfChar[20] = (char) (arrayOfChar[39] ^ 0);
        arrayOfChar[43] = (char) (arrayOfChar[49] ^ 0);
        arrayOfChar[33] = (char) (arrayOfChar[52] ^ 0x58);
        arrayOfChar[2] = (char) (arrayOfChar[35] ^ 0x49);
        arrayOfChar[23] = (char) (arrayOfChar[49] ^ 0x58);
        arrayOfChar[38] = (char) (arrayOfChar[43] ^ 0);
        arrayOfChar[50] = (char) (arrayOfChar[39] ^ 0);
        arrayOfChar[25] = (char) (arrayOfChar[21] ^ 0x59);
        arrayOfChar[9] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[40] = (char) (arrayOfChar[39] ^ 0);
        arrayOfChar[26] = (char) (arrayOfChar[23] ^ 0x45);
        arrayOfChar[4] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[47] = (char) (arrayOfChar[46] ^ 0);
        arrayOfChar[8] = (char) (arrayOfChar[21] ^ 0);
        arrayOfChar[5] = (char) (arrayOfChar[49] ^ 0);
        arrayOfChar[58] = (char) (arrayOfChar[13] ^ 0);
        arrayOfChar[11] = (char) (arrayOfChar[12] ^ 0);
        arrayOfChar[48] = (char) (arrayOfChar[25] ^ 0x59);
        arrayOfChar[56] = (char) (arrayOfChar[53] ^ 0);
        arrayOfChar[29] = (char) (arrayOfChar[20] ^ 0x5c);
        arrayOfChar[41] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[22] = (char) (arrayOfChar[33] ^ 0x58);
        arrayOfChar[30] = (char) (arrayOfChar[8] ^ 0x53);
        arrayOfChar[51] = (char) (arrayOfChar[23] ^ 0x58);
        arrayOfChar[42] = (char) (arrayOfChar[21] ^ 0);
        arrayOfChar[28] = (char) (arrayOfChar[23] ^ 6);
        arrayOfChar[15] = (char) (arrayOfChar[9] ^ 0);
        arrayOfChar[3] = (char) (arrayOfChar[47] ^ 0);
        arrayOfChar[44] = (char) (arrayOfChar[22] ^ 0);
        arrayOfChar[32] = (char) (arrayOfChar[11] ^ 0x5e);
        arrayOfChar[54] = (char) (arrayOfChar[40] ^ 0);
        arrayOfChar[7] = (char) (arrayOfChar[21] ^ 0);
        arrayOfChar[36] = (char) (arrayOfChar[54] ^ 0);
        arrayOfChar[31] = (char) (arrayOfChar[22] ^ 0x1d);
        arrayOfChar[19] = (char) (arrayOfChar[4] ^ 0);
        arrayOfChar[27] = (char) (arrayOfChar[21] ^ 0x4e);
        arrayOfChar[0] = (char) (arrayOfChar[12] ^ 0);
        arrayOfChar[55] = (char) (arrayOfChar[23] ^ 0x58);
        arrayOfChar[34] = (char) (arrayOfChar[36] ^ 0x4f);
        arrayOfChar[37] = (char) (arrayOfChar[36] ^ 0);
        arrayOfChar[14] = (char) (arrayOfChar[3] ^ 0);
        arrayOfChar[17] = (char) (arrayOfChar[49] ^ 0);
        return arrayOfChar;
    }

    private static char[] insertDefaultCnChars(int param) {
        // Returns a zero-length array whatever the seed. It is the CN shown in insert's log line
        // when a subject cannot be parsed.
        return new char[0];
    }

    private static char[] certErrorPrefixChars(int param) {
        // Builds the 47-char prefix logged before a CertificateException message in insert. Slot
        // 40 is seeded.
        char[] arrayOfChar = new char[47];
        arrayOfChar[40] = (char) (0x6148 ^ param);
        arrayOfChar[7] = (char) (arrayOfChar[40] ^ 0);
        arrayOfChar[39] = (char) (arrayOfChar[7] ^ 0x15);
        arrayOfChar[15] = (char) (arrayOfChar[40] ^ 4);
        arrayOfChar[46] = (char) (arrayOfChar[40] ^ 0x50);
        arrayOfChar[41] = (char) (arrayOfChar[7] ^ 4);
        arrayOfChar[18] = (char) (arrayOfChar[15] ^ 0x19);
        arrayOfChar[17] = (char) (arrayOfChar[46] ^ 0x52);
        arrayOfChar[24] = (char) (arrayOfChar[15] ^ 0x10);
        arrayOfChar[1] = (char) (arrayOfChar[41] ^ 0x1a);
        arrayOfChar[37] = (char) (arrayOfChar[15] ^ 0xc);
        arrayOfChar[36] = (char) (arrayOfChar[7] ^ 0x15);
        arrayOfChar[10] = (char) (arrayOfChar[18] ^ 0xe);
        arrayOfChar[20] = (char) (arrayOfChar[40] ^ 0x1e);
        arrayOfChar[16] = (char) (arrayOfChar[46] ^ 0x45);
        arrayOfChar[45] = (char) (arrayOfChar[18] ^ 0x57);
        arrayOfChar[2] = (char) (arrayOfChar[20] ^ 0x1d);
        arrayOfChar[22] = (char) (arrayOfChar[41] ^ 0);
        arrayOfChar[32] = (char) (arrayOfChar[45] ^ 0x5d);
        arrayOfChar[19] = (char) (arrayOfChar[39] ^ 0xc);
        arrayOfChar[14] = (char) (arrayOfChar[18] ^ 0x4d);
        arrayOfChar[44] = (char) (arrayOfChar[19] ^ 7);
        arrayOfChar[30] = (char) (arrayOfChar[10] ^ 0x50);
        arrayOfChar[12] = (char) (arrayOfChar[40] ^ 3);
        arrayOfChar[35] = (char) (arrayOfChar[1] ^ 0x4e);
        arrayOfChar[33] = (char) (arrayOfChar[17] ^ 0x1d);
        arrayOfChar[13] = (char) (arrayOfChar[16] ^ 0x16);
        arrayOfChar[34] = (char) (arrayOfChar[30] ^ 0x47);
        arrayOfChar[43] = (char) (arrayOfChar[22] ^ 0x1b);
        arrayOfChar[9] = (char) (arrayOfChar[34] ^ 0x1b);
        arrayOfChar[8] = (char) (arrayOfChar[36] ^ 0x17);
        arrayOfChar[38] = (char) (arrayOfChar[19] ^ 0xa);
        arrayOfChar[3] = (char) (arrayOfChar[9] ^ 0xa);
        arrayOfChar[11] = (char) (arrayOfChar[30] ^ 0x56);
        arrayOfChar[5] = (char) (arrayOfChar[16] ^ 0x11);
        arrayOfChar[23] = (char) (arrayOfChar[15] ^ 0x11);
        arrayOfChar[28] = (char) (arrayOfChar[24] ^ 0x44);
        arrayOfChar[0] = (char) (arrayOfChar[38] ^ 0xa);
        arrayOfChar[27] = (char) (arrayOfChar[3] ^ 0x5e);
        arrayOfChar[6] = (char) (arrayOfChar[0] ^ 0x49);
        arrayOfChar[26] = (char) (arrayOfChar[5] ^ 0x54);
        arrayOfChar[29] = (char) (arrayOfChar[38] ^ 0x40);
        arrayOfChar[31] = (char) (arrayOfChar[13] ^ 0x53);
        arrayOfChar[4] = (char) (arrayOfChar[0] ^ 0x1b);
        arrayOfChar[25] = (char) (arrayOfChar[12] ^ 0x48);
        arrayOfChar[42] = (char) (arrayOfChar[6] ^ 0x49);
        arrayOfChar[21] = (char) (arrayOfChar[14] ^ 0x41);
        return arrayOfChar;
    }

    private static char[] copyDoneLogChars(int param) {
        // Builds the 62-char info line logged after insert copies the existing entries. Slot 2 is
        // seeded, slot 48 is derived from it, and many slots copy slot 48 through chains of ^ 0.
        char[] arrayOfChar = new char[62];
        arrayOfChar[2] = (char) (0xfffff433 ^ param);
        arrayOfChar[48] = (char) (arrayOfChar[2] ^ 0x5e);
        arrayOfChar[33] = (char) (arrayOfChar[48] ^ 0);
        arrayOfChar[56] = (char) (arrayOfChar[48] ^ 0);
        arrayOfChar[51] = (char) (arrayOfChar[33] ^ 0);
        arrayOfChar[41] = (char) (arrayOfChar[33] ^ 0);
        arrayOfChar[57] = (char) (arrayOfChar[41] ^ 0);
        arrayOfChar[0] = (char) (arrayOfChar[51] ^ 0x44);
        arrayOfChar[18] = (char) (arrayOfChar[41] ^ 0x5f);
        arrayOfChar[37] = (char) (arrayOfChar[0] ^ 0x44);
        arrayOfChar[10] = (char) (arrayOfChar[57] ^ 0x5d);
        arrayOfChar[11] = (char) (arrayOfChar[10] ^ 9);
        arrayOfChar[12] = (char) (arrayOfChar[2] ^ 0x1a);
        arrayOfChar[7] = (char) (arrayOfChar[57] ^ 0xd);
        arrayOfChar[40] = (char) (arrayOfChar[7] ^ 0xd);
        arrayOfChar[17] = (char) (arrayOfChar[2] ^ 0x16);
        arrayOfChar[8] = (char) (arrayOfChar[51] ^ 0x4e);
        arrayOfChar[20] = (char) (arrayOfChar[57] ^ 0xd);
        arrayOfChar[46] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[19] = (char) (arrayOfChar[40] ^ 0x59);
        arrayOfChar[59] = (char) (arrayOfChar[56] ^ 0);
        arrayOfChar[49] = (char) (arrayOfChar[40] ^ 0);
        arrayOfChar[50] = (char) (arrayOfChar[8] ^ 0x4e);
        arrayOfChar[27] = (char) (arrayOfChar[37] ^ 0);
        arrayOfChar[54] = (char) (arrayOfChar[2] ^ 0x5e);
        arrayOfChar[43] = (char) (arrayOfChar[0] ^ 0x44);
        arrayOfChar[35] = (char) (arrayOfChar[2] ^ 0x5e);
        arrayOfChar[13] = (char) (arrayOfChar[41] ^ 0x43);
        arrayOfChar[9] = (char) (arrayOfChar[33] ^ 0x42);
        arrayOfChar[1] = (char) (arrayOfChar[33] ^ 0x43);
        arrayOfChar[44] = (char) (arrayOfChar[48] ^ 0);
        arrayOfChar[14] = (char) (arrayOfChar[50] ^ 0x4a);
        arrayOfChar[28] = (char) (arrayOfChar[44] ^ 0);
        arrayOfChar[53] = (char) (arrayOfChar[51] ^ 0);
        arrayOfChar[34] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[31] = (char) (arrayOfChar[18] ^ 0x5f);
        arrayOfChar[6] = (char) (arrayOfChar[49] ^ 0x17);
        arrayOfChar[52] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[5] = (char) (arrayOfChar[17] ^ 0x11);
        arrayOfChar[61] = (char) (arrayOfChar[56] ^ 0);
        arrayOfChar[38] = (char) (arrayOfChar[13] ^ 0x43);
        arrayOfChar[47] = (char) (arrayOfChar[43] ^ 0);
        arrayOfChar[29] = (char) (arrayOfChar[48] ^ 0);
        arrayOfChar[4] = (char) (arrayOfChar[31] ^ 0x5f);
        arrayOfChar[3] = (char) (arrayOfChar[29] ^ 0x48);
        arrayOfChar[32] = (char) (arrayOfChar[12] ^ 0x44);
        arrayOfChar[21] = (char) (arrayOfChar[7] ^ 0x45);
        arrayOfChar[15] = (char) (arrayOfChar[2] ^ 0x53);
        arrayOfChar[42] = (char) (arrayOfChar[5] ^ 0x59);
        arrayOfChar[60] = (char) (arrayOfChar[4] ^ 0x5f);
        arrayOfChar[23] = (char) (arrayOfChar[51] ^ 0x49);
        arrayOfChar[39] = (char) (arrayOfChar[50] ^ 0);
        arrayOfChar[26] = (char) (arrayOfChar[57] ^ 0);
        arrayOfChar[45] = (char) (arrayOfChar[18] ^ 0x5f);
        arrayOfChar[16] = (char) (arrayOfChar[8] ^ 0);
        arrayOfChar[24] = (char) (arrayOfChar[50] ^ 0xd);
        arrayOfChar[55] = (char) (arrayOfChar[35] ^ 0);
        arrayOfChar[22] = (char) (arrayOfChar[4] ^ 0x1c);
        arrayOfChar[30] = (char) (arrayOfChar[23] ^ 0x49);
        arrayOfChar[36] = (char) (arrayOfChar[56] ^ 0);
        arrayOfChar[58] = (char) (arrayOfChar[11] ^ 0x54);
        arrayOfChar[25] = (char) (arrayOfChar[3] ^ 0x48);
        return arrayOfChar;
    }

    private static char[] insertedCountPrefixChars(int param) {
        // Builds the 13-char text placed before certificates.size() in insert. Slot 8 is seeded.
        char[] arrayOfChar = new char[13];
        arrayOfChar[8] = (char) (0x1abe ^ param);
        arrayOfChar[12] = (char) (arrayOfChar[8] ^ 0x52);
        arrayOfChar[4] = (char) (arrayOfChar[8] ^ 0x1b);
        arrayOfChar[11] = (char) (arrayOfChar[8] ^ 0x16);
        arrayOfChar[7] = (char) (arrayOfChar[12] ^ 0x45);
        arrayOfChar[10] = (char) (arrayOfChar[4] ^ 0xc);
        arrayOfChar[5] = (char) (arrayOfChar[11] ^ 0xa);
        arrayOfChar[6] = (char) (arrayOfChar[8] ^ 1);
        arrayOfChar[2] = (char) (arrayOfChar[5] ^ 0x53);
        arrayOfChar[9] = (char) (arrayOfChar[2] ^ 0x49);
        arrayOfChar[0] = (char) (arrayOfChar[8] ^ 0x4f);
        arrayOfChar[1] = (char) (arrayOfChar[6] ^ 0x4e);
        arrayOfChar[3] = (char) (arrayOfChar[6] ^ 0x28);
        return arrayOfChar;
    }

    private static char[] addedEntryLogChars(int param) {
        // Builds the 26-char label placed before the key in the log line for each certificate
        // insert adds. Slot 1 is seeded.
        char[] arrayOfChar = new char[26];
        arrayOfChar[1] = (char) (0xffff842d ^ param);
        arrayOfChar[21] = (char) (arrayOfChar[1] ^ 0x27);
        arrayOfChar[23] = (char) (arrayOfChar[1] ^ 0x3d);
        arrayOfChar[24] = (char) (arrayOfChar[21] ^ 0x73);
        arrayOfChar[7] = (char) (arrayOfChar[21] ^ 0x2d);
        arrayOfChar[5] = (char) (arrayOfChar[1] ^ 0x1a);
        arrayOfChar[13] = (char) (arrayOfChar[7] ^ 0x44);
        arrayOfChar[6] = (char) (arrayOfChar[7] ^ 1);
        arrayOfChar[19] = (char) (arrayOfChar[5] ^ 0x35);
        arrayOfChar[9] = (char) (arrayOfChar[13] ^ 0x43);
        arrayOfChar[17] = (char) (arrayOfChar[21] ^ 0x21);
        arrayOfChar[18] = (char) (arrayOfChar[17] ^ 0x48);
        arrayOfChar[15] = (char) (arrayOfChar[13] ^ 0x49);
        arrayOfChar[20] = (char) (arrayOfChar[5] ^ 0x38);
        arrayOfChar[16] = (char) (arrayOfChar[6] ^ 0x11);
        arrayOfChar[25] = (char) (arrayOfChar[15] ^ 0x32);
        arrayOfChar[22] = (char) (arrayOfChar[13] ^ 0x61);
        arrayOfChar[8] = (char) (arrayOfChar[19] ^ 0x61);
        arrayOfChar[11] = (char) (arrayOfChar[9] ^ 0x11);
        arrayOfChar[3] = (char) (arrayOfChar[11] ^ 0x17);
        arrayOfChar[14] = (char) (arrayOfChar[3] ^ 0x12);
        arrayOfChar[2] = (char) (arrayOfChar[20] ^ 0x3f);
        arrayOfChar[4] = (char) (arrayOfChar[11] ^ 0);
        arrayOfChar[12] = (char) (arrayOfChar[24] ^ 0x4e);
        arrayOfChar[10] = (char) (arrayOfChar[11] ^ 0x17);
        arrayOfChar[0] = (char) (arrayOfChar[25] ^ 0x32);
        return arrayOfChar;
    }

    private static char[] keyStoreErrorPrefixChars(int param) {
        // Builds the 47-char prefix logged before a KeyStoreException message in insert. Slot 16
        // is seeded. The four error prefixes used by insert are all 47 chars long.
        char[] arrayOfChar = new char[47];
        arrayOfChar[16] = (char) (0xffff8922 ^ param);
        arrayOfChar[42] = (char) (arrayOfChar[16] ^ 0xc);
        arrayOfChar[38] = (char) (arrayOfChar[16] ^ 6);
        arrayOfChar[10] = (char) (arrayOfChar[42] ^ 0xa);
        arrayOfChar[8] = (char) (arrayOfChar[10] ^ 0x11);
        arrayOfChar[28] = (char) (arrayOfChar[16] ^ 0x45);
        arrayOfChar[29] = (char) (arrayOfChar[38] ^ 0x40);
        arrayOfChar[2] = (char) (arrayOfChar[16] ^ 0x16);
        arrayOfChar[13] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[45] = (char) (arrayOfChar[42] ^ 0x53);
        arrayOfChar[19] = (char) (arrayOfChar[13] ^ 0x1a);
        arrayOfChar[34] = (char) (arrayOfChar[28] ^ 0x54);
        arrayOfChar[31] = (char) (arrayOfChar[13] ^ 0x53);
        arrayOfChar[12] = (char) (arrayOfChar[2] ^ 0);
        arrayOfChar[24] = (char) (arrayOfChar[2] ^ 0x17);
        arrayOfChar[0] = (char) (arrayOfChar[42] ^ 0);
        arrayOfChar[9] = (char) (arrayOfChar[19] ^ 6);
        arrayOfChar[32] = (char) (arrayOfChar[10] ^ 4);
        arrayOfChar[4] = (char) (arrayOfChar[45] ^ 0x48);
        arrayOfChar[35] = (char) (arrayOfChar[19] ^ 0x49);
        arrayOfChar[36] = (char) (arrayOfChar[0] ^ 0xc);
        arrayOfChar[18] = (char) (arrayOfChar[31] ^ 0x4d);
        arrayOfChar[21] = (char) (arrayOfChar[18] ^ 0xc);
        arrayOfChar[3] = (char) (arrayOfChar[18] ^ 8);
        arrayOfChar[6] = (char) (arrayOfChar[35] ^ 0);
        arrayOfChar[40] = (char) (arrayOfChar[29] ^ 0x53);
        arrayOfChar[41] = (char) (arrayOfChar[13] ^ 7);
        arrayOfChar[37] = (char) (arrayOfChar[4] ^ 0xa);
        arrayOfChar[17] = (char) (arrayOfChar[41] ^ 6);
        arrayOfChar[5] = (char) (arrayOfChar[8] ^ 6);
        arrayOfChar[43] = (char) (arrayOfChar[31] ^ 0x4f);
        arrayOfChar[39] = (char) (arrayOfChar[6] ^ 0x45);
        arrayOfChar[25] = (char) (arrayOfChar[18] ^ 0x56);
        arrayOfChar[22] = (char) (arrayOfChar[24] ^ 0x10);
        arrayOfChar[44] = (char) (arrayOfChar[28] ^ 0x4e);
        arrayOfChar[30] = (char) (arrayOfChar[4] ^ 0x43);
        arrayOfChar[46] = (char) (arrayOfChar[16] ^ 0x45);
        arrayOfChar[1] = (char) (arrayOfChar[38] ^ 0xd);
        arrayOfChar[14] = (char) (arrayOfChar[28] ^ 0);
        arrayOfChar[11] = (char) (arrayOfChar[8] ^ 0x17);
        arrayOfChar[15] = (char) (arrayOfChar[42] ^ 0x1d);
        arrayOfChar[27] = (char) (arrayOfChar[37] ^ 0x43);
        arrayOfChar[7] = (char) (arrayOfChar[44] ^ 0x1e);
        arrayOfChar[20] = (char) (arrayOfChar[32] ^ 9);
        arrayOfChar[33] = (char) (arrayOfChar[14] ^ 0x4f);
        arrayOfChar[23] = (char) (arrayOfChar[3] ^ 0);
        arrayOfChar[26] = (char) (arrayOfChar[33] ^ 0x4f);
        return arrayOfChar;
    }

    private static char[] parseErrorSuffixChars(int param) {
        // Builds the 35-char text after the filename when a file's certificate cannot be parsed.
        // Slot 10 is seeded.
        char[] arrayOfChar = new char[35];
        arrayOfChar[10] = (char) (0xb9e ^ param);
        arrayOfChar[25] = (char) (arrayOfChar[10] ^ 0x17);
        arrayOfChar[34] = (char) (arrayOfChar[25] ^ 0);
        arrayOfChar[24] = (char) (arrayOfChar[34] ^ 6);
        arrayOfChar[3] = (char) (arrayOfChar[25] ^ 0xb);
        arrayOfChar[11] = (char) (arrayOfChar[3] ^ 0x1d);
        arrayOfChar[31] = (char) (arrayOfChar[10] ^ 0x11);
        arrayOfChar[1] = (char) (arrayOfChar[24] ^ 0);
        arrayOfChar[26] = (char) (arrayOfChar[11] ^ 1);
        arrayOfChar[17] = (char) (arrayOfChar[26] ^ 0x1d);
        arrayOfChar[33] = (char) (arrayOfChar[17] ^ 0x1b);
        arrayOfChar[2] = (char) (arrayOfChar[34] ^ 4);
        arrayOfChar[9] = (char) (arrayOfChar[10] ^ 0x13);
        arrayOfChar[32] = (char) (arrayOfChar[1] ^ 2);
        arrayOfChar[22] = (char) (arrayOfChar[3] ^ 0x57);
        arrayOfChar[15] = (char) (arrayOfChar[1] ^ 0xd);
        arrayOfChar[30] = (char) (arrayOfChar[33] ^ 0x1d);
        arrayOfChar[4] = (char) (arrayOfChar[34] ^ 0xb);
        arrayOfChar[5] = (char) (arrayOfChar[32] ^ 0xe);
        arrayOfChar[8] = (char) (arrayOfChar[15] ^ 0x1e);
        arrayOfChar[0] = (char) (arrayOfChar[11] ^ 0x53);
        arrayOfChar[16] = (char) (arrayOfChar[26] ^ 6);
        arrayOfChar[18] = (char) (arrayOfChar[9] ^ 0x41);
        arrayOfChar[6] = (char) (arrayOfChar[26] ^ 6);
        arrayOfChar[19] = (char) (arrayOfChar[11] ^ 0x2b);
        arrayOfChar[14] = (char) (arrayOfChar[4] ^ 7);
        arrayOfChar[28] = (char) (arrayOfChar[16] ^ 0x1d);
        arrayOfChar[13] = (char) (arrayOfChar[32] ^ 0x41);
        arrayOfChar[21] = (char) (arrayOfChar[15] ^ 0x5e);
        arrayOfChar[20] = (char) (arrayOfChar[8] ^ 0x45);
        arrayOfChar[27] = (char) (arrayOfChar[20] ^ 0x41);
        arrayOfChar[23] = (char) (arrayOfChar[5] ^ 0x4f);
        arrayOfChar[29] = (char) (arrayOfChar[27] ^ 0x12);
        arrayOfChar[7] = (char) (arrayOfChar[2] ^ 0x41);
        arrayOfChar[12] = (char) (arrayOfChar[11] ^ 0x16);
        return arrayOfChar;
    }

    private static char[] loadSubjectEndChars(int param) {
        // Returns the single char that ends the CN in the load loop, passed to subjectCn as its
        // end.
        return new char[]{(char) (0xffffe1a4 ^ param)};
    }

    private static char[] aliasEndChars(int param) {
        // Returns the one-char separator whose first occurrence in a filename ends the keystore
        // alias.
        return new char[]{(char) (0xffffc71f ^ param)};
    }

    private static char[] emptyMapWarnChars(int param) {
        // Builds the 87-char warning logged when insert receives a null or empty map, the longest
        // text built here. Slot 25 is seeded.
        char[] arrayOfChar = new char[87];
        arrayOfChar[25] = (char) (0x1acf ^ param);
        arrayOfChar[12] = (char) (arrayOfChar[25] ^ 0x17);
        arrayOfChar[38] = (char) (arrayOfChar[25] ^ 0x1c);
        arrayOfChar[64] = (char) (arrayOfChar[25] ^ 0x11);
        arrayOfChar[63] = (char) (arrayOfChar[25] ^ 6);
        arrayOfChar[34] = (char) (arrayOfChar[38] ^ 0x11);
        arrayOfChar[67] = (char) (arrayOfChar[12] ^ 6);
        arrayOfChar[21] = (char) (arrayOfChar[63] ^ 0x1d);
        arrayOfChar[15] = (char) (arrayOfChar[12] ^ 0x17);
        arrayOfChar[65] = (char) (arrayOfChar[34] ^ 0x59);
        arrayOfChar[78] = (char) (arrayOfChar[34] ^ 0x18);
        arrayOfChar[30] = (char) (arrayOfChar[34] ^ 0x1c);
        arrayOfChar[31] = (char) (arrayOfChar[25] ^ 0x19);
        arrayOfChar[14] = (char) (arrayOfChar[67] ^ 0x17);
        arrayOfChar[79] = (char) (arrayOfChar[25] ^ 0x1a);
        arrayOfChar[26] = (char) (arrayOfChar[63] ^ 0x52);
        arrayOfChar[39] = (char) (arrayOfChar[78] ^ 4);
        arrayOfChar[50] = (char) (arrayOfChar[31] ^ 0x39);
        arrayOfChar[32] = (char) (arrayOfChar[38] ^ 0x18);
        arrayOfChar[17] = (char) (arrayOfChar[15] ^ 0x15);
        arrayOfChar[19] = (char) (arrayOfChar[21] ^ 0xa);
        arrayOfChar[58] = (char) (arrayOfChar[79] ^ 0xb);
        arrayOfChar[16] = (char) (arrayOfChar[12] ^ 0x2d);
        arrayOfChar[82] = (char) (arrayOfChar[67] ^ 1);
        arrayOfChar[81] = (char) (arrayOfChar[17] ^ 4);
        arrayOfChar[8] = (char) (arrayOfChar[82] ^ 0x16);
        arrayOfChar[69] = (char) (arrayOfChar[31] ^ 0xc);
        arrayOfChar[48] = (char) (arrayOfChar[58] ^ 9);
        arrayOfChar[11] = (char) (arrayOfChar[14] ^ 0x52);
        arrayOfChar[57] = (char) (arrayOfChar[67] ^ 0x2e);
        arrayOfChar[51] = (char) (arrayOfChar[16] ^ 0x3c);
        arrayOfChar[7] = (char) (arrayOfChar[8] ^ 0x17);
        arrayOfChar[5] = (char) (arrayOfChar[63] ^ 0x1c);
        arrayOfChar[77] = (char) (arrayOfChar[39] ^ 0xd);
        arrayOfChar[3] = (char) (arrayOfChar[69] ^ 0x3a);
        arrayOfChar[22] = (char) (arrayOfChar[14] ^ 0x3e);
        arrayOfChar[24] = (char) (arrayOfChar[3] ^ 0x28);
        arrayOfChar[18] = (char) (arrayOfChar[15] ^ 0x19);
        arrayOfChar[53] = (char) (arrayOfChar[79] ^ 0x1d);
        arrayOfChar[66] = (char) (arrayOfChar[58] ^ 0x17);
        arrayOfChar[13] = (char) (arrayOfChar[32] ^ 0x15);
        arrayOfChar[29] = (char) (arrayOfChar[58] ^ 0x45);
        arrayOfChar[47] = (char) (arrayOfChar[53] ^ 0x12);
        arrayOfChar[68] = (char) (arrayOfChar[81] ^ 8);
        arrayOfChar[55] = (char) (arrayOfChar[53] ^ 0x16);
        arrayOfChar[41] = (char) (arrayOfChar[47] ^ 0xe);
        arrayOfChar[1] = (char) (arrayOfChar[81] ^ 0x58);
        arrayOfChar[9] = (char) (arrayOfChar[79] ^ 0x1a);
        arrayOfChar[40] = (char) (arrayOfChar[38] ^ 0x48);
        arrayOfChar[62] = (char) (arrayOfChar[15] ^ 0x1b);
        arrayOfChar[60] = (char) (arrayOfChar[32] ^ 0x23);
        arrayOfChar[86] = (char) (arrayOfChar[12] ^ 0x5e);
        arrayOfChar[35] = (char) (arrayOfChar[29] ^ 0x1b);
        arrayOfChar[43] = (char) (arrayOfChar[82] ^ 0xd);
        arrayOfChar[20] = (char) (arrayOfChar[60] ^ 7);
        arrayOfChar[75] = (char) (arrayOfChar[39] ^ 0xb);
        arrayOfChar[74] = (char) (arrayOfChar[35] ^ 0x4e);
        arrayOfChar[28] = (char) (arrayOfChar[12] ^ 0x10);
        arrayOfChar[52] = (char) (arrayOfChar[7] ^ 0x10);
        arrayOfChar[85] = (char) (arrayOfChar[57] ^ 0x76);
        arrayOfChar[0] = (char) (arrayOfChar[3] ^ 0x66);
        arrayOfChar[42] = (char) (arrayOfChar[86] ^ 0x4f);
        arrayOfChar[10] = (char) (arrayOfChar[29] ^ 0x1a);
        arrayOfChar[33] = (char) (arrayOfChar[10] ^ 0x4e);
        arrayOfChar[4] = (char) (arrayOfChar[58] ^ 0xc);
        arrayOfChar[71] = (char) (arrayOfChar[33] ^ 0x1a);
        arrayOfChar[61] = (char) (arrayOfChar[79] ^ 0x1a);
        arrayOfChar[80] = (char) (arrayOfChar[74] ^ 0x12);
        arrayOfChar[46] = (char) (arrayOfChar[20] ^ 0x3a);
        arrayOfChar[45] = (char) (arrayOfChar[57] ^ 0x22);
        arrayOfChar[73] = (char) (arrayOfChar[24] ^ 0x53);
        arrayOfChar[84] = (char) (arrayOfChar[64] ^ 0x58);
        arrayOfChar[56] = (char) (arrayOfChar[69] ^ 5);
        arrayOfChar[70] = (char) (arrayOfChar[40] ^ 0x49);
        arrayOfChar[72] = (char) (arrayOfChar[77] ^ 0x1b);
        arrayOfChar[36] = (char) (arrayOfChar[29] ^ 0);
        arrayOfChar[44] = (char) (arrayOfChar[10] ^ 0x5d);
        arrayOfChar[76] = (char) (arrayOfChar[14] ^ 0x11);
        arrayOfChar[23] = (char) (arrayOfChar[47] ^ 8);
        arrayOfChar[27] = (char) (arrayOfChar[25] ^ 0x1d);
        arrayOfChar[83] = (char) (arrayOfChar[64] ^ 0x38);
        arrayOfChar[2] = (char) (arrayOfChar[5] ^ 0x53);
        arrayOfChar[6] = (char) (arrayOfChar[84] ^ 0x4e);
        arrayOfChar[37] = (char) (arrayOfChar[14] ^ 6);
        arrayOfChar[49] = (char) (arrayOfChar[44] ^ 0x47);
        arrayOfChar[59] = (char) (arrayOfChar[46] ^ 0x17);
        arrayOfChar[54] = (char) (arrayOfChar[55] ^ 0x11);
        return arrayOfChar;
    }

    private static char[] loadedFileLabelChars(int param) {
        // Builds the 12-char label placed before the filename in the per-file success log. Slot 3
        // is seeded, and slots 2 and 1 are both slot 11 XOR 0x3f.
        char[] arrayOfChar = new char[12];
        arrayOfChar[3] = (char) (0xffff94d7 ^ param);
        arrayOfChar[6] = (char) (arrayOfChar[3] ^ 0x26);
        arrayOfChar[7] = (char) (arrayOfChar[6] ^ 6);
        arrayOfChar[11] = (char) (arrayOfChar[6] ^ 0x18);
        arrayOfChar[5] = (char) (arrayOfChar[11] ^ 0x7b);
        arrayOfChar[9] = (char) (arrayOfChar[5] ^ 0x74);
        arrayOfChar[2] = (char) (arrayOfChar[11] ^ 0x3f);
        arrayOfChar[0] = (char) (arrayOfChar[7] ^ 0x24);
        arrayOfChar[10] = (char) (arrayOfChar[0] ^ 0x5b);
        arrayOfChar[8] = (char) (arrayOfChar[2] ^ 0x36);
        arrayOfChar[1] = (char) (arrayOfChar[11] ^ 0x3f);
        arrayOfChar[4] = (char) (arrayOfChar[3] ^ 1);
        return arrayOfChar;
    }

    private static char[] copiedEntryLogChars(int param) {
        // Builds the 33-char label placed before the alias in insert's log line for each copied
        // entry. Slot 7 is seeded.
        char[] arrayOfChar = new char[33];
        arrayOfChar[7] = (char) (0xffffb5ef ^ param);
        arrayOfChar[27] = (char) (arrayOfChar[7] ^ 0x6c);
        arrayOfChar[21] = (char) (arrayOfChar[7] ^ 0x57);
        arrayOfChar[17] = (char) (arrayOfChar[27] ^ 0x29);
        arrayOfChar[16] = (char) (arrayOfChar[17] ^ 6);
        arrayOfChar[4] = (char) (arrayOfChar[17] ^ 0x17);
        arrayOfChar[31] = (char) (arrayOfChar[17] ^ 0x5f);
        arrayOfChar[29] = (char) (arrayOfChar[7] ^ 0x61);
        arrayOfChar[3] = (char) (arrayOfChar[31] ^ 0x5f);
        arrayOfChar[14] = (char) (arrayOfChar[29] ^ 0x26);
        arrayOfChar[13] = (char) (arrayOfChar[7] ^ 0x4e);
        arrayOfChar[26] = (char) (arrayOfChar[14] ^ 0x26);
        arrayOfChar[8] = (char) (arrayOfChar[21] ^ 0x14);
        arrayOfChar[11] = (char) (arrayOfChar[17] ^ 0x1c);
        arrayOfChar[22] = (char) (arrayOfChar[14] ^ 0xe);
        arrayOfChar[25] = (char) (arrayOfChar[3] ^ 0x45);
        arrayOfChar[30] = (char) (arrayOfChar[21] ^ 0x24);
        arrayOfChar[15] = (char) (arrayOfChar[22] ^ 0x49);
        arrayOfChar[23] = (char) (arrayOfChar[22] ^ 0x1d);
        arrayOfChar[18] = (char) (arrayOfChar[11] ^ 0xb);
        arrayOfChar[28] = (char) (arrayOfChar[22] ^ 0x20);
        arrayOfChar[0] = (char) (arrayOfChar[26] ^ 0x28);
        arrayOfChar[12] = (char) (arrayOfChar[13] ^ 7);
        arrayOfChar[2] = (char) (arrayOfChar[8] ^ 0x10);
        arrayOfChar[19] = (char) (arrayOfChar[25] ^ 0x54);
        arrayOfChar[5] = (char) (arrayOfChar[15] ^ 0x54);
        arrayOfChar[9] = (char) (arrayOfChar[30] ^ 0x3c);
        arrayOfChar[6] = (char) (arrayOfChar[12] ^ 0x53);
        arrayOfChar[10] = (char) (arrayOfChar[6] ^ 0x4a);
        arrayOfChar[24] = (char) (arrayOfChar[6] ^ 0x52);
        arrayOfChar[32] = (char) (arrayOfChar[29] ^ 0x1a);
        arrayOfChar[1] = (char) (arrayOfChar[13] ^ 0);
        arrayOfChar[20] = (char) (arrayOfChar[25] ^ 0);
        return arrayOfChar;
    }

    private static char[] entryLogEndChars(int param) {
        // Builds the 14-char logEnd that closes both per-entry log lines in insert. It has the
        // same length as loadedLogEndChars, which the load loop uses. Slot 10 is seeded.
        char[] arrayOfChar = new char[14];
        arrayOfChar[10] = (char) (0x3fc ^ param);
        arrayOfChar[12] = (char) (arrayOfChar[10] ^ 0x19);
        arrayOfChar[4] = (char) (arrayOfChar[12] ^ 0xf);
        arrayOfChar[0] = (char) (arrayOfChar[12] ^ 0x31);
        arrayOfChar[3] = (char) (arrayOfChar[0] ^ 0x28);
        arrayOfChar[7] = (char) (arrayOfChar[10] ^ 6);
        arrayOfChar[1] = (char) (arrayOfChar[12] ^ 0x4c);
        arrayOfChar[2] = (char) (arrayOfChar[12] ^ 0x1f);
        arrayOfChar[11] = (char) (arrayOfChar[4] ^ 0xf);
        arrayOfChar[6] = (char) (arrayOfChar[10] ^ 0x10);
        arrayOfChar[9] = (char) (arrayOfChar[12] ^ 0xa);
        arrayOfChar[5] = (char) (arrayOfChar[3] ^ 0x16);
        arrayOfChar[8] = (char) (arrayOfChar[0] ^ 0x2e);
        arrayOfChar[13] = (char) (arrayOfChar[8] ^ 0xa);
        return arrayOfChar;
    }

    private static char[] initLogTagChars(int param) {
        // Builds the 15-char log tag for the info line at the start of a load, used there instead
        // of TAG. Slot 4 is seeded, and slot 6 copies it.
        char[] arrayOfChar = new char[15];
        arrayOfChar[4] = (char) (0xffffba66 ^ param);
        arrayOfChar[6] = (char) (arrayOfChar[4] ^ 0);
        arrayOfChar[8] = (char) (arrayOfChar[4] ^ 8);
        arrayOfChar[1] = (char) (arrayOfChar[6] ^ 0xc);
        arrayOfChar[3] = (char) (arrayOfChar[4] ^ 0x1d);
        arrayOfChar[9] = (char) (arrayOfChar[3] ^ 0);
        arrayOfChar[10] = (char) (arrayOfChar[8] ^ 4);
        arrayOfChar[0] = (char) (arrayOfChar[6] ^ 0x2a);
        arrayOfChar[5] = (char) (arrayOfChar[1] ^ 3);
        arrayOfChar[13] = (char) (arrayOfChar[1] ^ 4);
        arrayOfChar[12] = (char) (arrayOfChar[13] ^ 2);
        arrayOfChar[14] = (char) (arrayOfChar[10] ^ 0xb);
        arrayOfChar[11] = (char) (arrayOfChar[13] ^ 0x32);
        arrayOfChar[7] = (char) (arrayOfChar[6] ^ 0xa);
        arrayOfChar[2] = (char) (arrayOfChar[13] ^ 0x13);
        return arrayOfChar;
    }

    private static char[] assetDirChars(int param) {
        // Builds the five-char name of the asset directory that AssetManager.list reads. Slot 1 is
        // seeded.
        char[] arrayOfChar = new char[5];
        arrayOfChar[1] = (char) (0xffffad92 ^ param);
        arrayOfChar[3] = (char) (arrayOfChar[1] ^ 0x11);
        arrayOfChar[2] = (char) (arrayOfChar[3] ^ 6);
        arrayOfChar[4] = (char) (arrayOfChar[2] ^ 1);
        arrayOfChar[0] = (char) (arrayOfChar[1] ^ 6);
        return arrayOfChar;
    }

    private static char[] insertedCountSuffixChars(int param) {
        // Builds the 44-char text after certificates.size() in insert's count log. Slot 14 is
        // seeded.
        char[] arrayOfChar = new char[44];
        arrayOfChar[14] = (char) (0x7d11 ^ param);
        arrayOfChar[35] = (char) (arrayOfChar[14] ^ 0x13);
        arrayOfChar[1] = (char) (arrayOfChar[35] ^ 5);
        arrayOfChar[43] = (char) (arrayOfChar[35] ^ 0x5b);
        arrayOfChar[22] = (char) (arrayOfChar[43] ^ 0x6e);
        arrayOfChar[19] = (char) (arrayOfChar[35] ^ 0x2d);
        arrayOfChar[36] = (char) (arrayOfChar[22] ^ 0x26);
        arrayOfChar[3] = (char) (arrayOfChar[1] ^ 0x11);
        arrayOfChar[27] = (char) (arrayOfChar[35] ^ 0x46);
        arrayOfChar[0] = (char) (arrayOfChar[22] ^ 0x73);
        arrayOfChar[17] = (char) (arrayOfChar[1] ^ 6);
        arrayOfChar[21] = (char) (arrayOfChar[14] ^ 0xc);
        arrayOfChar[37] = (char) (arrayOfChar[27] ^ 0x4c);
        arrayOfChar[41] = (char) (arrayOfChar[14] ^ 0x48);
        arrayOfChar[24] = (char) (arrayOfChar[3] ^ 0x1d);
        arrayOfChar[25] = (char) (arrayOfChar[22] ^ 0x21);
        arrayOfChar[31] = (char) (arrayOfChar[19] ^ 0x28);
        arrayOfChar[20] = (char) (arrayOfChar[43] ^ 0x58);
        arrayOfChar[10] = (char) (arrayOfChar[41] ^ 0x52);
        arrayOfChar[15] = (char) (arrayOfChar[14] ^ 6);
        arrayOfChar[34] = (char) (arrayOfChar[25] ^ 1);
        arrayOfChar[18] = (char) (arrayOfChar[43] ^ 0x59);
        arrayOfChar[33] = (char) (arrayOfChar[27] ^ 0x53);
        arrayOfChar[5] = (char) (arrayOfChar[34] ^ 0);
        arrayOfChar[26] = (char) (arrayOfChar[27] ^ 0x45);
        arrayOfChar[28] = (char) (arrayOfChar[21] ^ 0xa);
        arrayOfChar[42] = (char) (arrayOfChar[18] ^ 0x59);
        arrayOfChar[7] = (char) (arrayOfChar[37] ^ 5);
        arrayOfChar[40] = (char) (arrayOfChar[20] ^ 0x38);
        arrayOfChar[30] = (char) (arrayOfChar[22] ^ 0x30);
        arrayOfChar[6] = (char) (arrayOfChar[31] ^ 0x43);
        arrayOfChar[4] = (char) (arrayOfChar[20] ^ 0x11);
        arrayOfChar[9] = (char) (arrayOfChar[18] ^ 0x10);
        arrayOfChar[23] = (char) (arrayOfChar[18] ^ 0x10);
        arrayOfChar[39] = (char) (arrayOfChar[35] ^ 0x1f);
        arrayOfChar[38] = (char) (arrayOfChar[39] ^ 0x15);
        arrayOfChar[32] = (char) (arrayOfChar[30] ^ 6);
        arrayOfChar[11] = (char) (arrayOfChar[36] ^ 0x55);
        arrayOfChar[2] = (char) (arrayOfChar[4] ^ 0x11);
        arrayOfChar[12] = (char) (arrayOfChar[10] ^ 0x3b);
        arrayOfChar[29] = (char) (arrayOfChar[28] ^ 6);
        arrayOfChar[16] = (char) (arrayOfChar[0] ^ 0x54);
        arrayOfChar[8] = (char) (arrayOfChar[31] ^ 0xd);
        arrayOfChar[13] = (char) (arrayOfChar[36] ^ 7);
        return arrayOfChar;
    }
}
