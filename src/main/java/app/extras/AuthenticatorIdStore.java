/*
 * Keeps a numeric ID in secure storage and caches its text form in a static field. getId reads
 * storage on the first call, or after removeId has cleared the cache, and parses the cached text
 * on every call. restoreFromBundle copies an ID found in a Bundle into storage and the cache, and
 * removeId deletes the stored entry. All three methods get storage through the SdkSession context,
 * so that session must be set up before any of them is called.
 */
package app.extras;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.context.SdkSession;

public class AuthenticatorIdStore {

    /**
     * Shared by all callers without locking. Set only by getId and restoreFromBundle; removeId
     * resets it to null.
     */
    private static String cached;

    /**
     * The first call, and the first call after removeId, looks up the storage entry and falls back
     * to the built default when it is absent. The result is cached as text, so each later call
     * only parses it.
     */
    public static int getId() throws Exception {
        // A cache set by restoreFromBundle is used as is and skips storage entirely.
        if (cached == null) {
            com.qualevik.sdk.authenticator.storage.SecureStorage secureStorage = com.qualevik.sdk.authenticator.storage.SecureStorageProvider.getDefault(SdkSession.getInstance().getContext());

            // storage key, assembled at runtime
            char[] chr = new char[16];
            // This is the only element computed from two literals; each later line XORs an element
            // set on an earlier line, so the lines cannot be reordered. The char cast keeps only
            // the low 16 bits.
            chr[8] = (char) (0xffffb781 ^ 0xffffb7c8);
            chr[9] = (char) (chr[8] ^ 0x27);
            chr[7] = (char) (chr[8] ^ 0x2c);
            chr[10] = (char) (chr[8] ^ 0x3d);
            chr[6] = (char) (chr[9] ^ 3);
            chr[0] = (char) (chr[10] ^ 0x1b);
            chr[13] = (char) (chr[8] ^ 0x3f);
            chr[12] = (char) (chr[0] ^ 0x1d);
            chr[3] = (char) (chr[6] ^ 0x1d);
            chr[4] = (char) (chr[6] ^ 0x39);
            chr[15] = (char) (chr[4] ^ 0x38);
            chr[14] = (char) (chr[13] ^ 0x17);
            chr[1] = (char) (chr[14] ^ 0xe);
            chr[11] = (char) (chr[9] ^ 0xb);
            chr[2] = (char) (chr[6] ^ 0x19);
            chr[5] = (char) (chr[2] ^ 0x1d);
            String key = new String(chr).intern();

            // default value, assembled at runtime
            char[] ch = new char[2];
            ch[1] = (char) (0x570b ^ 0x573b);
            ch[0] = (char) (ch[1] ^ 6);

            // Storing the result before parsing means a value that is not numeric stays cached.
            String storeId = secureStorage.getStringWithDefault(key, new String(ch).intern());
            cached = storeId;
        }
        // A non-numeric cached value throws NumberFormatException here, and keeps throwing on
        // every call until removeId or restoreFromBundle replaces the cache.
        return Integer.parseInt(cached);
    }

    /**
     * A null bundle, or a bundle without the entry, leaves both storage and cache unchanged.
     */
    public static void restoreFromBundle(Bundle bundle) throws Exception {
        if (bundle != null) {

            // bundle key, assembled at runtime
            char[] ch = new char[12];
            ch[3] = (char) (0x4c78 ^ 0x4c08);
            ch[10] = (char) (ch[3] ^ 0x15);
            ch[9] = (char) (ch[3] ^ 4);
            ch[1] = (char) (ch[3] ^ 0x1f);
            ch[5] = (char) (ch[3] ^ 0x19);
            ch[0] = (char) (ch[10] ^ 0xa);
            ch[11] = (char) (ch[3] ^ 0);
            ch[6] = (char) (ch[0] ^ 2);
            ch[2] = (char) (ch[0] ^ 0x1b);
            ch[8] = (char) (ch[10] ^ 0x36);
            ch[4] = (char) (ch[9] ^ 0x20);
            ch[7] = (char) (ch[6] ^ 8);

            String id = bundle.getString(new String(ch).intern());
            if (id != null) {
                com.qualevik.sdk.authenticator.storage.SecureStorage secureStorage = com.qualevik.sdk.authenticator.storage.SecureStorageProvider.getDefault(SdkSession.getInstance()
                        .getContext());

                // storage key, assembled at runtime
                char[] ahr = new char[16];
                ahr[8] = (char) (0x2fb8 ^ 0x2ff1);
                ahr[14] = (char) (ahr[8] ^ 0x28);
                ahr[9] = (char) (ahr[8] ^ 0x27);
                ahr[4] = (char) (ahr[9] ^ 0x3a);
                ahr[2] = (char) (ahr[8] ^ 0x3d);
                ahr[12] = (char) (ahr[2] ^ 6);
                ahr[15] = (char) (ahr[12] ^ 0x1e);
                ahr[3] = (char) (ahr[8] ^ 0x39);
                ahr[11] = (char) (ahr[9] ^ 0xb);
                ahr[0] = (char) (ahr[9] ^ 1);
                ahr[7] = (char) (ahr[0] ^ 0xa);
                ahr[13] = (char) (ahr[4] ^ 0x22);
                ahr[5] = (char) (ahr[9] ^ 7);
                ahr[10] = (char) (ahr[12] ^ 6);
                ahr[1] = (char) (ahr[12] ^ 0x1d);
                ahr[6] = (char) (ahr[5] ^ 4);
                // Storage is written before the cache, so if putString throws, the cache keeps its
                // old value.
                secureStorage.putString(new String(ahr).intern(), id);
                cached = id;
            }
        }
    }

    /**
     * Deletes the stored entry and clears cached so the next getId reads storage again.
     */
    public static void removeId() throws Exception {
        // If storage lookup or remove throws, the cache below is not cleared and getId keeps
        // returning the old value.
        com.qualevik.sdk.authenticator.storage.SecureStorage secureStorage = com.qualevik.sdk.authenticator.storage.SecureStorageProvider.getDefault(SdkSession.getInstance().getContext());

        // storage key, assembled at runtime
        char[] charac = new char[16];
        charac[4] = (char) (0x3088 ^ 0x30dc);
        charac[0] = (char) (charac[4] ^ 0x3b);
        charac[2] = (char) (charac[0] ^ 0x1b);
        charac[5] = (char) (charac[0] ^ 6);
        charac[9] = (char) (charac[0] ^ 1);
        charac[15] = (char) (charac[5] ^ 5);
        charac[3] = (char) (charac[4] ^ 0x24);
        charac[7] = (char) (charac[5] ^ 0xc);
        charac[11] = (char) (charac[5] ^ 0xc);
        charac[6] = (char) (charac[11] ^ 8);
        charac[10] = (char) (charac[6] ^ 0x19);
        charac[14] = (char) (charac[10] ^ 0x15);
        charac[8] = (char) (charac[0] ^ 0x26);
        charac[1] = (char) (charac[3] ^ 0x1f);
        charac[12] = (char) (charac[10] ^ 6);
        charac[13] = (char) (charac[8] ^ 0x3f);

        secureStorage.remove(new String(charac).intern());
        cached = null;
    }
}
