package com.brilalix.com.widget.pdfviewer.util;

/**
 * Limits of the PDF page cache.
 */
public class Constants {

    public static class CacheLimits {
        /**
         * Rendered page parts kept at once (active and inactive).
         */
        public static int maxPages = 12;
        /**
         * Thumbnail parts kept at once.
         */
        public static int maxCachedPages = 8;
    }
}
