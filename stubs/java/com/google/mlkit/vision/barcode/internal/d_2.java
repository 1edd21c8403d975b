/*
 * Stand-in for the ML Kit barcode component's scanner factory: ML Kit's served build names it
 * otherwise and decodes in native code, which a JVM host lacks. The decoding itself is handed
 * on to ZXing (com.google.zxing:core).
 */
package com.google.mlkit.vision.barcode.internal;

import barcode.scanner.BarcodeScanner;
import barcode.scanner.BarcodeScannerOptions;

/** Made once by sdkcore.SdkContext; gives a new scanner for each options. */
public class d_2 {

    public BarcodeScanner a(BarcodeScannerOptions options) {
        return new ZxingBarcodeScanner(options.getFormat());
    }
}
