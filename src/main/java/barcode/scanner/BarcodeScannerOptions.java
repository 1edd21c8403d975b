package barcode.scanner;

import util.collect.EqualityUtils;

import java.util.concurrent.Executor;

/**
 * Barcodes scanner options to configure various types of detection.
 */
public class BarcodeScannerOptions {

    /**
     * The formats of the barcodes to detect, combined as bit flags.
     */
    private final int format;

    /**
     * The executor configured for this option.
     */
    private final Executor executor;

    /**
     * Package-private, so callers obtain instances through the builder.
     */
    BarcodeScannerOptions(int format, Executor executor) {
        this.format = format;
        this.executor = executor;
    }

    /** Gets the barcode formats specified in this option. */
    public final int getFormat() {
        return format;
    }

    /** Gets the executor specified in this option. */
    public final Executor getExecutor() {
        return executor;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BarcodeScannerOptions)) {
            return false;
        }
        BarcodeScannerOptions otherOptions = (BarcodeScannerOptions) other;
        // Options are equal when the format flags match and the executors are equal by the helper.
        return format == otherOptions.format && EqualityUtils.equal(executor, otherOptions.executor);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal options share a hash.
        return EqualityUtils.hash(format, executor);
    }

    /** The builder of this option. */
    public static class Builder {

        private Executor executor;
        /**
         * Stays zero until setFormats is called.
         */
        private int format = 0;

        /**
         * Sets the barcode formats to automatically detect.
         *
         * @param format the barcode format to detect.
         * @param more others formats to detect.
         */
        public Builder setFormats(int format, int... more) {
            // Only the first param is necessary.
            this.format = format;
            // Formats are ORed into the first one, so repeating a flag has no effect: 1 and 4 give
            // 5. Each call replaces earlier formats.
            if (more != null) {
                for (int enumValue : more) {
                    this.format |= enumValue;
                }
            }

            return this;
        }

        /**
         * Builds and returns an {@link BarcodeScannerOptions} instance with the configurations of this
         * {@link Builder}.
         */
        public BarcodeScannerOptions build() {
            // Each call creates a new options object from the builder's current values.
            return new BarcodeScannerOptions(format, executor);
        }
    }
}
