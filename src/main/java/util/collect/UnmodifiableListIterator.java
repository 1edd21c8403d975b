package util.collect;

import java.util.ListIterator;

/** A list iterator that does not support {@code remove}, {@code add}, or {@code set}. */
public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {
    /** Throws {@code UnsupportedOperationException}; cannot be called. */
    @Override
    @Deprecated
    public final void add(Object element) {
        // With remove already blocked by the superclass, every mutating operation of this iterator
        // throws.
        throw new UnsupportedOperationException();
    }

    /** Throws {@code UnsupportedOperationException}; cannot be called. */
    @Override
    @Deprecated
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    protected UnmodifiableListIterator() {}
}
