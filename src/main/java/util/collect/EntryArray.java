package util.collect;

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
        Object[] values = this.values;
        // Reads every second slot starting at offset: offset 0 yields keys, 1 yields values; index
        // 2 with offset 1 reads slot 5.
        Object value = values[index + index + offset];
        value.getClass();
        return value;
    }

    @Override
    public final int size() {
        return count;
    }
}
