/*
 * Bounds checks for this package's lists.
 */
package util.collect;

/** Index checks for the lists of this package. */
final class IndexPreconditions {

    /** Throws IndexOutOfBoundsException unless 0 <= index < size; desc names the index. */
    static void checkElementIndex(int index, int size, String desc) {
        // Example: index 3 with size 3 throws, as does every index when size is 0.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be at least 0 and less than size (" + size + ")");
        }
    }
}
