package barcode.scanner;

import com.google.mlkit.vision.barcode.internal.d_2;

import app.talsabex.Preconditions;

import sdkcore.SdkContext;

/** The entry point to get a {@link BarcodeScanner}. */
public class BarcodeScanning {

    /**
     * Returns a {@link BarcodeScanner} instance with the configured {@link
     * BarcodeScannerOptions}.
     */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        // A null options argument is rejected with this message before any component lookup.
        Preconditions.checkNotNull(
                options, "You must provide a valid BarcodeScannerOptions.");
        // The scanner is produced by a component registered with the SDK context, from the given
        // options.
        return SdkContext.getInstance().get(d_2.class).a(options);

    }
}
