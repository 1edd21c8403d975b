/*
 * Stand-in for the ML Kit barcode component's result type: ML Kit's served build names it
 * otherwise and decodes in native code, which a JVM host lacks. The decoding itself is handed
 * on to ZXing (com.google.zxing:core).
 */
package barcode.result;

/** One barcode found in an image. */
public class ScanResult {

    private final String rawValue;

    private final int format;

    public ScanResult(String rawValue, int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    /** The text the barcode encodes. */
    public String getRawValue() {
        return rawValue;
    }

    /** The barcode's format, as its BarcodeScannerOptions format bit. */
    public int getFormat() {
        return format;
    }
}
