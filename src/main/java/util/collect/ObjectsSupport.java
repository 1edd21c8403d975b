/*
 * Combines several values into one hash.
 */
package util.collect;

import java.util.Arrays;

/** Object helpers shared by the utility classes of this package. */
public class ObjectsSupport {

    /** Hashes the values together, as {@link Arrays#hashCode(Object[])} does. */
    public static int hash(Object... values) {
        // Example: hash(a, b) is 31 * (31 + a.hashCode()) + b.hashCode(), with a null value
        // counting as 0.
        return Arrays.hashCode(values);
    }
}
