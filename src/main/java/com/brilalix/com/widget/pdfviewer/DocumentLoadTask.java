/*
 * Opens a PDF off the main thread and hands the result to the PDFView. doInBackground reads the
 * view's fit policy, size, swipe direction and spacing settings, opens the document through the
 * source with the password, and packs everything into a RenderData. Any failure becomes the
 * returned Throwable rather than being thrown. onPostExecute passes that Throwable to loadError,
 * or the RenderData to loadComplete, but only if the view still exists.
 */
package com.brilalix.com.widget.pdfviewer;

import android.os.AsyncTask;

import com.brilalix.com.widget.pdfviewer.source.DocumentSource;
import com.brilalix.com.widget.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.lang.ref.WeakReference;

class DocumentLoadTask extends AsyncTask<Void, Void, Throwable> {

    private DocumentSource documentSource;
    /**
     * Held weakly so a pending load does not keep the view alive; both doInBackground and
     * onPostExecute re-read it and skip their work once it is gone.
     */
    private WeakReference<PDFView> viewRef;
    private PdfiumCore pdfiumCore;

    private RenderData renderData;
    private String password;
    private boolean cancelled;
    private int[] userPages;

    DocumentLoadTask(DocumentSource documentSource, String password, int[] userPages, PDFView pdfView, PdfiumCore pdfiumCore) {
        this.documentSource = documentSource;
        this.userPages = userPages;
        this.cancelled = false;
        this.viewRef = new WeakReference<>(pdfView);
        this.password = password;
        this.pdfiumCore = pdfiumCore;
    }

    /**
     * Builds a 15-character message from the key: one character comes straight from the key, and
     * each of the others is XORed from a slot that is already filled, so the order of the
     * assignments matters.
     */
    private static char[] decodeChars(int key) {
        char[] chars = new char[15];
        chars[14] = (char) (0xffffb905 ^ key);
        chars[6] = (char) (chars[14] ^ 0x1b);
        chars[5] = (char) (chars[14] ^ 9);
        chars[12] = (char) (chars[6] ^ 2);
        chars[11] = (char) (chars[12] ^ 0x1b);
        chars[13] = (char) (chars[5] ^ 9);
        chars[0] = (char) (chars[12] ^ 5);
        chars[10] = (char) (chars[6] ^ 0x57);
        chars[2] = (char) (chars[13] ^ 0xa);
        chars[8] = (char) (chars[11] ^ 0x53);
        chars[4] = (char) (chars[8] ^ 0x54);
        chars[3] = (char) (chars[8] ^ 0x6b);
        chars[9] = (char) (chars[3] ^ 0x6b);
        chars[1] = (char) (chars[5] ^ 1);
        chars[7] = (char) (chars[0] ^ 0x50);
        return chars;
    }

    private Size getViewSize(PDFView pdfView) {
        // Takes the view's current laid-out size, which is 0 by 0 if the view has not been laid
        // out yet.
        return new Size(pdfView.getWidth(), pdfView.getHeight());
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        try {
            PDFView pdfView = viewRef.get();
            if (pdfView != null) {
                PdfDocument pdfDocument = documentSource.createDocument(pdfView.getContext(), pdfiumCore, password);
                FitPolicy pageFitPolicy = pdfView.getPageFitPolicy();

                renderData = new RenderData(
                        pdfiumCore,
                        pdfDocument,
                        pageFitPolicy,
                        getViewSize(pdfView),
                        userPages,
                        pdfView.isSwipeVertical(),
                        pdfView.getSpacingPx(),
                        pdfView.isAutoSpacingEnabled(),
                        pdfView.isFitEachPage()
                );
                return null;
            } else {
                // Reached when the view was collected before the task ran; the error is returned
                // rather than thrown, and onPostExecute will not deliver it because the weak
                // reference stays cleared.
                char[] chars = decodeChars(-15 - 1509524615 ^ 0xc329c203);
                return new NullPointerException(new String(chars).intern());
            }
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable t) {
        PDFView pdfView = viewRef.get();
        if (pdfView != null) {
            if (t != null) {
                pdfView.loadError(t);
                return;
            }
            if (!cancelled) {
                pdfView.loadComplete(renderData);
            }
        }
    }

    @Override
    protected void onCancelled() {
        cancelled = true;
    }
}
