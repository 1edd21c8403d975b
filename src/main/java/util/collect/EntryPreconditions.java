/*
 * Rejects a map entry whose key or value is null.
 */
package util.collect;

/** Null checks for map entries. */
final class EntryPreconditions {

    /** Throws NullPointerException naming the null part of the entry. */
    static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        // The key is checked first, so an entry with both parts null reports the null key.
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
