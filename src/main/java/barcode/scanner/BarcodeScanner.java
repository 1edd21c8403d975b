package barcode.scanner;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

import barcode.result.ScanResult;
import detector.Detector;
import image.BitmapConverter;
import tasks.ScanTask;

/**
 * A detector that scans images for barcodes.
 */
public interface BarcodeScanner extends Detector<List<ScanResult>> {

    /**
     * Starts a scan of the converted image; the returned task delivers a list of scan results.
     */
    ScanTask<List<ScanResult>> scan(BitmapConverter converter);

    /** Closes the barcode scanner; also called when the observed lifecycle is destroyed. */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
