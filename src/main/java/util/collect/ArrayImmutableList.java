/*
 * Immutable list over the first count slots of an array that it holds without copying. Reads are
 * bounds-checked against count, not the array length, so any later slots stay hidden. It exposes
 * the array with offset 0 so callers can read the elements in place.
 */
package util.collect;

import java.util.Objects;

final class ArrayImmutableList extends ImmutableList {
    /**
     * Shared empty instance; count 0 makes every get fail its index check.
     */
    static final ImmutableList EMPTY = new ArrayImmutableList(new Object[0], 0);
    final transient Object[] elements;
    private final transient int count;

    ArrayImmutableList(Object[] array, int length) {
        this.elements = array;
        this.count = length;
    }

    @Override
    final int copyIntoArray(Object[] destination, int offset) {
        System.arraycopy(elements, 0, destination, 0, count);
        return count;
    }

    @Override
    public final Object get(int index) {
        IndexPreconditions.checkElementIndex(index, count, "index");
        return Objects.requireNonNull(elements[index]);
    }

    @Override
    final int internalLength() {
        return count;
    }

    @Override
    final int internalOffset() {
        return 0;
    }

    @Override
    final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int size() {
        return count;
    }
}
