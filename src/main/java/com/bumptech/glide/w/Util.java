package com.bumptech.glide.w;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

/**
 * A class with a variety of utility methods for bitmaps, threads, collections and hex encoding.
 */
public final class Util {
    /**
     * Shared output buffers for sha1BytesToHex and sha256BytesToHex: 40 chars hold the hex of exactly 20 bytes, and 64 chars
     * hold exactly 32. The returned string always has the full buffer length, and longer input
     * runs past the end of the buffer.
     */
    private static final char[] SHA_1_CHARS = new char[10 * 4];
    private static final char[] SHA_256_CHARS = new char[32 * 2];
    /**
     * Hex digit table indexed by a 4-bit value, so it must have exactly 16 entries. It is built
     * once when the class loads.
     */
    private static final char[] HEX_CHAR_ARRAY;

    static {
        char[] cs = new char[16];
        cs[4] = (char) (0xffffbc49 ^ 0xffffbc7d);
        cs[11] = (char) (cs[4] ^ 0x56);
        cs[10] = (char) (cs[4] ^ 0x55);
        cs[5] = (char) (cs[4] ^ 1);
        cs[13] = (char) (cs[4] ^ 0x50);
        cs[8] = (char) (cs[4] ^ 0xc);
        cs[14] = (char) (cs[5] ^ 0x50);
        cs[0] = (char) (cs[5] ^ 5);
        cs[1] = (char) (cs[8] ^ 9);
        cs[2] = (char) (cs[0] ^ 2);
        cs[3] = (char) (cs[13] ^ 0x57);
        cs[15] = (char) (cs[3] ^ 0x55);
        cs[9] = (char) (cs[2] ^ 0xb);
        cs[6] = (char) (cs[10] ^ 0x57);
        cs[7] = (char) (cs[3] ^ 4);
        cs[12] = (char) (cs[10] ^ 2);
        HEX_CHAR_ARRAY = new String(cs).intern().toCharArray();
    }

    private Util() {
        // Utility class.
    }

    /**
     * Throws an {@link IllegalArgumentException} if called on the main thread.
     */
    public static void assertBackgroundThread() {
        // isOnBackgroundThread() is true off the main thread, so this throws only on the main thread. The message is
        // assembled only on that throwing path.
        if (!isOnBackgroundThread()) {
            char[] cs = new char[48];
            cs[35] = (char) (0xffffbbb9 ^ 0xffffbbde);
            cs[36] = (char) (cs[35] ^ 0x15);
            cs[31] = (char) (cs[35] ^ 5);
            cs[33] = (char) (cs[31] ^ 1);
            cs[3] = (char) (cs[33] ^ 0x43);
            cs[38] = (char) (cs[36] ^ 7);
            cs[6] = (char) (cs[35] ^ 0x14);
            cs[25] = (char) (cs[33] ^ 0x43);
            cs[2] = (char) (cs[6] ^ 6);
            cs[8] = (char) (cs[2] ^ 0x55);
            cs[29] = (char) (cs[33] ^ 2);
            cs[26] = (char) (cs[36] ^ 0x1d);
            cs[18] = (char) (cs[35] ^ 0x47);
            cs[46] = (char) (cs[2] ^ 0x14);
            cs[39] = (char) (cs[46] ^ 0xf);
            cs[44] = (char) (cs[25] ^ 0x52);
            cs[1] = (char) (cs[6] ^ 0x3c);
            cs[42] = (char) (cs[35] ^ 0x13);
            cs[27] = (char) (cs[39] ^ 0);
            cs[32] = (char) (cs[18] ^ 0x41);
            cs[13] = (char) (cs[46] ^ 0x41);
            cs[11] = (char) (cs[32] ^ 0xd);
            cs[15] = (char) (cs[42] ^ 0x1c);
            cs[4] = (char) (cs[25] ^ 0x4d);
            cs[24] = (char) (cs[46] ^ 5);
            cs[41] = (char) (cs[25] ^ 0);
            cs[0] = (char) (cs[6] ^ 0x2a);
            cs[16] = (char) (cs[2] ^ 0x1c);
            cs[20] = (char) (cs[3] ^ 0x45);
            cs[17] = (char) (cs[24] ^ 0x17);
            cs[9] = (char) (cs[17] ^ 0x10);
            cs[30] = (char) (cs[33] ^ 0x43);
            cs[5] = (char) (cs[27] ^ 0x1b);
            cs[14] = (char) (cs[44] ^ 6);
            cs[45] = (char) (cs[27] ^ 0xb);
            cs[37] = (char) (cs[27] ^ 1);
            cs[34] = (char) (cs[26] ^ 4);
            cs[40] = (char) (cs[31] ^ 6);
            cs[28] = (char) (cs[16] ^ 0x49);
            cs[43] = (char) (cs[3] ^ 0x48);
            cs[23] = (char) (cs[15] ^ 7);
            cs[22] = (char) (cs[41] ^ 0x48);
            cs[21] = (char) (cs[4] ^ 0x19);
            cs[7] = (char) (cs[35] ^ 0x13);
            cs[10] = (char) (cs[24] ^ 5);
            cs[12] = (char) (cs[33] ^ 0xf);
            cs[47] = (char) (cs[36] ^ 0x16);
            cs[19] = (char) (cs[14] ^ 0x19);
            throw new IllegalArgumentException(new String(cs).intern());
        }
    }

