/*
 * Takes a JSON payload from a WebView, keeps its file name, path and message fields in one shared
 * instance, and opens either a PDF overlay dialog or a fragment carrying those values.
 * restoreState later reads a Bundle that holds either a message string or PDF bytes. It shows the
 * error panel or renders the bytes in a PDFView with a download button. A click on that button
 * checks write permission, may show a confirm dialog, and then writes the bytes to the public
 * Downloads area. The fields read by restoreState, buildFileName and saveOrConfirm are set only by
 * handleJsonPayload, so those calls see whatever the latest payload set. Keys, tags, the name
 * suffix and the regex are assembled at run time from XOR chains over constants rather than
 * written as literals.
 */
package app.web.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.MediaStoreHelper;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.widget.pdfviewer.PDFView;
import com.brilalix.com.widget.pdfviewer.listener.PdfErrorListener;
import com.brilalix.com.widget.pdfviewer.listener.PdfPageErrorListener;
import com.brilalix.com.widget.pdfviewer.scroll.PdfTextStyle;
import com.brilalix.com.widget.pdfviewer.util.FitPolicy;
import com.cyb.com.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used through one lazily created instance, so the fields below carry values from one payload into
 * later restore and save calls on the same object.
 */
public class PdfPreviewHelper extends JsBridge {
    /**
     * Created on the first getInstance call and then kept for the rest of the process.
     */
    private static PdfPreviewHelper instance;
    /**
     * Set from the payload after it is cut to at most 50 characters; buildFileName falls back to a
     * timestamp name when it is null or empty.
     */
    private String fileName;
    /**
     * Takes priority over fileName in both buildFileName and pickFileName whenever it is
     * non-empty.
     */
    private String filePath;
    /**
     * Null until restoreState finds bytes in its bundle, and reset to null at the start of each
     * restore; onSaveClicked does nothing while it is null.
     */
    private byte[] pdfBytes;
    /**
     * Compared with a built string in initPdfView; only an exact match makes the download button
     * visible.
     */
    private String tipMessage;
    /**
     * When empty or null, saving starts at once; otherwise the text is shown in a confirm dialog
     * and the save runs only on confirm.
     */
    private String confirmMessage;
    /**
     * Shown by restoreState when the bundle has neither a message string nor PDF bytes.
     */
    private String errorMessage;
    /**
     * Builder settings used by loadPdf: page 0 opens first, pages are 8 apart, the scroll handle
     * text is size 12, and zoom is capped at 20 after load.
     */
    private static final int DEFAULT_PAGE = 0;
    private static final int PAGE_SPACING = 8;
    private static final int TEXT_SIZE = 12;
    private static final int MAX_ZOOM = 20;

    /**
     * Fills an 18-char array: index 4 comes from the seed, and every other index is XORed from an
     * index set on an earlier line. The assignment order must be kept because each line reads a
     * slot already filled. saveToDownloads compiles the result as the regex it strips from file
     * names.
     */
    private static char[] patternChars(int seed) {
        char[] cs = new char[18];
        cs[4] = (char) (0x613c ^ seed);
        cs[17] = (char) (cs[4] ^ 1);
        cs[10] = (char) (cs[4] ^ 0x63);
        cs[16] = (char) (cs[17] ^ 0x21);
        cs[0] = (char) (cs[10] ^ 0x64);
        cs[15] = (char) (cs[10] ^ 0x63);
        cs[6] = (char) (cs[4] ^ 0x66);
        cs[8] = (char) (cs[17] ^ 0x77);
        cs[12] = (char) (cs[0] ^ 0x79);
        cs[5] = (char) (cs[4] ^ 0x73);
        cs[14] = (char) (cs[5] ^ 0x11);
        cs[1] = (char) (cs[8] ^ 0x76);
        cs[3] = (char) (cs[5] ^ 0x73);
        cs[11] = (char) (cs[6] ^ 0x66);
        cs[7] = (char) (cs[16] ^ 0x20);
        cs[13] = (char) (cs[16] ^ 0x40);
        cs[9] = (char) (cs[11] ^ 0);
        cs[2] = (char) (cs[8] ^ 0x59);
        return cs;
    }

    /**
     * Same scheme as patternChars for 8 chars: index 0 comes from the seed and the rest chain from
     * it. The result is the log tag for errors in handleJsonPayload and saveToDownloads.
     */
    private static char[] tagChars(int seed) {
        char[] cs = new char[8];
        cs[0] = (char) (0xffffc3ce ^ seed);
        cs[2] = (char) (cs[0] ^ 0x2a);
        cs[4] = (char) (cs[2] ^ 0x39);
        cs[6] = (char) (cs[2] ^ 5);
        cs[3] = (char) (cs[4] ^ 0x30);
        cs[5] = (char) (cs[3] ^ 0x11);
        cs[1] = (char) (cs[2] ^ 5);
        cs[7] = (char) (cs[2] ^ 0);
        return cs;
    }

