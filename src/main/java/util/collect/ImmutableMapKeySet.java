/*
 * Key set of an immutable map. Membership is decided by map.get, so a key counts only when the map
 * returns a non-null value for it. Size comes from the map; iteration and copying come from the
 * keys list.
 */
package util.collect;

import java.util.Iterator;

final class ImmutableMapKeySet extends ImmutableSet {
    private final transient ImmutableMap map;
    private final transient ImmutableList keys;

    ImmutableMapKeySet(ImmutableMap map, ImmutableList keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override
    final int copyIntoArray(Object[] destination, int offset) {
        return keys.copyIntoArray(destination, 0);
    }

    @Override
    public final boolean contains(Object object) {
        return map.get(object) != null;
    }

    @Override
    public final Iterator iterator() {
        return keys.listIterator(0);
    }

    @Override
    public final int size() {
        return map.size();
    }
}
