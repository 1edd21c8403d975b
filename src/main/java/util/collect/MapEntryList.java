/*
 * List view over a MapEntrySet's interleaved array: entry i pairs slot 2i with slot 2i+1, so i = 1
 * reads slots 2 and 3. Each get builds a new entry object.
 */
package util.collect;

import java.util.AbstractMap;
import java.util.Objects;

final class MapEntryList extends ImmutableList {
    final MapEntrySet entrySet;

    MapEntryList(MapEntrySet entrySet) {
        this.entrySet = entrySet;
    }

    @Override
    public final Object get(int i) {
        IndexPreconditions.checkElementIndex(i, entrySet.entryCount, "index");
        Object k = Objects.requireNonNull(entrySet.entries[i + i]);
        Object v = Objects.requireNonNull(entrySet.entries[i + i + 1]);
        return new AbstractMap.SimpleImmutableEntry(k, v);
    }

    @Override
    public final int size() {
        return entrySet.entryCount;
    }
}