    /**
     * Does nothing when no PDF bytes are held. With write permission it saves at once; without it,
     * it only asks for the permission, passing the activity as host and listener, and returns
     * without saving.
     */
    private void onSaveClicked(MainActivity activity) {
        if (getPdfBytes() != null) {
            boolean permissionGranted = PermissionUtils.isPermissionGranted(activity, Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
            if (permissionGranted) {
                save(activity);
            } else {
                PermissionHelper.requestPermission(activity, Permissions.WRITE_EXTERNAL_STORAGE, 4100, activity);
            }
        }
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static  PdfPreviewHelper getInstance() {
        if (instance == null) {
            synchronized (PdfPreviewHelper.class) {
                if (instance == null) {
                    instance = new PdfPreviewHelper();
                }
            }
        }
        return instance;
    }

    private byte[] getPdfBytes() {
        return pdfBytes;
    }

    /**
     * Picks the save name in three cases. A non-empty path ending in the suffix gives its tail
     * from the last marker char. An empty name gives a formatted timestamp plus the suffix.
     * Otherwise it gives the name, with the suffix added when missing.
     */
    private String buildFileName() {
        boolean noFilePath = TextUtils.isEmpty(filePath);
        char[] suffixChars = new char[4];
        suffixChars[1] = (char) (0x40b8 ^ 0x40c8);
        suffixChars[3] = (char) (suffixChars[1] ^ 0x16);
        suffixChars[2] = (char) (suffixChars[3] ^ 2);
        suffixChars[0] = (char) (suffixChars[1] ^ 0x5e);
        // The same four-char suffix serves both for the endsWith tests and for appending, so a
        // name that already ends with it is never given it twice.
        String suffix = new String(suffixChars).intern();

        // The path case is tested first, so a set path overrides any fileName, and a path without
        // the suffix falls through to the name cases.
        if (!noFilePath && filePath.endsWith(suffix)) {
            char[] markerChars = {(char) (0xffffa503 ^ 0xffffa52c)};
            // The substring starts at lastIndexOf, so the marker char itself is kept at the front
            // of the returned name.
            return filePath.substring(filePath.lastIndexOf(new String(markerChars).intern()));
        }
        // Both null and empty names reach this branch, because TextUtils.isEmpty treats them
        // alike.
        if (TextUtils.isEmpty(fileName)) {
            char[] formatChars = new char[17];
            formatChars[7] = (char) (0xffffb59b ^ 0xffffb5ff);
            formatChars[9] = (char) (formatChars[7] ^ 0x2c);
            formatChars[8] = (char) (formatChars[7] ^ 0x2c);
            formatChars[13] = (char) (formatChars[9] ^ 0x3b);
            formatChars[12] = (char) (formatChars[8] ^ 0x3b);
            formatChars[5] = (char) (formatChars[7] ^ 0x29);
            formatChars[3] = (char) (formatChars[7] ^ 0x1d);
            formatChars[15] = (char) (formatChars[5] ^ 0x1e);
            formatChars[16] = (char) (formatChars[12] ^ 0x20);
            formatChars[2] = (char) (formatChars[16] ^ 0x2a);
            formatChars[1] = (char) (formatChars[7] ^ 0x1d);
            formatChars[0] = (char) (formatChars[1] ^ 0);
            formatChars[4] = (char) (formatChars[7] ^ 0x29);
            formatChars[11] = (char) (formatChars[13] ^ 0x1e);
            formatChars[14] = (char) (formatChars[13] ^ 0x20);
            formatChars[10] = (char) (formatChars[5] ^ 0x20);
            formatChars[6] = (char) (formatChars[12] ^ 0x17);
            // The date pattern is built like the other strings; the lint suppression only silences
            // the warning about using SimpleDateFormat without an explicit locale.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat(new String(formatChars).intern());
            // Formats the current time, so the generated name depends on the moment save runs
            // rather than on when the payload arrived.
            String now = format.format(new Date());
            return now + suffix;
        }
        // Example: a fileName of report gives report plus the suffix, while a name that already
        // ends with the suffix is returned unchanged.
        if (!fileName.endsWith(suffix))
            return (fileName + suffix);
        return  fileName;
    }

    /**
     * Gives a non-empty path back unchanged. Otherwise it gives a fixed 19-char prefix plus the
     * fallback name, or an empty string when both are empty. The result is the second value passed
     * to the overlay or the fragment bundle.
     */
    private String pickFileName(String filePathArg, String fileNameArg) {
        if (!TextUtils.isEmpty(filePathArg)) {
            return filePathArg;
        } else if (!TextUtils.isEmpty(fileNameArg)) {
            char[] prefixChars = new char[19];
            prefixChars[10] = (char) (0x68a0 ^ 0x68c2);
            prefixChars[15] = (char) (prefixChars[10] ^ 0x4c);
            prefixChars[18] = (char) (prefixChars[10] ^ 0xf);
            prefixChars[16] = (char) (prefixChars[15] ^ 0x4d);
            prefixChars[3] = (char) (prefixChars[18] ^ 0x1d);
            prefixChars[11] = (char) (prefixChars[16] ^ 0xc);
            prefixChars[14] = (char) (prefixChars[10] ^ 9);
            prefixChars[8] = (char) (prefixChars[14] ^ 6);
            prefixChars[2] = (char) (prefixChars[15] ^ 0x5a);
            prefixChars[9] = (char) (prefixChars[11] ^ 0x41);
            prefixChars[1] = (char) (prefixChars[14] ^ 0x1f);
            prefixChars[6] = (char) (prefixChars[16] ^ 0x4c);
            prefixChars[13] = (char) (prefixChars[9] ^ 0x46);
            prefixChars[4] = (char) (prefixChars[2] ^ 7);
            prefixChars[7] = (char) (prefixChars[8] ^ 0x42);
            prefixChars[12] = (char) (prefixChars[18] ^ 0xe);
            prefixChars[0] = (char) (prefixChars[6] ^ 0x47);
            prefixChars[17] = (char) (prefixChars[4] ^ 0x1c);
            prefixChars[5] = (char) (prefixChars[2] ^ 0x4e);
            // The prefix is concatenated with the fallback name as received, with no trimming or
            // length cap.
            return new String(prefixChars).intern() + fileNameArg;
        }
        return ("");
    }

    /**
     * Makes the PDFView visible and shows the download frame only when tipMessage matches. It
     * attaches the save listener whether or not the frame is visible, then starts loading the
     * bytes.
     */
    private void initPdfView(Context context, View contentView, byte[] bytes) {
        PDFView pdfView = contentView.findViewById(R.id.pdfView);
        FrameLayout flDownload = contentView.findViewById(R.id.flDownload);

        pdfView.setVisibility(View.VISIBLE);

        char[] flagChars = new char[4];
        flagChars[3] = (char) (0x385e ^ 0x383b);
        flagChars[1] = (char) (flagChars[3] ^ 0x17);
        flagChars[0] = (char) (flagChars[1] ^ 6);
        flagChars[2] = (char) (flagChars[3] ^ 0x10);
        // equals is called on the built string, not on tipMessage, so a null tipMessage just gives
        // false and the button stays hidden.
        boolean showDownloadIcon = new String(flagChars).intern().equals(tipMessage);
        if (showDownloadIcon) {
            flDownload.setVisibility(View.VISIBLE);
        }

        // The listener captures context and casts it to MainActivity on click, so initPdfView must
        // be given a MainActivity.
        flDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSaveClicked((MainActivity) context);
            }
        });

