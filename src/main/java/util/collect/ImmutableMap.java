/*
 * Base of the read-only maps in this package: subclasses build the entry, key and value views,
 * which this class creates on first use and then caches. containsKey relies on get returning null
 * only for a missing key, which holds because no value is null.
 */
package util.collect;

import java.util.AbstractMap;
import java.util.Map;

/**
 * A map whose entries never change; every mutator throws UnsupportedOperationException. Keys and
 * values are never null.
 */
public abstract class ImmutableMap extends AbstractMap {
    /**
     * These are transient, so the cached views are not serialized and are rebuilt on first use
     * after deserialization.
     */
    private transient ImmutableSet entrySet;
    private transient ImmutableSet keySet;
    private transient ImmutableCollection values;

    ImmutableMap() {
    }

    abstract ImmutableSet createEntrySet();

    abstract ImmutableSet createKeySet();

    abstract ImmutableCollection createValues();

    /** Builds the entry view on first use and returns the same view on later calls. */
    @Override
    public ImmutableSet entrySet() {
        ImmutableSet set = entrySet;
        if (set == null) {
            set = createEntrySet();
            entrySet = set;
        }
        return set;
    }

    /** Builds the key view on first use and returns the same view on later calls. */
    @Override
    public ImmutableSet keySet() {
        ImmutableSet set = keySet;
        if (set == null) {
            set = createKeySet();
            keySet = set;
        }
        return set;
    }

    /** Builds the value view on first use and returns the same view on later calls. */
    @Override
    public ImmutableCollection values() {
        ImmutableCollection collection = values;
        if (collection == null) {
            collection = createValues();
            values = collection;
        }
        return collection;
    }

    @Override
    public boolean containsKey(Object key) {
        // A stored null value would read as absent, so subclasses must keep values non-null.
        return get(key) != null;
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
