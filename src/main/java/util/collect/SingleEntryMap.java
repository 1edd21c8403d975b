/*
 * Immutable map holding zero or one entry in a [key, value] array. The key set and values views
 * are EntryArray views of that same array, at offsets 0 and 1. The entry set reads it pairwise
 * through MapEntrySet.
 */
package util.collect;

import java.util.Objects;

final class SingleEntryMap extends ImmutableMap {
    /**
     * Empty map with entry count 0, so get always returns null.
     */
    static final ImmutableMap EMPTY = new SingleEntryMap(null, new Object[0], 0);
    final transient Object[] keysAndValues;
    private final transient int entryCount;

    /**
     * Requires a non-null key at slot 0 and value at slot 1 and passes both to checkEntryNotNull;
     * the result always holds exactly one entry.
     */
    static SingleEntryMap create(int size, Object[] entries, ImmutableMapBuilder builder) {
        Object key = Objects.requireNonNull(entries[0]);
        Object value = Objects.requireNonNull(entries[1]);
        EntryPreconditions.checkEntryNotNull(key, value);
        return new SingleEntryMap(null, entries, 1);
    }

    @Override
    final ImmutableCollection createValues() {
        return new EntryArray(this.keysAndValues, 1, entryCount);
    }

    @Override
    final ImmutableSet createEntrySet() {
        return new MapEntrySet(this, this.keysAndValues, 0, this.entryCount);
    }

    @Override
    final ImmutableSet createKeySet() {
        ImmutableList keyList = new EntryArray(this.keysAndValues, 0, this.entryCount);
        return new ImmutableMapKeySet(this, keyList);
    }

    @Override
    public final Object get(Object obj) {
        Object result;
        // A null key or an empty map returns null without comparing; otherwise only the key at
        // slot 0 is compared.
        if (obj != null && entryCount == 1) {
            Object key = Objects.requireNonNull(keysAndValues[0]);
            if (key.equals(obj)) {
                result = Objects.requireNonNull(keysAndValues[1]);
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

    private SingleEntryMap(Object unused, Object[] keysAndValues, int entryCount) {
        this.keysAndValues = keysAndValues;
        this.entryCount = entryCount;
    }

    @Override
    public final int size() {
        return entryCount;
    }
}
