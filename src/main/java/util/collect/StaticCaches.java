/*
 * Holds one shared, unsynchronized HashMap of cached entries that clear empties.
 */
package util.collect;

import java.util.HashMap;
import java.util.Map;

final class StaticCaches {

    /** Cached entries, emptied by {@link #clear()}. */
    static final Map cache = new HashMap();

    /** Removes all cached entries. */
    static void clear() {
        cache.clear();
    }
}
