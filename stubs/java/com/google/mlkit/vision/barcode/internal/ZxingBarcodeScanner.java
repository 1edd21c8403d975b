/*
 * Stand-in for the ML Kit barcode component's scanner: ML Kit's served build names it otherwise
 * and decodes in native code, which a JVM host lacks. The decoding itself is handed on to ZXing
 * (com.google.zxing:core).
 */
package com.google.mlkit.vision.barcode.internal;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import barcode.result.ScanResult;
import barcode.scanner.BarcodeScanner;
import image.BitmapConverter;
import tasks.ScanTask;

/** Scans synchronously with ZXing, for the formats whose bits are set (0 = all of them). */
class ZxingBarcodeScanner implements BarcodeScanner {

    /** The ZXing format of each option bit: bit i is 1 << i. */
    private static final BarcodeFormat[] FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    private volatile boolean closed;

    ZxingBarcodeScanner(int format) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if (format == 0 || (format & (1 << i)) != 0) {
                formats.add(FORMATS[i]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }

    @Override
    public ScanTask<List<ScanResult>> scan(BitmapConverter converter) {
        // ML Kit's scanner hands back a pending Task and decodes on a background executor; this
        // stub decodes on the calling thread and returns only once the result is in.
        if (closed) {
            return new ScanTask<>(null, new IllegalStateException("The scanner is closed"));
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(converter.getLuminanceSource()));
        List<ScanResult> results = new ArrayList<>();
        try {
            for (Result found : new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(image, hints)) {
                int bit = 1 << Arrays.asList(FORMATS).indexOf(found.getBarcodeFormat());
                results.add(new ScanResult(found.getText(), bit));
            }
        } catch (NotFoundException e) {
            // No barcode of the asked formats in the image: an empty result.
        }
        return new ScanTask<>(results, null);
    }

    @Override
    public void close() {
        closed = true;
    }
}
