/*
 * Base for immutable sets. The list view is built once by createAsList and cached. Equality is
 * defined as same size plus containsAll.
 */
package util.collect;

import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    private transient ImmutableList cachedAsList;

    ImmutableSet() {
    }

    public final ImmutableList asList() {
        // Built on first call and then reused; subclasses may override createAsList with a view
        // instead of a copy.
        ImmutableList list = this.cachedAsList;
        if (list == null) {
            list = createAsList();
            this.cachedAsList = list;
        }
        return list;
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (!(other instanceof Set)) {
                return false;
            }

            Set otherSet = (Set) other;
            try {
                if (size() != otherSet.size() || !containsAll(otherSet)) {
                    return false;
                }

                return true;
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return true;
    }

    ImmutableList createAsList() {
        return ImmutableList.asImmutableList(toArray());
    }

    @Override
    public final int hashCode() {
        return Sets.hashCodeImpl(this);
    }
}
