package com.brilalix.com.widget.pdfviewer.listener;

/**
 * Told when the document cannot be opened.
 */
public interface PdfErrorListener {
    void onError(Throwable t);
}
