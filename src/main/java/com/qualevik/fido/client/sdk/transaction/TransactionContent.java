package com.qualevik.fido.client.sdk.transaction;

import android.graphics.Bitmap;

/**
 * A transaction made ready for display: its text or PNG image, or why it cannot be shown.
 */
public class TransactionContent {

    public enum Type {
        Unknown,
        Text,
        PngImage
    }

    private final Type type;
    private final String text;
    private final Bitmap image;
    private final String errorMessage;

    /**
     * Valid text content.
     */
    public TransactionContent(String text) {
        this.type = Type.Text;
        this.text = text;
        this.image = null;
        this.errorMessage = null;
    }

    /**
     * Valid PNG content.
     */
    public TransactionContent(Type type, Bitmap image) {
        this.type = type;
        this.text = null;
        this.image = image;
        this.errorMessage = null;
    }

    /**
     * Content that could not be shown, with the reason.
     */
    public TransactionContent(Type type, String errorMessage) {
        this.type = type;
        this.text = null;
        this.image = null;
        this.errorMessage = errorMessage;
    }

    public boolean isValid() {
        return errorMessage == null;
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