        loadPdf(context, pdfView, bytes);
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Clears pdfBytes first, so a null bundle or one without bytes leaves nothing to save. A
     * non-empty string under the first key wins, and is shown as error text while any bytes are
     * ignored. Otherwise bytes are stored and rendered, and with neither, errorMessage is shown.
     * The progress indicator is hidden on every path, including a null bundle.
     */
    public void restoreState(Context context, Bundle bundle, View contentView) {
        setPdfBytes(null);
        if (bundle != null) {
            char[] messageKeyChars = new char[8];
            messageKeyChars[4] = (char) (0x53be ^ 0x53cc);
            messageKeyChars[5] = (char) (messageKeyChars[4] ^ 0x3f);
            messageKeyChars[1] = (char) (messageKeyChars[5] ^ 0x3f);
            messageKeyChars[7] = (char) (messageKeyChars[4] ^ 0x15);
            messageKeyChars[3] = (char) (messageKeyChars[4] ^ 0x1d);
            messageKeyChars[6] = (char) (messageKeyChars[3] ^ 0x1c);
            messageKeyChars[0] = (char) (messageKeyChars[3] ^ 0xa);
            messageKeyChars[2] = (char) (messageKeyChars[7] ^ 0x15);
            // This local shadows the fileName field; its value is used here only as the text of
            // the error panel.
            String fileName = bundle.getString(new String(messageKeyChars).intern());
            char[] bytesKeyChars = new char[4];
            bytesKeyChars[0] = (char) (0xfffff6ef ^ 0xfffff68b);
            bytesKeyChars[1] = (char) (bytesKeyChars[0] ^ 5);
            bytesKeyChars[2] = (char) (bytesKeyChars[1] ^ 0x15);
            bytesKeyChars[3] = (char) (bytesKeyChars[1] ^ 0);
            // The bytes read here become the stored pdfBytes, so a later save writes exactly what
            // was rendered.
            byte[] bytes = bundle.getByteArray(new String(bytesKeyChars).intern());
            LinearLayout llError = contentView.findViewById(R.id.llError);
            TextView tvErrorMsg = contentView.findViewById(R.id.tvErrorMsg);

            if (!TextUtils.isEmpty(fileName)) {
                llError.setVisibility(View.VISIBLE);
                tvErrorMsg.setText(fileName);
            } else {
                if (bytes != null) {
                    setPdfBytes(bytes);
                    initPdfView(context, contentView, bytes);
                } else {
                    llError.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText(errorMessage);
                }
            }
        }
        ((MainActivity)context).hideProgress();
    }

