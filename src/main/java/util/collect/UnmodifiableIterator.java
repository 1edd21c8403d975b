package util.collect;

import java.util.Iterator;

/** An iterator that does not support remove. */
public abstract class UnmodifiableIterator implements Iterator {
    /**
     * @deprecated Unsupported operation.
     */
    @Override
    @Deprecated
    public final void remove() {
        // Removal is never supported, and being final, no subclass can enable it.
        throw new UnsupportedOperationException();
    }

    protected UnmodifiableIterator() {}
}
