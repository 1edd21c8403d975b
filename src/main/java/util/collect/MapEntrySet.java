/*
 * Entry set of an immutable map whose keys and values alternate in one array. Iteration and
 * copying go through asList, which builds a MapEntryList over this set once and caches it.
 * Membership is checked against the map itself, not by scanning the array.
 */
package util.collect;

import java.util.Iterator;
import java.util.Map;

final class MapEntrySet extends ImmutableSet {
    private final transient ImmutableMap map;
    final transient Object[] entries;
    final transient int entryCount;

    MapEntrySet(ImmutableMap map, Object[] entries, int offset, int entryCount) {
        this.map = map;
        this.entries = entries;
        this.entryCount = entryCount;
    }

    @Override
    final int copyIntoArray(Object[] destination, int offset) {
        return asList().copyIntoArray(destination, 0);
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value never matches; otherwise the value must equal the map's
            // value for that key.
            return value != null && value.equals(map.get(key));
        }
        return false;
    }

    @Override
    final ImmutableList createAsList() {
        return new MapEntryList(this);
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return entryCount;
    }
}
