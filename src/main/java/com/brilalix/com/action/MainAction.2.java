package com.brilalix.com.action;
import app.webview.WebPageFragment;
import auth.fingerprint.SoftTokenLauncher;

/**
 * Builds page URLs from char arrays filled at run time and hands them to the WebPageFragment
 * returned by getFragment().
 */
public class MainAction extends BaseAction {

    /**
     * Resolves a URL whose middle part depends on whether SoftTokenLauncher reports the activity
     * as registered, then reloads the fragment.
     */
    private void checkIsRegistered() {
        // Any exception, including one from isRegistered or resolveUrl, is swallowed here. In that
        // case reloadPage is skipped, and the page keeps its previous state with nothing reported.
        try {
            String status;
            if (SoftTokenLauncher.isRegistered(getFragment().getActivity())) {
                char[] statusChars = new char[17];
                // The cast to char keeps only the low 16 bits, so the matching 0xFFFF high halves
                // of the two constants cancel out and never reach the result.
                statusChars[7] = (char) (0xFFFF8D42 ^ 0xFFFF8D36);
                statusChars[13] = (char) (statusChars[7] ^ 0x01);
                statusChars[6] = (char) (statusChars[13] ^ 0x19);
                statusChars[5] = (char) (statusChars[7] ^ 0x01);
                statusChars[11] = (char) (statusChars[13] ^ 0x01);
                statusChars[0] = (char) (statusChars[11] ^ 0x0F);
                statusChars[12] = (char) (statusChars[0] ^ 0x09);
                statusChars[10] = (char) (statusChars[6] ^ 0x4E);
                statusChars[14] = (char) (statusChars[10] ^ 0x47);
                statusChars[3] = (char) (statusChars[7] ^ 0x11);
                statusChars[16] = (char) (statusChars[5] ^ 0x08);
                // XOR with 0x00 copies the source slot, so statusChars[2] always equals
                // statusChars[12].
                statusChars[2] = (char) (statusChars[12] ^ 0x00);
                statusChars[1] = (char) (statusChars[10] ^ 0x00);
                statusChars[4] = (char) (statusChars[2] ^ 0x01);
                statusChars[9] = (char) (statusChars[12] ^ 0x48);
                statusChars[15] = (char) (statusChars[1] ^ 0x00);
                statusChars[8] = (char) (statusChars[10] ^ 0x00);
                // intern() returns the pooled instance for this text, so repeated calls yield the
                // same String object rather than a new one each time.
                status = new String(statusChars).intern();
            } else {
                // The unregistered branch yields a text one char longer (18 slots) than the
                // registered one (17), so the joined URL has no fixed length.
                char[] statusChars = new char[18];
                statusChars[3] = (char) (0x2B68 ^ 0x2B0D);
                statusChars[9] = (char) (statusChars[3] ^ 0x5F);
                statusChars[16] = (char) (statusChars[9] ^ 0x18);
                statusChars[15] = (char) (statusChars[16] ^ 0x47);
                statusChars[0] = (char) (statusChars[9] ^ 0x41);
                statusChars[17] = (char) (statusChars[9] ^ 0x47);
                statusChars[8] = (char) (statusChars[0] ^ 0x59);
                statusChars[13] = (char) (statusChars[17] ^ 0x11);
                statusChars[1] = (char) (statusChars[9] ^ 0x18);
                statusChars[10] = (char) (statusChars[15] ^ 0x47);
                statusChars[14] = (char) (statusChars[9] ^ 0x49);
                statusChars[5] = (char) (statusChars[10] ^ 0x57);
                statusChars[4] = (char) (statusChars[14] ^ 0x00);
                statusChars[2] = (char) (statusChars[3] ^ 0x17);
                statusChars[7] = (char) (statusChars[2] ^ 0x06);
                statusChars[12] = (char) (statusChars[16] ^ 0x43);
                statusChars[6] = (char) (statusChars[0] ^ 0x17);
                statusChars[11] = (char) (statusChars[8] ^ 0x44);
                status = new String(statusChars).intern();
            }
            // The prefix and suffix are the same for both branches; only the status text between
            // them changes.
            WebPageFragment fragment = getFragment();
            char[] prefixChars = new char[54];
            prefixChars[52] = (char) (0x5DF7 ^ 0x5DDB);
            prefixChars[18] = (char) (prefixChars[52] ^ 0x4A);
            prefixChars[13] = (char) (prefixChars[52] ^ 0x47);
            prefixChars[28] = (char) (prefixChars[18] ^ 0x05);
            prefixChars[40] = (char) (prefixChars[18] ^ 0x12);
            prefixChars[31] = (char) (prefixChars[52] ^ 0x4F);
            prefixChars[27] = (char) (prefixChars[28] ^ 0x44);
            prefixChars[16] = (char) (prefixChars[52] ^ 0x5F);
            prefixChars[36] = (char) (prefixChars[28] ^ 0x06);
            prefixChars[41] = (char) (prefixChars[27] ^ 0x42);
            prefixChars[37] = (char) (prefixChars[41] ^ 0x02);
            prefixChars[12] = (char) (prefixChars[36] ^ 0x06);
            prefixChars[42] = (char) (prefixChars[16] ^ 0x01);
            prefixChars[48] = (char) (prefixChars[16] ^ 0x1A);
            prefixChars[4] = (char) (prefixChars[27] ^ 0x48);
            prefixChars[43] = (char) (prefixChars[16] ^ 0x16);
            prefixChars[1] = (char) (prefixChars[43] ^ 0x06);
            prefixChars[0] = (char) (prefixChars[31] ^ 0x02);
            prefixChars[30] = (char) (prefixChars[31] ^ 0x06);
            prefixChars[32] = (char) (prefixChars[40] ^ 0x1F);
            prefixChars[35] = (char) (prefixChars[43] ^ 0x37);
            prefixChars[39] = (char) (prefixChars[32] ^ 0x18);
            prefixChars[51] = (char) (prefixChars[12] ^ 0x44);
            prefixChars[3] = (char) (prefixChars[35] ^ 0x3B);
            prefixChars[14] = (char) (prefixChars[31] ^ 0x4B);
            prefixChars[11] = (char) (prefixChars[16] ^ 0x12);
            prefixChars[44] = (char) (prefixChars[16] ^ 0x17);
            prefixChars[26] = (char) (prefixChars[11] ^ 0x4D);
            prefixChars[21] = (char) (prefixChars[35] ^ 0x3D);
            prefixChars[19] = (char) (prefixChars[41] ^ 0x11);
            prefixChars[6] = (char) (prefixChars[12] ^ 0x20);
            prefixChars[22] = (char) (prefixChars[16] ^ 0x18);
            prefixChars[46] = (char) (prefixChars[40] ^ 0x1D);
            prefixChars[29] = (char) (prefixChars[31] ^ 0x0B);
            prefixChars[2] = (char) (prefixChars[42] ^ 0x06);
            prefixChars[24] = (char) (prefixChars[19] ^ 0x1A);
            prefixChars[7] = (char) (prefixChars[46] ^ 0x08);
            prefixChars[20] = (char) (prefixChars[28] ^ 0x37);
            prefixChars[8] = (char) (prefixChars[16] ^ 0x1F);
            prefixChars[9] = (char) (prefixChars[8] ^ 0x00);
            prefixChars[34] = (char) (prefixChars[27] ^ 0x54);
            prefixChars[17] = (char) (prefixChars[16] ^ 0x1C);
            prefixChars[53] = (char) (prefixChars[3] ^ 0x4E);
            prefixChars[50] = (char) (prefixChars[40] ^ 0x1C);
            prefixChars[45] = (char) (prefixChars[16] ^ 0x35);
            prefixChars[25] = (char) (prefixChars[2] ^ 0x53);
            prefixChars[10] = (char) (prefixChars[45] ^ 0x24);
            prefixChars[5] = (char) (prefixChars[30] ^ 0x0B);
            prefixChars[15] = (char) (prefixChars[1] ^ 0x44);
            prefixChars[33] = (char) (prefixChars[24] ^ 0x27);
            prefixChars[47] = (char) (prefixChars[17] ^ 0x01);
            prefixChars[49] = (char) (prefixChars[34] ^ 0x00);
            prefixChars[23] = (char) (prefixChars[20] ^ 0x31);
            prefixChars[38] = (char) (prefixChars[28] ^ 0x0A);
            String prefix = new String(prefixChars).intern();
            char[] suffixChars = new char[5];
            suffixChars[1] = (char) (0xFFFF8E8D ^ 0xFFFF8EA1);
            suffixChars[0] = (char) (suffixChars[1] ^ 0x0B);
            suffixChars[3] = (char) (suffixChars[0] ^ 0x00);
            suffixChars[2] = (char) (suffixChars[1] ^ 0x0B);
            suffixChars[4] = (char) (suffixChars[2] ^ 0x0E);
            // The parts are joined as prefix, status, suffix. resolveUrl runs before reloadPage,
            // so the reload happens after the URL has been resolved.
            fragment.resolveUrl(prefix + status + new String(suffixChars).intern());
            getFragment().reloadPage();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Follows the same prefix, value, suffix pattern as checkIsRegistered, but the middle value is
     * built from constants only and does not depend on any check made here. There is no try/catch,
     * so any exception reaches the caller and the reload does not happen.
     */
    private void checkIsSupportFaceId() {
        WebPageFragment fragment = getFragment();
        char[] prefixChars = new char[57];
        prefixChars[2] = (char) (0x7187 ^ 0x71F3);
        prefixChars[7] = (char) (prefixChars[2] ^ 0x15);
        prefixChars[20] = (char) (prefixChars[2] ^ 0x20);
        prefixChars[5] = (char) (prefixChars[20] ^ 0x3A);
        prefixChars[4] = (char) (prefixChars[7] ^ 0x0E);
        prefixChars[31] = (char) (prefixChars[5] ^ 0x0D);
        prefixChars[46] = (char) (prefixChars[4] ^ 0x26);
        prefixChars[52] = (char) (prefixChars[46] ^ 0x3A);
        prefixChars[26] = (char) (prefixChars[46] ^ 0x65);
        prefixChars[56] = (char) (prefixChars[52] ^ 0x54);
        prefixChars[47] = (char) (prefixChars[7] ^ 0x25);
        prefixChars[0] = (char) (prefixChars[46] ^ 0x28);
        prefixChars[29] = (char) (prefixChars[52] ^ 0x1B);
        prefixChars[50] = (char) (prefixChars[7] ^ 0x0F);
        prefixChars[30] = (char) (prefixChars[26] ^ 0x49);
        prefixChars[43] = (char) (prefixChars[2] ^ 0x15);
        prefixChars[32] = (char) (prefixChars[4] ^ 0x04);
        prefixChars[19] = (char) (prefixChars[31] ^ 0x17);
        prefixChars[41] = (char) (prefixChars[43] ^ 0x15);
        prefixChars[18] = (char) (prefixChars[52] ^ 0x15);
        prefixChars[33] = (char) (prefixChars[31] ^ 0x2A);
        prefixChars[16] = (char) (prefixChars[19] ^ 0x07);
        prefixChars[44] = (char) (prefixChars[19] ^ 0x17);
        prefixChars[40] = (char) (prefixChars[52] ^ 0x01);
        prefixChars[8] = (char) (prefixChars[20] ^ 0x38);
        prefixChars[11] = (char) (prefixChars[4] ^ 0x0E);
        prefixChars[1] = (char) (prefixChars[30] ^ 0x06);
        prefixChars[3] = (char) (prefixChars[8] ^ 0x05);
        prefixChars[10] = (char) (prefixChars[19] ^ 0x16);
        prefixChars[45] = (char) (prefixChars[3] ^ 0x0C);
        prefixChars[53] = (char) (prefixChars[16] ^ 0x1B);
        prefixChars[37] = (char) (prefixChars[18] ^ 0x16);
        prefixChars[49] = (char) (prefixChars[46] ^ 0x20);
        prefixChars[9] = (char) (prefixChars[37] ^ 0x1C);
        prefixChars[54] = (char) (prefixChars[52] ^ 0x54);
        prefixChars[21] = (char) (prefixChars[47] ^ 0x2B);
        prefixChars[12] = (char) (prefixChars[9] ^ 0x0F);
        prefixChars[17] = (char) (prefixChars[10] ^ 0x0D);
        prefixChars[48] = (char) (prefixChars[47] ^ 0x02);
        prefixChars[51] = (char) (prefixChars[41] ^ 0x1D);
        prefixChars[22] = (char) (prefixChars[26] ^ 0x47);
        prefixChars[34] = (char) (prefixChars[32] ^ 0x18);
        prefixChars[28] = (char) (prefixChars[21] ^ 0x0C);
        prefixChars[14] = (char) (prefixChars[8] ^ 0x44);
        prefixChars[35] = (char) (prefixChars[10] ^ 0x31);
        prefixChars[15] = (char) (prefixChars[35] ^ 0x74);
        prefixChars[25] = (char) (prefixChars[44] ^ 0x44);
        prefixChars[55] = (char) (prefixChars[17] ^ 0x43);
        prefixChars[42] = (char) (prefixChars[0] ^ 0x27);
        prefixChars[24] = (char) (prefixChars[31] ^ 0x0D);
        prefixChars[27] = (char) (prefixChars[24] ^ 0x49);
        prefixChars[38] = (char) (prefixChars[29] ^ 0x18);
        prefixChars[13] = (char) (prefixChars[46] ^ 0x22);
        prefixChars[39] = (char) (prefixChars[20] ^ 0x3B);
        prefixChars[6] = (char) (prefixChars[26] ^ 0x6F);
        prefixChars[36] = (char) (prefixChars[6] ^ 0x36);
        prefixChars[23] = (char) (prefixChars[0] ^ 0x04);
        String prefix = new String(prefixChars).intern();
        char[] valueChars = new char[21];
        valueChars[12] = (char) (0x5256 ^ 0x526C);
        valueChars[7] = (char) (valueChars[12] ^ 0x4A);
        valueChars[14] = (char) (valueChars[12] ^ 0x5C);
        valueChars[16] = (char) (valueChars[12] ^ 0x56);
        valueChars[20] = (char) (valueChars[16] ^ 0x11);
        valueChars[13] = (char) (valueChars[12] ^ 0x18);
        valueChars[4] = (char) (valueChars[7] ^ 0x23);
        valueChars[5] = (char) (valueChars[20] ^ 0x08);
        valueChars[9] = (char) (valueChars[14] ^ 0x14);
        valueChars[2] = (char) (valueChars[12] ^ 0x53);
        valueChars[3] = (char) (valueChars[7] ^ 0x03);
        valueChars[18] = (char) (valueChars[9] ^ 0x17);
        valueChars[8] = (char) (valueChars[5] ^ 0x1A);
        valueChars[15] = (char) (valueChars[4] ^ 0x32);
        valueChars[1] = (char) (valueChars[20] ^ 0x5F);
        valueChars[0] = (char) (valueChars[5] ^ 0x0E);
        valueChars[10] = (char) (valueChars[9] ^ 0x06);
        valueChars[11] = (char) (valueChars[7] ^ 0x52);
        valueChars[17] = (char) (valueChars[5] ^ 0x06);
        valueChars[19] = (char) (valueChars[10] ^ 0x56);
        valueChars[6] = (char) (valueChars[4] ^ 0x23);
        String value = new String(valueChars).intern();
        char[] suffixChars = new char[5];
        suffixChars[4] = (char) (0x1031 ^ 0x1018);
        suffixChars[0] = (char) (suffixChars[4] ^ 0x0E);
        suffixChars[1] = (char) (suffixChars[0] ^ 0x0B);
        suffixChars[3] = (char) (suffixChars[4] ^ 0x0E);
        suffixChars[2] = (char) (suffixChars[3] ^ 0x00);
        // As in checkIsRegistered, resolveUrl runs before reloadPage.
        fragment.resolveUrl(prefix + value + new String(suffixChars).intern());
        getFragment().reloadPage();
    }

    /**
     * The decode methods below share one scheme. The key is XORed with a fixed constant to seed
     * one slot, and every other slot is XORed from a slot set earlier. A change in key therefore
     * flips the same low 16 bits in every char of the result; for example, passing key ^ 0x0001
     * instead of key flips bit 0 of all 23 chars. Each call returns a new array.
     */
    private char[] decodeLabel(int key) {
        char[] label = new char[23];
        label[21] = (char) (0xFFFFF2CC ^ key);
        label[7] = (char) (label[21] ^ 0x16);
        label[6] = (char) (label[21] ^ 0x3A);
        label[17] = (char) (label[6] ^ 0x2F);
        label[5] = (char) (label[21] ^ 0x0D);
        label[4] = (char) (label[7] ^ 0x10);
        label[1] = (char) (label[7] ^ 0x01);
        label[0] = (char) (label[4] ^ 0x01);
        label[9] = (char) (label[17] ^ 0x02);
        label[19] = (char) (label[7] ^ 0x5D);
        label[16] = (char) (label[5] ^ 0x11);
        label[11] = (char) (label[17] ^ 0x19);
        label[22] = (char) (label[17] ^ 0x09);
        label[14] = (char) (label[9] ^ 0x2D);
        label[13] = (char) (label[9] ^ 0x17);
        label[20] = (char) (label[13] ^ 0x0E);
        label[12] = (char) (label[6] ^ 0x3C);
        label[10] = (char) (label[14] ^ 0x29);
        label[15] = (char) (label[20] ^ 0x1F);
        label[8] = (char) (label[15] ^ 0x11);
        label[2] = (char) (label[15] ^ 0x15);
        label[3] = (char) (label[0] ^ 0x0C);
        label[18] = (char) (label[9] ^ 0x17);
        return label;
    }

    /**
     * Same scheme as decodeLabel: 15 chars seeded from title[13], each later slot XORed from one
     * set above it.
     */
    private char[] decodeTitle(int key) {
        char[] title = new char[15];
        title[13] = (char) (0x43AF ^ key);
        title[12] = (char) (title[13] ^ 0x0E);
        title[9] = (char) (title[13] ^ 0x04);
        title[14] = (char) (title[12] ^ 0x12);
        title[7] = (char) (title[9] ^ 0x07);
        title[5] = (char) (title[13] ^ 0x2B);
        title[10] = (char) (title[5] ^ 0x29);
        title[1] = (char) (title[13] ^ 0x10);
        title[6] = (char) (title[5] ^ 0x0D);
        title[8] = (char) (title[7] ^ 0x0A);
        title[3] = (char) (title[6] ^ 0x27);
        title[2] = (char) (title[3] ^ 0x0A);
        title[0] = (char) (title[14] ^ 0x1F);
        title[4] = (char) (title[8] ^ 0x38);
        title[11] = (char) (title[0] ^ 0x48);
        return title;
    }

    /**
     * Same scheme: 12 chars seeded from tag[8]. tag[6] copies tag[11] through XOR 0x00, so the two
     * are always equal.
     */
    private char[] decodeTag(int key) {
        char[] tag = new char[12];
        tag[8] = (char) (0x666A ^ key);
        tag[11] = (char) (tag[8] ^ 0x16);
        tag[6] = (char) (tag[11] ^ 0x00);
        tag[9] = (char) (tag[8] ^ 0x12);
        tag[3] = (char) (tag[11] ^ 0x0A);
        tag[5] = (char) (tag[8] ^ 0x3E);
        tag[2] = (char) (tag[8] ^ 0x01);
        tag[1] = (char) (tag[9] ^ 0x13);
        tag[4] = (char) (tag[11] ^ 0x17);
        tag[10] = (char) (tag[3] ^ 0x08);
        tag[7] = (char) (tag[2] ^ 0x01);
        tag[0] = (char) (tag[4] ^ 0x17);
        return tag;
    }

    /**
     * Same scheme: 25 chars seeded from msg[3].
     */
    private char[] decodeMessage(int key) {
        char[] msg = new char[25];
        msg[3] = (char) (0xFFFF82B6 ^ key);
        msg[15] = (char) (msg[3] ^ 0x54);
        msg[19] = (char) (msg[3] ^ 0x1C);
        msg[17] = (char) (msg[3] ^ 0x01);
        msg[5] = (char) (msg[17] ^ 0x1A);
        msg[8] = (char) (msg[15] ^ 0x4E);
        msg[7] = (char) (msg[15] ^ 0x45);
        msg[1] = (char) (msg[19] ^ 0x07);
        msg[10] = (char) (msg[7] ^ 0x2C);
        msg[0] = (char) (msg[5] ^ 0x3C);
        msg[6] = (char) (msg[17] ^ 0x1E);
        msg[11] = (char) (msg[17] ^ 0x1B);
        msg[23] = (char) (msg[8] ^ 0x0B);
        msg[9] = (char) (msg[8] ^ 0x4E);
        msg[16] = (char) (msg[6] ^ 0x0A);
        msg[12] = (char) (msg[8] ^ 0x08);
        msg[21] = (char) (msg[1] ^ 0x16);
        msg[18] = (char) (msg[16] ^ 0x15);
        msg[4] = (char) (msg[3] ^ 0x20);
        msg[2] = (char) (msg[15] ^ 0x46);
        msg[22] = (char) (msg[12] ^ 0x16);
        msg[14] = (char) (msg[23] ^ 0x4B);
        msg[24] = (char) (msg[14] ^ 0x14);
        msg[20] = (char) (msg[6] ^ 0x3F);
        msg[13] = (char) (msg[24] ^ 0x55);
        return msg;
    }

    /**
     * Static, unlike most of the other decoders, so it needs no instance. Otherwise the same
     * scheme: 25 chars seeded from caption[3], and caption[13] and caption[19] are copies of
     * caption[3] and caption[15].
     */
    private static char[] decodeCaption(int key) {
        char[] caption = new char[25];
        caption[3] = (char) (0x12E4 ^ key);
        caption[2] = (char) (caption[3] ^ 0x07);
        caption[18] = (char) (caption[2] ^ 0x10);
        caption[12] = (char) (caption[18] ^ 0x0F);
        caption[15] = (char) (caption[12] ^ 0x09);
        caption[16] = (char) (caption[15] ^ 0x13);
        caption[21] = (char) (caption[15] ^ 0x0A);
        caption[14] = (char) (caption[18] ^ 0x27);
        caption[20] = (char) (caption[18] ^ 0x37);
        caption[8] = (char) (caption[3] ^ 0x11);
        caption[6] = (char) (caption[8] ^ 0x02);
        caption[5] = (char) (caption[2] ^ 0x1D);
        caption[0] = (char) (caption[18] ^ 0x17);
        caption[22] = (char) (caption[2] ^ 0x18);
        caption[7] = (char) (caption[3] ^ 0x30);
        caption[10] = (char) (caption[8] ^ 0x04);
        caption[17] = (char) (caption[8] ^ 0x0C);
        caption[4] = (char) (caption[2] ^ 0x1A);
        caption[24] = (char) (caption[16] ^ 0x18);
        caption[9] = (char) (caption[16] ^ 0x10);
        caption[13] = (char) (caption[3] ^ 0x00);
        caption[1] = (char) (caption[6] ^ 0x02);
        caption[11] = (char) (caption[15] ^ 0x10);
        caption[23] = (char) (caption[5] ^ 0x0B);
        caption[19] = (char) (caption[15] ^ 0x00);
        return caption;
    }

    /**
     * Same scheme: 10 chars seeded from buttonText[2].
     */
    private char[] decodeButtonText(int key) {
        char[] buttonText = new char[10];
        buttonText[2] = (char) (0x6A1F ^ key);
        buttonText[3] = (char) (buttonText[2] ^ 0x06);
        buttonText[9] = (char) (buttonText[2] ^ 0x09);
        buttonText[4] = (char) (buttonText[9] ^ 0x07);
        buttonText[1] = (char) (buttonText[9] ^ 0x04);
        buttonText[0] = (char) (buttonText[4] ^ 0x08);
        buttonText[7] = (char) (buttonText[3] ^ 0x35);
        buttonText[6] = (char) (buttonText[0] ^ 0x07);
        buttonText[5] = (char) (buttonText[6] ^ 0x01);
        buttonText[8] = (char) (buttonText[9] ^ 0x0D);
        return buttonText;
    }

    /**
     * Ignores key and always returns a new zero-length array.
     */
    private static char[] emptyChars(int key) {
        return new char[0];
    }

    /**
     * separator[0] copies separator[1] through XOR 0x00, so both chars are always equal.
     */
    private char[] decodeSeparator(int key) {
        char[] separator = new char[2];
        separator[1] = (char) (0xFFFFE92E ^ key);
        separator[0] = (char) (separator[1] ^ 0x00);
        return separator;
    }

    /**
     * Same scheme: 19 chars seeded from hint[17]. hint[13] and hint[15] are both hint[9] ^ 0x43
     * and are therefore always equal, as are hint[6] and hint[10].
     */
    private char[] decodeHint(int key) {
        char[] hint = new char[19];
        hint[17] = (char) (0xFFFFA211 ^ key);
        hint[10] = (char) (hint[17] ^ 0x56);
        hint[9] = (char) (hint[17] ^ 0x43);
        hint[6] = (char) (hint[10] ^ 0x00);
        hint[12] = (char) (hint[17] ^ 0x46);
        hint[18] = (char) (hint[9] ^ 0x1C);
        hint[8] = (char) (hint[9] ^ 0x17);
        hint[15] = (char) (hint[9] ^ 0x43);
        hint[11] = (char) (hint[9] ^ 0x04);
        hint[13] = (char) (hint[9] ^ 0x43);
        hint[1] = (char) (hint[11] ^ 0x47);
        hint[7] = (char) (hint[12] ^ 0x0D);
        hint[5] = (char) (hint[7] ^ 0x0A);
        hint[14] = (char) (hint[10] ^ 0x4E);
        hint[2] = (char) (hint[13] ^ 0x4B);
        hint[16] = (char) (hint[15] ^ 0x12);
        hint[3] = (char) (hint[11] ^ 0x16);
        hint[0] = (char) (hint[14] ^ 0x41);
        hint[4] = (char) (hint[9] ^ 0x20);
        return hint;
    }

    /**
     * Same scheme: 8 chars seeded from status[6].
     */
    private char[] decodeStatus(int key) {
        char[] status = new char[8];
        status[6] = (char) (0x7A3B ^ key);
        status[0] = (char) (status[6] ^ 0x14);
        status[2] = (char) (status[6] ^ 0x04);
        status[5] = (char) (status[2] ^ 0x0D);
        status[3] = (char) (status[0] ^ 0x05);
        status[7] = (char) (status[2] ^ 0x11);
        status[1] = (char) (status[6] ^ 0x11);
        status[4] = (char) (status[6] ^ 0x24);
        return status;
    }

    /**
     * Same scheme: 20 chars seeded from notice[18]. notice[11] copies it, and notice[4] and
     * notice[17] are both notice[18] ^ 0x15, so they always match.
     */
    private char[] decodeNotice(int key) {
        char[] notice = new char[20];
        notice[18] = (char) (0xFFFFD799 ^ key);
        notice[17] = (char) (notice[18] ^ 0x15);
        notice[11] = (char) (notice[18] ^ 0x00);
        notice[12] = (char) (notice[11] ^ 0x02);
        notice[1] = (char) (notice[12] ^ 0x1B);
        notice[15] = (char) (notice[17] ^ 0x30);
        notice[13] = (char) (notice[15] ^ 0x2C);
        notice[8] = (char) (notice[12] ^ 0x55);
        notice[0] = (char) (notice[17] ^ 0x12);
        notice[9] = (char) (notice[15] ^ 0x6F);
        notice[10] = (char) (notice[17] ^ 0x17);
        notice[2] = (char) (notice[0] ^ 0x34);
        notice[4] = (char) (notice[18] ^ 0x15);
        notice[14] = (char) (notice[0] ^ 0x03);
        notice[6] = (char) (notice[1] ^ 0x42);
        notice[7] = (char) (notice[1] ^ 0x5B);
        notice[5] = (char) (notice[15] ^ 0x21);
        notice[19] = (char) (notice[14] ^ 0x58);
        notice[16] = (char) (notice[15] ^ 0x25);
        notice[3] = (char) (notice[14] ^ 0x04);
        return notice;
    }

    /**
     * Same scheme: 9 chars seeded from footer[0]. footer[1] copies footer[0] through XOR 0x00.
     */
    private char[] decodeFooter(int key) {
        char[] footer = new char[9];
        footer[0] = (char) (0xFFFF9930 ^ key);
        footer[8] = (char) (footer[0] ^ 0x1A);
        footer[3] = (char) (footer[8] ^ 0x5C);
        footer[7] = (char) (footer[8] ^ 0x5E);
        footer[2] = (char) (footer[8] ^ 0x1A);
        footer[5] = (char) (footer[2] ^ 0x4F);
        footer[6] = (char) (footer[0] ^ 0x69);
        footer[4] = (char) (footer[3] ^ 0x0F);
        footer[1] = (char) (footer[0] ^ 0x00);
        return footer;
    }

}