    /**
     * Throws an {@link IllegalArgumentException} if called on a thread other than the main thread.
     */
    public static void assertMainThread() {
        // Throws whenever the calling thread's Looper is not the main one, including threads that
        // have no Looper at all.
        if (!isOnMainThread()) {
            char[] cs = new char[44];
            cs[42] = (char) (0x197 ^ 0x1f6);
            cs[30] = (char) (cs[42] ^ 9);
            cs[23] = (char) (cs[42] ^ 0xe);
            cs[0] = (char) (cs[42] ^ 0x38);
            cs[38] = (char) (cs[42] ^ 0x15);
            cs[8] = (char) (cs[42] ^ 0x41);
            cs[24] = (char) (cs[42] ^ 5);
            cs[4] = (char) (cs[8] ^ 0x4d);
            cs[39] = (char) (cs[42] ^ 9);
            cs[27] = (char) (cs[39] ^ 6);
            cs[11] = (char) (cs[42] ^ 0xd);
            cs[40] = (char) (cs[24] ^ 0x16);
            cs[26] = (char) (cs[23] ^ 0);
            cs[35] = (char) (cs[39] ^ 1);
            cs[33] = (char) (cs[38] ^ 0x19);
            cs[10] = (char) (cs[11] ^ 0xd);
            cs[2] = (char) (cs[10] ^ 0x14);
            cs[6] = (char) (cs[35] ^ 0x1a);
            cs[13] = (char) (cs[0] ^ 0x79);
            cs[25] = (char) (cs[35] ^ 0x49);
            cs[41] = (char) (cs[33] ^ 8);
            cs[43] = (char) (cs[2] ^ 0x11);
            cs[37] = (char) (cs[24] ^ 0x44);
            cs[17] = (char) (cs[39] ^ 0x1b);
            cs[31] = (char) (cs[8] ^ 0x45);
            cs[20] = (char) (cs[30] ^ 0xd);
            cs[3] = (char) (cs[43] ^ 0x44);
            cs[32] = (char) (cs[11] ^ 0x4c);
            cs[29] = (char) (cs[40] ^ 6);
            cs[18] = (char) (cs[41] ^ 0x45);
            cs[19] = (char) (cs[35] ^ 4);
            cs[22] = (char) (cs[29] ^ 0x1c);
            cs[28] = (char) (cs[39] ^ 0x48);
            cs[21] = (char) (cs[6] ^ 7);
            cs[15] = (char) (cs[35] ^ 1);
            cs[14] = (char) (cs[18] ^ 0x54);
            cs[5] = (char) (cs[8] ^ 0x55);
            cs[7] = (char) (cs[0] ^ 0x2d);
            cs[16] = (char) (cs[8] ^ 0x49);
            cs[9] = (char) (cs[42] ^ 2);
            cs[1] = (char) (cs[42] ^ 0xe);
            cs[12] = (char) (cs[29] ^ 0x18);
            cs[34] = (char) (cs[23] ^ 0xe);
            cs[36] = (char) (cs[37] ^ 0x4e);
            throw new IllegalArgumentException(new String(cs).intern());
        }
    }

