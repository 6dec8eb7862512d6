package app.speech.text;

import android.icu.text.Transliterator;

import java.io.IOException;

/**
 * Turns recognised Simplified Chinese text into Traditional for the speech result
 * (BaseIatDialog.showResult), through the platform's ICU Hans-Hant transliterator.
 */
public class ChineseConverter {
    private static ChineseConverter instance;
    private Transliterator transliterator;

    public static synchronized ChineseConverter getInstance() {
        if (instance == null) {
            instance = new ChineseConverter();
        }
        return instance;
    }

    /**
     * IOException when the conversion table cannot be loaded; the caller then keeps the text.
     */
    public String toTraditional(String text) throws IOException {
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Hans-Hant");
            }
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        return transliterator.transliterate(text);
    }
}
