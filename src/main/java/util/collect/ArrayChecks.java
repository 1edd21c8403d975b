package util.collect;

/** Static utilities for detecting null elements in array inputs. */
public final class ArrayChecks {
    /**
     * Checks only the first length slots and returns the same array; the message names the first
     * null index.
     */
    static Object[] checkElementsNotNull(Object[] objects, int length) {
        for (int i = 0; i < length; ++i) {
            if (objects[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return objects;
    }
}
