// Stand-in for PdfiumAndroid (com.github.barteksc:pdfium-android): PdfDocument, an opened document (here its
// page sizes in points, as read by PdfiumCore).
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import java.util.List;

public class PdfDocument {

    final List<float[]> pageSizes;
    ParcelFileDescriptor parcelFileDescriptor;
    boolean closed;

    PdfDocument(List<float[]> pageSizes) {
        this.pageSizes = pageSizes;
    }
}
