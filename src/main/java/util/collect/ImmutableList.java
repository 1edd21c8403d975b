/*
 * Random-access list built on two abstract methods, get and size: iteration, search, sub-lists,
 * equality and hashing all work through get by index. asImmutableList wraps an existing array, and
 * subList returns a view that offsets indexes into its parent rather than copying elements.
 */
package util.collect;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/** A list whose elements never change; every mutator throws UnsupportedOperationException. */
public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

    ImmutableList() {
    }

    /** Views the whole array as a list; the array is held, not copied. */
    static ImmutableList asImmutableList(Object[] array) {
        // Zero-length arrays share the EMPTY list instead of getting a new wrapper.
        return array.length == 0 ? ArrayImmutableList.EMPTY : new ArrayImmutableList(array, array.length);
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    /** Walks the list by index, starting before the element at index (0 to size). */
    @Override
    public ListIterator listIterator(final int index) {
        // index may equal size, which gives an iterator after the last element; for size 3, index
        // 3 is valid and hasNext is false.
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size());
        }
        return new UnmodifiableListIterator() {
            // position is the index next() returns, and previous() returns position - 1: iterating
            // [a, b] from 1, next gives b and moves position to 2, then previous gives b again.
            private int position = index;

            @Override
            public boolean hasNext() {
                return position < size();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return get(position++);
            }

            @Override
            public boolean hasPrevious() {
                return position > 0;
            }

            @Override
            public Object previous() {
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                }
                return get(--position);
            }

            @Override
            public int nextIndex() {
                return position;
            }

            @Override
            public int previousIndex() {
                return position - 1;
            }
        };
    }

    @Override
    public int indexOf(Object object) {
        for (int i = 0; i < size(); i++) {
            // The element's equals decides the match, so indexOf(null) finds nothing among
            // non-null elements.
            if (get(i).equals(object)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        // Scans from the end, so with duplicates the highest index wins; for [a, b, a], a gives 2.
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i).equals(object)) {
                return i;
            }
        }
        return -1;
    }

    /** A view of the elements from fromIndex up to, not including, toIndex. */
    @Override
    public ImmutableList subList(final int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex > size() || fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("from " + fromIndex + ", to " + toIndex + ", size " + size());
        }
        // Example: subList(2, 5) on a list of 6 has length 3, and its get(1) reads the parent's
        // get(3).
        final int length = toIndex - fromIndex;
        return new ImmutableList() {
            @Override
            public Object get(int index) {
                // Checking against length rather than the parent's size keeps the view from
                // reading parent elements at or past toIndex.
                IndexPreconditions.checkElementIndex(index, length, "index");
                return ImmutableList.this.get(fromIndex + index);
            }

            @Override
            public int size() {
                return length;
            }
        };
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException();
    }

    /** Equal to any list holding equal elements in the same order. */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any List qualifies, not only ImmutableList, and a size mismatch is rejected before any
        // element is compared.
        if (!(other instanceof List) || ((List) other).size() != size()) {
            return false;
        }
        Iterator others = ((List) other).iterator();
        for (int i = 0; i < size(); i++) {
            if (!get(i).equals(others.next())) {
                return false;
            }
        }
        return true;
    }

    /** The hash List.hashCode defines. */
    @Override
    public int hashCode() {
        int hash = 1;
        for (int i = 0; i < size(); i++) {
            // With one element e the result is 31 + e.hashCode(), the same as a java.util list
            // holding that element.
            hash = 31 * hash + get(i).hashCode();
        }
        return hash;
    }
}
