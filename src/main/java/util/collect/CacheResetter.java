package util.collect;

public final class CacheResetter {
    /** Clears the registered entries and the static caches. */
    public static void resetAll() {
        CacheRegistry.clearAll();
        StaticCaches.clear();
    }
}
