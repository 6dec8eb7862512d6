package com.qualevik.fido.client.sdk.model;

/**
 * UAF rgbPalletteEntry dictionary (PNG palette entry).
 */
public class rgbPalletteEntry {
    public int r;
    public int g;
    public int b;
}
