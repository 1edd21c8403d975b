/*
 * Read-only view of one half of an interleaved key/value array: element i is slot 2i plus offset.
 * Offset 0 gives the keys and offset 1 the values, so with offset 1, index 2 reads slot 5.
 */
package util.collect;

import java.util.Objects;

final class EntryArray extends ImmutableList {
    private final transient Object[] values;
    private final transient int offset;
    private final transient int count;

    EntryArray(Object[] values, int offset, int count) {
        this.values = values;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public final Object get(int index) {
        IndexPreconditions.checkElementIndex(index, count, "index");
        return Objects.requireNonNull(values[index + index + offset]);
    }

    @Override
    public final int size() {
        return count;
    }
}
