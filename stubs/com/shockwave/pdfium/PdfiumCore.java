// Stand-in for PdfiumAndroid (com.github.barteksc:pdfium-android): PdfiumCore. Pdfium is a renderer; this
// reads only the page structure from the PDF bytes: one page per "/Type /Page" object (not "/Pages"), its
// size from the nearest /MediaBox (else A4, 595x842 points). Rendering fills the target area white.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    private static final float[] A4 = {595f, 842f};

    private final int densityDpi;

    public PdfiumCore(Context context) {
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] data;
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        }
        PdfDocument document = newDocument(data, password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        float[] inherited = null;
        Matcher pages = PAGES.matcher(text);
        while (inherited == null && pages.find()) {
            inherited = mediaBox(dictionaryAround(text, pages.start(), pages.end()));
        }
        List<float[]> sizes = new ArrayList<>();
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            // The page's own /MediaBox, else the one inherited from /Pages, else A4.
            float[] own = mediaBox(dictionaryAround(text, page.start(), page.end()));
            sizes.add(own != null ? own : inherited != null ? inherited : A4);
        }
        return new PdfDocument(sizes);
    }

    private static String dictionaryAround(String text, int start, int end) {
        int open = text.lastIndexOf("<<", start);
        int close = text.indexOf(">>", end);
        return text.substring(Math.max(open, 0), close < 0 ? text.length() : close);
    }

    private static float[] mediaBox(String dictionary) {
        Matcher box = MEDIA_BOX.matcher(dictionary);
        if (!box.find()) {
            return null;
        }
        return new float[]{
                Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
    }

    public int getPageCount(PdfDocument document) {
        return document.pageSizes.size();
    }

    public long openPage(PdfDocument document, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= document.pageSizes.size()) {
            throw new IllegalArgumentException("page index out of range: " + pageIndex);
        }
        return pageIndex;
    }

    /** The page size in pixels at the display density, as the real getPageSize answers. */
    public Size getPageSize(PdfDocument document, int index) {
        float[] size = document.pageSizes.get(index);
        return new Size(Math.round(size[0] * densityDpi / 72f), Math.round(size[1] * densityDpi / 72f));
    }

    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        renderPageBitmap(document, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY, false);
    }

    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY, boolean renderAnnot) {
        openPage(document, pageIndex);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, white);
    }

    public void closeDocument(PdfDocument document) {
        if (document.closed) {
            return;
        }
        document.closed = true;
        if (document.parcelFileDescriptor != null) {
            try {
                document.parcelFileDescriptor.close();
            } catch (IOException ignored) {
                // already closed
            }
            document.parcelFileDescriptor = null;
        }
    }
}
