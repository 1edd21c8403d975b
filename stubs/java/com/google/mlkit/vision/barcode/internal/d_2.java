/*
 * Stand-in for the ML Kit barcode component's scanner factory (a closed library that no registry
 * serves); the decoding itself is handed on to ZXing (com.google.zxing:core).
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
