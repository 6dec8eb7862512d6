package com.brilalix.com.widget.pdfviewer.util;

/**
 * How a page is scaled into the view: to its width, to its height, or to fit both.
 */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
