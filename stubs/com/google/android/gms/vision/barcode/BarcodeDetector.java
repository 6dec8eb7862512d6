// Stand-in for Google Mobile Vision barcode API (com.google.android.gms:play-services-vision): BarcodeDetector.
// No image decoder runs here: the barcodes "seen" in camera frames are the ones handed to
// CameraSource.deliverDetections; barcodes outside the requested formats are dropped.
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public final class BarcodeDetector extends Detector<Barcode> {

    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    protected boolean accepts(Object item) {
        return item instanceof Barcode
                && (formats == Barcode.ALL_FORMATS || (((Barcode) item).format & formats) != 0);
    }

    public static class Builder {
        private int formats = Barcode.ALL_FORMATS;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
