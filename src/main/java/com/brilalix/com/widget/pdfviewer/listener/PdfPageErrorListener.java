package com.brilalix.com.widget.pdfviewer.listener;

/**
 * Told when one page cannot be rendered.
 */
public interface PdfPageErrorListener {
    void onPageError(int page, Throwable t);
}
