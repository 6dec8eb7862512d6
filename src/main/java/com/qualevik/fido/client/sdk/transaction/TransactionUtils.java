/*
 * Turns a transaction's content type and base64url-encoded content into a TransactionContent for
 * display. Text content is decoded into a String, PNG content is decoded into a Bitmap, and any
 * other type gives an Unknown result that carries a message. The one static method reads its
 * localized messages through the Android context held by SdkSession, so the session needs a
 * context before the method is called. Once the type has been classified, each failure (unknown
 * type, null content, undecodable data) is logged through Logger and returned as a
 * TransactionContent holding a message instead of content, not thrown.
 */
package com.qualevik.fido.client.sdk.transaction;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import app.logging.Logger;
import com.cyb.com.R;

/**
 * Only a static helper lives here; the class keeps no state of its own.
 */
public class TransactionUtils {

    /**
     * The content type is classified twice. The first pass picks the result type and handles an
     * unknown type or null content; the second pass, inside the try block, picks the decoding
     * branch.
     */
    public static TransactionContent getTransactionContent(Transaction transaction) {
        Resources resources;
        TransactionContent.Type type = TransactionContent.Type.Unknown;
        // A null transaction is rejected by throwing a NullPointerException whose message is built
        // from the array below, rather than by returning a TransactionContent.
        if (transaction == null) {
            // Strings are assembled at runtime from XOR-encoded characters.
            char[] nullChars = new char[20];
            nullChars[10] = (char) (0xffff9427 ^ 0xffff9449);
            nullChars[11] = (char) (nullChars[10] ^ 0x4e);
            nullChars[6] = (char) (nullChars[11] ^ 0x43);
            nullChars[16] = (char) (nullChars[6] ^ 0x16);
            nullChars[0] = (char) (nullChars[11] ^ 0x54);
            nullChars[15] = (char) (nullChars[0] ^ 0x1a);
            nullChars[18] = (char) (nullChars[15] ^ 2);
            nullChars[3] = (char) (nullChars[18] ^ 2);
            nullChars[9] = (char) (nullChars[3] ^ 1);
            nullChars[2] = (char) (nullChars[11] ^ 0x41);
            nullChars[4] = (char) (nullChars[18] ^ 0x1f);
            nullChars[13] = (char) (nullChars[16] ^ 6);
            nullChars[8] = (char) (nullChars[0] ^ 0x1d);
            nullChars[12] = (char) (nullChars[11] ^ 0x49);
            nullChars[19] = (char) (nullChars[9] ^ 0x41);
            nullChars[1] = (char) (nullChars[13] ^ 1);
            nullChars[14] = (char) (nullChars[0] ^ 0x54);
            nullChars[17] = (char) (nullChars[2] ^ 0xd);
            nullChars[5] = (char) (nullChars[14] ^ 0x41);
            nullChars[7] = (char) (nullChars[12] ^ 0x1d);
            throw new NullPointerException(new String(nullChars).intern());
        }
        // The resources are fetched only after the null check. They supply the localized error
        // messages used further down.
        resources = SdkSession.getInstance().getContext().getResources();
        // contentType is dereferenced by hashCode() below, outside any try block, so a null
        // content type throws a NullPointerException instead of producing an Unknown result.
        String contentType = transaction.contentType;
        char[] textChars = new char[10];
        textChars[6] = (char) (0xffffcd57 ^ 0xffffcd3b);
        textChars[2] = (char) (textChars[6] ^ 0x14);
        textChars[1] = (char) (textChars[6] ^ 9);
        textChars[7] = (char) (textChars[6] ^ 0xd);
        textChars[9] = (char) (textChars[1] ^ 0xb);
        textChars[0] = (char) (textChars[1] ^ 0x11);
        textChars[4] = (char) (textChars[6] ^ 0x43);
        textChars[8] = (char) (textChars[7] ^ 8);
        textChars[3] = (char) (textChars[0] ^ 0);
        textChars[5] = (char) (textChars[9] ^ 0x1e);
        // This and pngContentType below are the only two content types that are recognised. Both
        // are compared against transaction.contentType in each classification pass.
        String textContentType = new String(textChars).intern();
        char[] pngChars = new char[9];
        pngChars[6] = (char) (0xffffca94 ^ 0xffffcae4);
        pngChars[0] = (char) (pngChars[6] ^ 0x19);
        pngChars[5] = (char) (pngChars[0] ^ 0x46);
        pngChars[1] = (char) (pngChars[0] ^ 4);
        pngChars[2] = (char) (pngChars[1] ^ 0xc);
        pngChars[7] = (char) (pngChars[6] ^ 0x1e);
        pngChars[4] = (char) (pngChars[7] ^ 0xb);
        pngChars[3] = (char) (pngChars[1] ^ 0xa);
        pngChars[8] = (char) (pngChars[0] ^ 0xe);
        String pngContentType = new String(pngChars).intern();
        // The hashCode comparison is a cheap pre-test, in the same form as a switch on strings.
        // The equals call confirms the match, so a hash collision alone cannot select a branch.
        boolean contentTextMatch = contentType.hashCode() == 817335912 && contentType.equals(
                textContentType);
        // contentKind is 0 for text, 1 for PNG and -1 for any other type.
        int contentKind;
        if (!contentTextMatch) {
            boolean pngMatch = false;
            if (contentType.hashCode() == -879258763 && pngContentType.equals(contentType)) {
                pngMatch = true;
            }
            if (pngMatch) {
                contentKind = 1;
            } else {
                contentKind = -1;
            }
        } else {
            contentKind = 0;
        }
        // linkType defaults to PngImage and is switched to Text only for kind 0. For kind -1 the
        // method returns before linkType is used.
        TransactionContent.Type linkType = TransactionContent.Type.PngImage;
        if (contentKind == 0) {
            linkType = TransactionContent.Type.Text;
        } else if (!(contentKind == 1)) {
            // The localized template is formatted with the raw type, then logged and returned as
            // Unknown. For example, a content type of "foo" yields the template's text with "foo"
            // filled in.
            String unhandledMsg = String.format(
                    resources.getString(R.string.unhandled_transaction_content_type),
                    transaction.contentType);
            Logger.logError(unhandledMsg);
            return new TransactionContent(TransactionContent.Type.Unknown, unhandledMsg);
        }
        // With a recognised type but null content, the result keeps its Text or PngImage type and
        // carries the localized error message in place of content.
        if (transaction.content == null) {
            String nullContentMsg = resources.getString(R.string.null_transaction_content);
            Logger.logError(nullContentMsg);
            return new TransactionContent(linkType, nullContentMsg);
        }
        // Exceptions thrown by the decoding below, such as malformed base64url input, are caught
        // by the outer handler. That handler still returns a result typed with linkType.
        try {
            String usePngImage = transaction.contentType;
            int useText = usePngImage.hashCode();
            // This pass repeats the mapping from above, testing the PNG hash first. It yields 0
            // for text, 1 for PNG and -1 otherwise.
            int recheckedKind = -1;
            if (useText != -879258763) {
                if (useText == 817335912 && usePngImage.equals(textContentType)) {
                    recheckedKind = 0;
                }
            } else if (usePngImage.equals(pngContentType)) {
                recheckedKind = 1;
            }
            if (recheckedKind == 0) {
                // The decoded bytes become a String using the platform default charset.
                return new TransactionContent(
                        new String(UafMessageUtils.decodeBase64URL(transaction.content)));
            }
            // Any type other than text or PNG returns Unknown with a fixed message built from the
            // array below.
            if (recheckedKind != 1) {
                char[] unknownChars = new char[52];
                unknownChars[49] = (char) (0xffffd005 ^ 0xffffd06d);
                unknownChars[4] = (char) (unknownChars[49] ^ 0x1a);
                unknownChars[14] = (char) (unknownChars[49] ^ 0x1a);
                unknownChars[16] = (char) (unknownChars[49] ^ 0x1a);
                unknownChars[43] = (char) (unknownChars[4] ^ 0x17);
                unknownChars[44] = (char) (unknownChars[4] ^ 0x52);
                unknownChars[24] = (char) (unknownChars[43] ^ 9);
                unknownChars[28] = (char) (unknownChars[43] ^ 0x45);
                unknownChars[0] = (char) (unknownChars[44] ^ 0x70);
                unknownChars[21] = (char) (unknownChars[0] ^ 0x39);
                unknownChars[39] = (char) (unknownChars[16] ^ 0x17);
                unknownChars[10] = (char) (unknownChars[21] ^ 0xe);
                unknownChars[46] = (char) (unknownChars[14] ^ 0x17);
                unknownChars[34] = (char) (unknownChars[28] ^ 0x44);
                unknownChars[6] = (char) (unknownChars[46] ^ 8);
                unknownChars[42] = (char) (unknownChars[43] ^ 7);
                unknownChars[29] = (char) (unknownChars[34] ^ 0x17);
                unknownChars[36] = (char) (unknownChars[10] ^ 9);
                unknownChars[13] = (char) (unknownChars[10] ^ 0x15);
                unknownChars[33] = (char) (unknownChars[36] ^ 2);
                unknownChars[37] = (char) (unknownChars[0] ^ 0x35);
                unknownChars[8] = (char) (unknownChars[42] ^ 0xb);
                unknownChars[50] = (char) (unknownChars[21] ^ 0xc);
                unknownChars[20] = (char) (unknownChars[29] ^ 0x1b);
                unknownChars[2] = (char) (unknownChars[37] ^ 0xa);
                unknownChars[17] = (char) (unknownChars[29] ^ 0x5d);
                unknownChars[26] = (char) (unknownChars[37] ^ 0xb);
                unknownChars[25] = (char) (unknownChars[42] ^ 0xb);
                unknownChars[3] = (char) (unknownChars[8] ^ 0xe);
                unknownChars[9] = (char) (unknownChars[16] ^ 0x1c);
                unknownChars[51] = (char) (unknownChars[20] ^ 0xc);
                unknownChars[18] = (char) (unknownChars[43] ^ 0x45);
                unknownChars[7] = (char) (unknownChars[21] ^ 4);
                unknownChars[15] = (char) (unknownChars[24] ^ 3);
                unknownChars[40] = (char) (unknownChars[17] ^ 0x5c);
                unknownChars[38] = (char) (unknownChars[44] ^ 0x56);
                unknownChars[27] = (char) (unknownChars[14] ^ 0x17);
                unknownChars[32] = (char) (unknownChars[2] ^ 0x1a);
                unknownChars[22] = (char) (unknownChars[39] ^ 0x16);
                unknownChars[23] = (char) (unknownChars[18] ^ 0);
                unknownChars[19] = (char) (unknownChars[8] ^ 0x3d);
                unknownChars[5] = (char) (unknownChars[39] ^ 4);
                unknownChars[12] = (char) (unknownChars[13] ^ 0x17);
                unknownChars[35] = (char) (unknownChars[19] ^ 0x74);
                unknownChars[45] = (char) (unknownChars[16] ^ 0);
                unknownChars[1] = (char) (unknownChars[42] ^ 0x10);
                unknownChars[47] = (char) (unknownChars[43] ^ 4);
                unknownChars[48] = (char) (unknownChars[47] ^ 2);
                unknownChars[31] = (char) (unknownChars[25] ^ 6);
                unknownChars[30] = (char) (unknownChars[14] ^ 0x1a);
                unknownChars[11] = (char) (unknownChars[34] ^ 0x44);
                unknownChars[41] = (char) (unknownChars[3] ^ 0x47);
                return new TransactionContent(TransactionContent.Type.Unknown,
                        new String(unknownChars).intern());
            }
            // A decode failure here propagates to the outer catch, not to the inner one.
            byte[] image = UafMessageUtils.decodeBase64URL(transaction.content);
            Bitmap bitmapImage;
            try {
                // decodeByteArray returns null for data it cannot decode instead of throwing. Such
                // a null bitmap is reported as an invalid PNG image.
                bitmapImage = BitmapFactory.decodeByteArray(image, 0, image.length);
                if (bitmapImage == null) throw new IllegalArgumentException();
            } catch (Exception e) {
                String invalidPngMsg = resources
                        .getString(R.string.invalid_png_image_transaction_content);
                Logger.logError(invalidPngMsg);
                Logger.logError(Logger.getStackTrace(e));
                return new TransactionContent(linkType, invalidPngMsg);
            }
            // On success the result holds the decoded Bitmap, typed with linkType.
            return new TransactionContent(linkType, bitmapImage);
        } catch (Exception e2) {
            char[] errorChars = new char[38];
            errorChars[4] = (char) (0xffffe7a4 ^ 0xffffe7c1);
            errorChars[21] = (char) (errorChars[4] ^ 0x16);
            errorChars[35] = (char) (errorChars[4] ^ 0x11);
            errorChars[37] = (char) (errorChars[21] ^ 0x53);
            errorChars[19] = (char) (errorChars[37] ^ 0x41);
            errorChars[36] = (char) (errorChars[37] ^ 0x1a);
            errorChars[15] = (char) (errorChars[36] ^ 0x5f);
            errorChars[33] = (char) (errorChars[36] ^ 0x5f);
            errorChars[9] = (char) (errorChars[36] ^ 0x1a);
            errorChars[29] = (char) (errorChars[4] ^ 6);
            errorChars[14] = (char) (errorChars[35] ^ 0x10);
            errorChars[22] = (char) (errorChars[33] ^ 4);
            errorChars[28] = (char) (errorChars[9] ^ 0);
            errorChars[13] = (char) (errorChars[22] ^ 0xe);
            errorChars[5] = (char) (errorChars[21] ^ 0x17);
            errorChars[8] = (char) (errorChars[13] ^ 0);
            errorChars[27] = (char) (errorChars[15] ^ 0xb);
            errorChars[7] = (char) (errorChars[8] ^ 0x1b);
            errorChars[12] = (char) (errorChars[28] ^ 0x43);
            errorChars[18] = (char) (errorChars[14] ^ 0x16);
            errorChars[34] = (char) (errorChars[36] ^ 0x54);
            errorChars[32] = (char) (errorChars[18] ^ 6);
            errorChars[24] = (char) (errorChars[33] ^ 0x11);
            errorChars[30] = (char) (errorChars[5] ^ 0xb);
            errorChars[2] = (char) (errorChars[14] ^ 0xd);
            errorChars[6] = (char) (errorChars[8] ^ 0x4f);
            errorChars[0] = (char) (errorChars[2] ^ 0x2f);
            errorChars[31] = (char) (errorChars[2] ^ 7);
            errorChars[10] = (char) (errorChars[18] ^ 0x16);
            errorChars[26] = (char) (errorChars[8] ^ 0);
            errorChars[25] = (char) (errorChars[24] ^ 0x1d);
            errorChars[11] = (char) (errorChars[5] ^ 1);
            errorChars[17] = (char) (errorChars[26] ^ 0x1b);
            errorChars[1] = (char) (errorChars[21] ^ 0x12);
            errorChars[20] = (char) (errorChars[21] ^ 0x1d);
            errorChars[16] = (char) (errorChars[37] ^ 0);
            errorChars[23] = (char) (errorChars[7] ^ 0x17);
            errorChars[3] = (char) (errorChars[21] ^ 0x1f);
            String userMessage = new String(errorChars).intern();
            StringBuilder sb = new StringBuilder();
            sb.append(userMessage)
                    .append(e2.getMessage());
            userMessage = sb.toString();
            Logger.logError(userMessage);
            Logger.logError(Logger.getStackTrace(e2));
            return new TransactionContent(linkType, userMessage);
        }
    }
}
