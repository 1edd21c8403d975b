/*
 * Stand-in for the ML Kit barcode component's detector type: ML Kit's served build names it
 * otherwise and decodes in native code, which a JVM host lacks. The decoding itself is handed
 * on to ZXing (com.google.zxing:core).
 */
package detector;

import androidx.lifecycle.LifecycleObserver;

import java.io.Closeable;

/** A detector that delivers results of type T and is closed when no longer needed. */
public interface Detector<T> extends Closeable, LifecycleObserver {

    /** Releases the detector; later scans fail. */
    @Override
    void close();
}
