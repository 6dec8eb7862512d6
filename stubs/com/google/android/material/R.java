// Stands in for the Material Components library's R: the ids its Snackbar view uses (kept clear of the app's 0x7fXX0000 type ranges).
package com.google.android.material;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int snackbar_text = 0x7f7f0001;
        public static final int snackbar_action = 0x7f7f0002;

        private id() {
        }
    }

    public static final class styleable {
        // Material's TabItem attributes (android:icon, android:layout, android:text), sorted by attribute id.
        public static final int[] TabItem = {android.R.attr.icon, android.R.attr.layout, android.R.attr.text};
        public static final int TabItem_android_icon = 0;
        public static final int TabItem_android_layout = 1;
        public static final int TabItem_android_text = 2;

        private styleable() {
        }
    }
}