    // Writes two hex characters per byte into the given buffer.
    private static String bytesToHex(byte[] digest, char[] buffer) {
        for (int i = 0; i < digest.length; i++) {
            // Masking with 255 turns the signed byte into 0-255, so both nibbles index HEX_CHAR_ARRAY within
            // 0-15. For example, byte -85 (0xAB) becomes 171, giving indexes 10 and 11. Without
            // the mask, >>> 4 on a negative value yields an index far out of range.
            int b = digest[i] & 255;
            // Byte i fills chars 2i and 2i+1, so the buffer must hold twice the byte count.
            int idx = i * 2;
            buffer[idx] = HEX_CHAR_ARRAY[b >>> 4];
            buffer[idx + 1] = HEX_CHAR_ARRAY[b & 0xf];
        }
        return new String(buffer);
    }

    /**
     * Create and return a new {@link Queue}.
     *
     * @param size The initial size of the queue.
     */
    public static <T> Queue<T> createQueue(int size) {
        // size is only the starting capacity, and the deque still grows past it.
        return new ArrayDeque(size);
    }

    /**
     * Bytes for an uncompressed bitmap of this shape. For example, 100 x 50 in ARGB_8888 gives 100
     * * 50 * 4 = 20000. A null config counts as ARGB_8888.
     */
    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        return (width * height) * getBytesPerPixel(config);
    }

    @TargetApi(19)
    public static int getBitmapByteSize(Bitmap bitmap) {
        // getAllocationByteCount exists only from API 19. Before that the size is rows times bytes
        // per row, so 50 rows of 400 bytes give 20000.
        if (Build.VERSION.SDK_INT < 19) {
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    private static int getBytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Bytes per pixel. Configs not listed here fall through to 4, as does null after the line
        // above.
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case ARGB_8888:
            default:
                return 4;
        }
    }

    /**
     * @deprecated Prefer {@link #getBitmapByteSize(android.graphics.Bitmap)}.
     */
    @Deprecated
    public static int getSize(Bitmap bitmap) {
        return getBitmapByteSize(bitmap);
    }

    /**
     * Make a new copy of the given {@code Collection<T>} in an {@code ArrayList<T>}.
     *
     * @param <T> The type of object contained in the Collection.
     */
    public static <T> List<T> getSnapshot(Collection<T> collection) {
        // Presized to the source size, and keeps iteration order and duplicates. A null collection
        // throws on size().
        List<T> result = new ArrayList(collection.size());
        for (T t : collection) {
            result.add(t);
        }
        return result;
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

    public static boolean isOnMainThread() {
        // A thread with no Looper gets null from myLooper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static boolean isValidDimension(int value) {
        // Positive sizes pass, and Integer.MIN_VALUE passes as a special value. Zero and all other
        // negatives fail.
        return value > 0 || value == Integer.MIN_VALUE;
    }

    /**
     * Returns true if width and height are both greater than 0 or equal to
     * {@link Integer#MIN_VALUE}.
     */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    /**
     * Returns the string resulting from encoding the given bytes as a hex string using hex characters
     * from this class' hex digit array.
     *
     * @param bytes The bytes to encode.
     * @return The hex string.
     */
    public static String sha1BytesToHex(byte[] bytes) {
        String encodeHex;
        // Each buffer is shared across calls, so the lock keeps concurrent callers from
        // interleaving writes. The String is made inside the lock, before another caller can
        // overwrite the buffer. sha1BytesToHex and sha256BytesToHex lock different buffers and never block each other.
        synchronized (SHA_1_CHARS) {
            encodeHex = bytesToHex(bytes, SHA_1_CHARS);
        }
        return encodeHex;
    }

    /**
     * Returns the string resulting from encoding the given bytes as a hex string using hex characters
     * from this class' hex digit array.
     *
     * @param bytes The bytes to encode.
     * @return The hex string.
     */
    public static String sha256BytesToHex(byte[] bytes) {
        String encodeHex;
        // Same locking as sha1BytesToHex, but over the 64-char buffer, so input must be exactly 32 bytes.
        synchronized (SHA_256_CHARS) {
            encodeHex = bytesToHex(bytes, SHA_256_CHARS);
        }
        return encodeHex;
    }
}