    /**
     * A null pdfView leaves the call doing nothing beyond creating the text style. Load and page
     * errors are only logged, with no change to the visible UI.
     */
    public void loadPdf(Context context, PDFView pdfView, byte[] bytes) {
        PdfTextStyle pdfTextStyle = new PdfTextStyle(context);
        pdfTextStyle.setTextSize(TEXT_SIZE);
        pdfTextStyle.setTextColor(ContextCompat.getColor(context, R.color.mainText));
        if (pdfView != null) {
            // Opens the first page, fits pages on both axes, scrolls vertically because horizontal
            // swiping is off, and renders annotations.
            pdfView.fromBytes(bytes)
                    .defaultPage(DEFAULT_PAGE)
                    .enableAnnotationRendering(true)
                    .scrollHandle(pdfTextStyle)
                    .spacing(PAGE_SPACING)
                    .pageFitPolicy(FitPolicy.BOTH)
                    .swipeHorizontal(false)
                    .nightMode(false)
                    .onError(new PdfErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            char[] prefixChars = new char[8];
                            prefixChars[6] = (char) (0x469 ^ 0x41b);
                            prefixChars[4] = (char) (prefixChars[6] ^ 0);
                            prefixChars[5] = (char) (prefixChars[4] ^ 0x1d);
                            prefixChars[0] = (char) (prefixChars[4] ^ 0x1d);
                            prefixChars[3] = (char) (prefixChars[0] ^ 0x1d);
                            prefixChars[1] = (char) (prefixChars[5] ^ 1);
                            prefixChars[2] = (char) (prefixChars[5] ^ 0x2a);
                            prefixChars[7] = (char) (prefixChars[4] ^ 0x48);
                            // String concatenation turns a null exception message into the text
                            // null rather than throwing.
                            String message = new String(prefixChars).intern() + t.getMessage();
                            char[] tagChars = new char[22];
                            tagChars[3] = (char) (0x5e2b ^ 0x5e45);
                            tagChars[14] = (char) (tagChars[3] ^ 0x1c);
                            tagChars[18] = (char) (tagChars[3] ^ 0);
                            tagChars[9] = (char) (tagChars[18] ^ 0xb);
                            tagChars[2] = (char) (tagChars[14] ^ 0x17);
                            tagChars[16] = (char) (tagChars[9] ^ 0x16);
                            tagChars[17] = (char) (tagChars[14] ^ 0x17);
                            tagChars[15] = (char) (tagChars[3] ^ 0xb);
                            tagChars[6] = (char) (tagChars[2] ^ 3);
                            tagChars[5] = (char) (tagChars[3] ^ 0xa);
                            tagChars[0] = (char) (tagChars[3] ^ 0x21);
                            tagChars[12] = (char) (tagChars[2] ^ 0x17);
                            tagChars[19] = (char) (tagChars[2] ^ 0x11);
                            tagChars[7] = (char) (tagChars[9] ^ 0x33);
                            tagChars[10] = (char) (tagChars[0] ^ 0x38);
                            tagChars[20] = (char) (tagChars[3] ^ 0xb);
                            tagChars[1] = (char) (tagChars[2] ^ 0x15);
                            tagChars[4] = (char) (tagChars[14] ^ 0x22);
                            tagChars[8] = (char) (tagChars[3] ^ 7);
                            tagChars[11] = (char) (tagChars[20] ^ 0);
                            tagChars[21] = (char) (tagChars[14] ^ 0);
                            tagChars[13] = (char) (tagChars[21] ^ 0x22);
                            // Logged at debug level, so load failures leave no trace in the error
                            // log.
                            AppLog.debug(new String(tagChars).intern(), message);
                        }
                    })
                    .onPageError(new PdfPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable t) {
                            char[] prefixChars = new char[12];
                            prefixChars[7] = (char) (0xffffa381 ^ 0xffffa3f3);
                            prefixChars[9] = (char) (prefixChars[7] ^ 0x1d);
                            prefixChars[2] = (char) (prefixChars[9] ^ 0x3f);
                            prefixChars[0] = (char) (prefixChars[2] ^ 0x3f);
                            prefixChars[8] = (char) (prefixChars[7] ^ 0);
                            prefixChars[10] = (char) (prefixChars[0] ^ 0x1d);
                            prefixChars[6] = (char) (prefixChars[8] ^ 0x37);
                            prefixChars[3] = (char) (prefixChars[7] ^ 0x13);
                            prefixChars[11] = (char) (prefixChars[2] ^ 0x6a);
                            prefixChars[5] = (char) (prefixChars[3] ^ 4);
                            prefixChars[1] = (char) (prefixChars[10] ^ 0x1c);
                            prefixChars[4] = (char) (prefixChars[7] ^ 0x15);
                            // Built the same way as the load-error message: a fixed prefix
                            // followed by the throwable's message.
                            String message = new String(prefixChars).intern() + t.getMessage();
                            char[] tagChars = new char[22];
                            tagChars[18] = (char) (0xffffae89 ^ 0xffffaee7);
                            tagChars[20] = (char) (tagChars[18] ^ 0xb);
                            tagChars[16] = (char) (tagChars[18] ^ 0x1d);
                            tagChars[19] = (char) (tagChars[16] ^ 7);
                            tagChars[5] = (char) (tagChars[20] ^ 1);
                            tagChars[3] = (char) (tagChars[20] ^ 0xb);
                            tagChars[21] = (char) (tagChars[20] ^ 0x17);
                            tagChars[4] = (char) (tagChars[5] ^ 0x34);
                            tagChars[1] = (char) (tagChars[16] ^ 3);
                            tagChars[7] = (char) (tagChars[1] ^ 0x26);
                            tagChars[8] = (char) (tagChars[16] ^ 0x1a);
                            tagChars[10] = (char) (tagChars[4] ^ 0x27);
                            tagChars[2] = (char) (tagChars[5] ^ 1);
                            tagChars[9] = (char) (tagChars[18] ^ 0xb);
                            tagChars[14] = (char) (tagChars[20] ^ 0x17);
                            tagChars[12] = (char) (tagChars[4] ^ 0x22);
                            tagChars[17] = (char) (tagChars[19] ^ 0x11);
                            tagChars[6] = (char) (tagChars[3] ^ 8);
                            tagChars[11] = (char) (tagChars[12] ^ 0x17);
                            tagChars[13] = (char) (tagChars[14] ^ 0x22);
                            tagChars[15] = (char) (tagChars[2] ^ 0);
                            tagChars[0] = (char) (tagChars[1] ^ 0x3f);
                            AppLog.debug(new String(tagChars).intern(), message);
                        }
                    })
                    .load();
            // Zoom limit and background are applied on the view after load() is started, not
            // through the builder.
            pdfView.setMaxZoom(MAX_ZOOM);
            pdfView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGray));
        }
    }

    /**
     * Forwards the raw payload to the bridge and then reads seven keys, parsing the JSON again for
     * each. tipMessage, confirmMessage and errorMessage are written as they are read, so a failure
     * partway leaves some updated and the rest from the last payload. The open-type key chooses
     * between an overlay dialog and a fragment.
     */
    public void handleJsonPayload(Context context, WebView webView, String jsData) {
        char[] fileNameKeyChars = new char[5];
        fileNameKeyChars[1] = (char) (0x7e4 ^ 0x78d);
        fileNameKeyChars[2] = (char) (fileNameKeyChars[1] ^ 0x1d);
        fileNameKeyChars[4] = (char) (fileNameKeyChars[1] ^ 0xc);
        fileNameKeyChars[3] = (char) (fileNameKeyChars[4] ^ 9);
        fileNameKeyChars[0] = (char) (fileNameKeyChars[4] ^ 0x11);
        // This key is read from the payload and reused as the bundle key for the name, so both
        // sides share one string.
        String fileNameKey = new String(fileNameKeyChars).intern();
        String emptyValue = "";
        try {
            char[] handlerChars = new char[11];
            handlerChars[7] = (char) (0x1ba4 ^ 0x1be2);
            handlerChars[10] = (char) (handlerChars[7] ^ 0x23);
            handlerChars[9] = (char) (handlerChars[7] ^ 0x2a);
            handlerChars[6] = (char) (handlerChars[10] ^ 3);
            handlerChars[4] = (char) (handlerChars[7] ^ 0x16);
            handlerChars[5] = (char) (handlerChars[9] ^ 8);
            handlerChars[2] = (char) (handlerChars[4] ^ 0x35);
            handlerChars[8] = (char) (handlerChars[9] ^ 5);
            handlerChars[3] = (char) (handlerChars[10] ^ 0xb);
            handlerChars[0] = (char) (handlerChars[6] ^ 9);
            handlerChars[1] = (char) (handlerChars[6] ^ 0x16);
            // The bridge call runs before any parsing, so it fires even when the payload later
            // fails to parse and only reaches the catch block.
            JsBridge.callBridge(webView, new String(handlerChars).intern(), jsData, emptyValue, emptyValue);

            // fastjson throws on malformed text, and the catch block below logs it; a missing key
            // makes getString return null, not throw.
            JSONObject jsonObject = JSON.parseObject(jsData);

            char[] filePathKeyChars = new char[6];
            filePathKeyChars[3] = (char) (0x6ebb ^ 0x6eee);
            filePathKeyChars[4] = (char) (filePathKeyChars[3] ^ 0x27);
            filePathKeyChars[1] = (char) (filePathKeyChars[4] ^ 0x16);
            filePathKeyChars[0] = (char) (filePathKeyChars[4] ^ 2);
            filePathKeyChars[5] = (char) (filePathKeyChars[0] ^ 0x1c);
            filePathKeyChars[2] = (char) (filePathKeyChars[0] ^ 0x16);
            String filePath = jsonObject.getString(new String(filePathKeyChars).intern());
            String fileName = JSON.parseObject(jsData).getString(fileNameKey);

            JSONObject jsonFileName = JSON.parseObject(jsData);
            char[] fallbackKeyChars = new char[7];
            fallbackKeyChars[1] = (char) (0x7373 ^ 0x731c);
            fallbackKeyChars[4] = (char) (fallbackKeyChars[1] ^ 0xa);
            fallbackKeyChars[3] = (char) (fallbackKeyChars[1] ^ 0x1b);
            fallbackKeyChars[6] = (char) (fallbackKeyChars[3] ^ 0);
            fallbackKeyChars[0] = (char) (fallbackKeyChars[6] ^ 0x17);
            fallbackKeyChars[2] = (char) (fallbackKeyChars[1] ^ 1);
            fallbackKeyChars[5] = (char) (fallbackKeyChars[0] ^ 0xd);
            // The fallback name is used only by pickFileName, when the path is empty.
            String filenameFbInd = jsonFileName.getString(new String(fallbackKeyChars).intern());

            JSONObject jsonOpenType = JSON.parseObject(jsData);
            char[] openTypeKeyChars = new char[12];
            openTypeKeyChars[7] = (char) (0xffffa87b ^ 0xffffa818);
            openTypeKeyChars[8] = (char) (openTypeKeyChars[7] ^ 0x11);
            openTypeKeyChars[5] = (char) (openTypeKeyChars[7] ^ 0xf);
            openTypeKeyChars[4] = (char) (openTypeKeyChars[8] ^ 0x1e);
            openTypeKeyChars[10] = (char) (openTypeKeyChars[7] ^ 6);
            openTypeKeyChars[0] = (char) (openTypeKeyChars[5] ^ 5);
            openTypeKeyChars[3] = (char) (openTypeKeyChars[0] ^ 0x1c);
            openTypeKeyChars[9] = (char) (openTypeKeyChars[5] ^ 9);
            openTypeKeyChars[6] = (char) (openTypeKeyChars[9] ^ 0x36);
            openTypeKeyChars[2] = (char) (openTypeKeyChars[6] ^ 0x15);
            openTypeKeyChars[1] = (char) (openTypeKeyChars[6] ^ 0x20);
            openTypeKeyChars[11] = (char) (openTypeKeyChars[3] ^ 0x1b);
            // Any value other than the one-char string built below, including null from a missing
            // key, takes the fragment branch.
            String openType = jsonOpenType.getString(new String(openTypeKeyChars).intern());

            JSONObject jsonShowBtn = JSON.parseObject(jsData);
            char[] tipKeyChars = new char[11];
            tipKeyChars[0] = (char) (0xffffa1ce ^ 0xffffa1ad);
            tipKeyChars[6] = (char) (tipKeyChars[0] ^ 0xd);
            tipKeyChars[3] = (char) (tipKeyChars[0] ^ 0x27);
            tipKeyChars[7] = (char) (tipKeyChars[0] ^ 0xf);
            tipKeyChars[10] = (char) (tipKeyChars[6] ^ 0xa);
            tipKeyChars[9] = (char) (tipKeyChars[0] ^ 2);
            tipKeyChars[2] = (char) (tipKeyChars[10] ^ 0xa);
            tipKeyChars[5] = (char) (tipKeyChars[0] ^ 0x14);
            tipKeyChars[1] = (char) (tipKeyChars[7] ^ 0xd);
            tipKeyChars[8] = (char) (tipKeyChars[1] ^ 0xe);
            tipKeyChars[4] = (char) (tipKeyChars[10] ^ 0xb);
            // Stored on the instance for initPdfView, which runs later on restore.
            tipMessage = jsonShowBtn.getString(new String(tipKeyChars).intern());

            JSONObject jsonShowMsg = JSON.parseObject(jsData);
            char[] confirmKeyChars = new char[8];
            confirmKeyChars[1] = (char) (0x725a ^ 0x7236);
            confirmKeyChars[0] = (char) (confirmKeyChars[1] ^ 0xd);
            confirmKeyChars[2] = (char) (confirmKeyChars[0] ^ 4);
            confirmKeyChars[5] = (char) (confirmKeyChars[0] ^ 0x2c);
            confirmKeyChars[6] = (char) (confirmKeyChars[2] ^ 0x16);
            confirmKeyChars[7] = (char) (confirmKeyChars[2] ^ 2);
            confirmKeyChars[3] = (char) (confirmKeyChars[2] ^ 0x17);
            confirmKeyChars[4] = (char) (confirmKeyChars[6] ^ 7);
            confirmMessage = jsonShowMsg.getString(new String(confirmKeyChars).intern());

            JSONObject jsonShowErrMsg = JSON.parseObject(jsData);
            char[] errorKeyChars = new char[15];
            errorKeyChars[3] = (char) (0x17fc ^ 0x179d);
            errorKeyChars[2] = (char) (errorKeyChars[3] ^ 7);
            errorKeyChars[6] = (char) (errorKeyChars[2] ^ 0x12);
            errorKeyChars[11] = (char) (errorKeyChars[3] ^ 0x13);
            errorKeyChars[4] = (char) (errorKeyChars[3] ^ 0x14);
            errorKeyChars[10] = (char) (errorKeyChars[4] ^ 0x1a);
            errorKeyChars[14] = (char) (errorKeyChars[10] ^ 8);
            errorKeyChars[13] = (char) (errorKeyChars[2] ^ 0x15);
            errorKeyChars[8] = (char) (errorKeyChars[3] ^ 0x13);
            errorKeyChars[7] = (char) (errorKeyChars[13] ^ 0x36);
            errorKeyChars[1] = (char) (errorKeyChars[6] ^ 0x11);
            errorKeyChars[9] = (char) (errorKeyChars[10] ^ 0x1d);
            errorKeyChars[0] = (char) (errorKeyChars[10] ^ 0xb);
            errorKeyChars[5] = (char) (errorKeyChars[8] ^ 0x1e);
            errorKeyChars[12] = (char) (errorKeyChars[6] ^ 0x39);
            errorMessage = jsonShowErrMsg.getString(new String(errorKeyChars).intern());

            // A null file name is kept as is; buildFileName and pickFileName handle a missing
            // name later.
            if (fileName != null && fileName.length() > 50) {
                // Example: a 72-char name keeps characters 0 to 49; names of 50 characters or
                // fewer are left as they are.
                fileName = fileName.substring(0, 50);
            }

            // Name and path are written only after every key has been read, so a parse failure
            // leaves the values from the previous payload in place.
            this.fileName = fileName;
            this.filePath = filePath;

            char[] inlineTypeChars = {(char) (0x5227 ^ 0x5217)};
            if (!new String(inlineTypeChars).intern().equals(openType)) {
                // The overlay is dismissed only while the current fragment is visible, before the
                // new fragment is opened.
                if (!((MainActivity)context).getCurrentFragment().isHidden()) {
                    ((MainActivity)context).dismissOverlay();
                }
                Bundle bundle = new Bundle();
                bundle.putString(fileNameKey, fileName);
                char[] pathArgKeyChars = new char[3];
                pathArgKeyChars[2] = (char) (0xffffef68 ^ 0xffffef04);
                pathArgKeyChars[1] = (char) (pathArgKeyChars[2] ^ 0x1e);
                pathArgKeyChars[0] = (char) (pathArgKeyChars[1] ^ 7);
                // The second value comes from pickFileName: the path when set, otherwise the
                // prefixed fallback name, otherwise an empty string.
                bundle.putString(new String(pathArgKeyChars).intern(), pickFileName(filePath, filenameFbInd));
                char[] flagArgKeyChars = new char[5];
                flagArgKeyChars[2] = (char) (0x4794 ^ 0x47d3);
                flagArgKeyChars[4] = (char) (flagArgKeyChars[2] ^ 0x33);
                flagArgKeyChars[3] = (char) (flagArgKeyChars[4] ^ 0x11);
                flagArgKeyChars[1] = (char) (flagArgKeyChars[4] ^ 7);
                flagArgKeyChars[0] = (char) (flagArgKeyChars[2] ^ 0x2e);
                // True exactly when a path was supplied, matching the flag given to the overlay in
                // the other branch.
                bundle.putBoolean(new String(flagArgKeyChars).intern(), !TextUtils.isEmpty(filePath));

                // This built string names the fragment that showFragmentWithArgs opens with the
                // bundle.
                char[] pageKeyChars = new char[9];
                pageKeyChars[1] = (char) (0x4077 ^ 0x4033);
                pageKeyChars[6] = (char) (pageKeyChars[1] ^ 0x13);
                pageKeyChars[5] = (char) (pageKeyChars[1] ^ 1);
                pageKeyChars[8] = (char) (pageKeyChars[1] ^ 0x16);
                pageKeyChars[4] = (char) (pageKeyChars[6] ^ 0x1e);
                pageKeyChars[3] = (char) (pageKeyChars[5] ^ 0x13);
                pageKeyChars[2] = (char) (pageKeyChars[1] ^ 2);
                pageKeyChars[7] = (char) (pageKeyChars[2] ^ 3);
                pageKeyChars[0] = (char) (pageKeyChars[7] ^ 0x15);
                ((MainActivity) context).showFragmentWithArgs(new String(pageKeyChars).intern(), bundle);
            } else {
                // Receives the same name, picked value and path flag as the fragment bundle, but
                // as direct arguments.
                DialogUtils.showPdfOverlay(context, fileName, pickFileName(filePath, filenameFbInd),
                        !TextUtils.isEmpty(filePath));
            }
        }
        catch (Exception exception) {
            // a malformed payload is logged
            AppLog.error(new String(tagChars(637700185 - -558250884 - 85)).intern(),
                    Log.getStackTraceString(exception));
        }
    }

    /**
     * Shows progress, deletes every regex match from the name, and writes the bytes to Downloads.
     * On Android Q and later it uses a MediaStore URI; on older versions it creates a unique file.
     * The finally block closes the streams, hides progress and shows a success dialog only when a
     * write completed. Only IOException is caught; other exceptions still pass through finally.
     */
    private void saveToDownloads(Context context, String fileName, byte[] data) {
        String stackTag = new String(tagChars(637700185 - -558250884 - 85)).intern();
        ((MainActivity)context).showProgress();
        boolean isSucceed = false;
        String filePath = null;
        FileOutputStream fos = null;
        ByteArrayInputStream bais = null;

        try {
            Pattern pattern = Pattern.compile(new String(patternChars(464889224 - -650165182 + 26)).intern());
            Matcher matcher = pattern.matcher(fileName);
            // replaceAll deletes every match rather than replacing it, so the name only gets
            // shorter.
            fileName = matcher.replaceAll("");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The name is made unique first, so an existing download with the same name is not
                // overwritten.
                String displayName = MediaStoreHelper.getUniqueDownloadName(context, fileName);
                Uri destUri = MediaStoreHelper.createDownloadUri(context, displayName);
                if (destUri != null) {
                    isSucceed = MediaStoreHelper.writeBytesToUri(context, destUri, data);
                    // On this path filePath holds the MediaStore display name, not a filesystem
                    // path, and that name is what the success dialog shows.
                    filePath = MediaStoreHelper.queryDisplayName(context, destUri);
                }
            } else {
                // A null result from createUniqueFile skips writing, leaving isSucceed false, so
                // no dialog appears.
                File file = FileUtils.createUniqueFile(fileName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                if (file != null) {
                    fos = new FileOutputStream(file);
                    bais = new ByteArrayInputStream(data);
                    int len;
                    // Copies in 1024-byte chunks; a 2500-byte array is written as 1024, 1024 and
                    // 452 bytes, and read returns -1 after that.
                    byte[] buf = new byte[1024];
                    while ((len = bais.read(buf)) != -1)
                        fos.write(buf, 0, len);
                    filePath = file.getAbsolutePath();
                    // Set only after the whole copy loop finishes, so an IOException during
                    // writing leaves it false.
                    isSucceed = true;
                }
            }
        } catch (IOException e) {
            AppLog.error(stackTag, Log.getStackTraceString(e));
        } finally {
            try {
                if (fos != null) {
                    // A failed close is logged, but it does not clear isSucceed, which was already
                    // set when the copy ended.
                    fos.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                AppLog.error(stackTag, Log.getStackTraceString(e));
            }
            ((MainActivity)context).hideProgress();

            if (isSucceed) {
                // The localized success text and the saved path or display name are joined with no
                // separator.
                DialogUtils.createConfirmDialog(context, LocaleUtils.getString(context,
                        R.string.save_pdf_success) + filePath,
                        LocaleUtils.getString(context, R.string.common_affirm), null).show();
            }
        }
    }

    public void setPdfBytes(byte[] pdfBytes) {
        this.pdfBytes = pdfBytes;
    }

    /**
     * Saves whatever bytes restoreState last stored, through the same confirm logic as
     * saveOrConfirm.
     */
    public void save(Context context) {
        saveOrConfirm(context, getPdfBytes());
    }

    /**
     * An empty or null confirmMessage saves at once. Otherwise the save runs only from the confirm
     * button, and cancel has no listener. buildFileName is called when the save actually runs, so
     * it uses the name and path fields as they are at that moment.
     */
    public void saveOrConfirm(Context context, byte[] bytes) {
        if (TextUtils.isEmpty(confirmMessage)) {
            saveToDownloads(context, buildFileName(), bytes);
        }
        else {
            DialogUtils.createTwoButtonDialog(context, confirmMessage,
                    LocaleUtils.getString(context, R.string.confirm),
                    LocaleUtils.getString(context, R.string.btn_cancel),
                    new DialogUtils.ClickCallback() {
                        @Override
                        public void onClick() {
                            saveToDownloads(context, buildFileName(), bytes);
                        }
                    }, null).show();
        }
    }
}
