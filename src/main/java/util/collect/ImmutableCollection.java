/*
 * Base of the read-only collections in this package: subclasses supply iteration and size, and
 * this class builds toArray on copyIntoArray and offers an optional direct view of a backing
 * array.
 */
package util.collect;

import java.util.AbstractCollection;
import java.util.Collection;

/** A collection whose elements never change; every mutator throws UnsupportedOperationException. */
public abstract class ImmutableCollection extends AbstractCollection {

    ImmutableCollection() {
    }

    /**
     * Copies the elements into destination from offset on and returns the index after the last
     * one copied.
     */
    int copyIntoArray(Object[] destination, int offset) {
        // The caller sizes destination; with 3 elements and offset 2, this writes slots 2, 3 and 4
        // and returns 5.
        for (Object element : this) {
            destination[offset++] = element;
        }
        return offset;
    }

    /** The array holding the elements, or null when they are not held in one array. */
    Object[] internalArray() {
        // A subclass that returns an array here must also override internalOffset and
        // internalLength, which otherwise throw.
        return null;
    }

    /** Where the elements start in {@link #internalArray()}. */
    int internalOffset() {
        throw new UnsupportedOperationException();
    }

    /** How many slots of {@link #internalArray()} hold elements. */
    int internalLength() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        // Sized from size(), which must equal the number of elements iteration yields, or
        // copyIntoArray overruns the array or leaves trailing nulls.
        Object[] array = new Object[size()];
        copyIntoArray(array, 0);
        return array;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
