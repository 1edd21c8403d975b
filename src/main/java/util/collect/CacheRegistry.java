package util.collect;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public final class CacheRegistry implements Closeable {

    /** Registered entries, cleared by {@link #clearAll()}. */
    private static final Map registry = new HashMap();

    /** Removes all registered entries. */
    static void clearAll() {
        registry.clear();
    }

    /**
     * Closing does nothing; entries are removed only through clearAll.
     */
    @Override
    public void close() {
    }
}
