/*
 * Stand-in for the ML Kit barcode component's task type: ML Kit's served build names it
 * otherwise and decodes in native code, which a JVM host lacks. The decoding itself is handed
 * on to ZXing (com.google.zxing:core).
 */
package tasks;

/** The finished outcome of a scan: a result, or the exception that stopped it. */
public class ScanTask<T> {

    private final T result;

    private final Exception exception;

    /** A task that succeeded when exception is null. */
    public ScanTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // Unlike the Play services Task, a failed task gives null here instead of throwing.
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
