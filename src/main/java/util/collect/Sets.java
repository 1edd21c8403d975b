/*
 * Computes set hashes.
 */
package util.collect;

import java.util.Set;

/** Set helpers. */
final class Sets {

    /** The hash Set.hashCode defines: the sum of the elements' hashes, null counting 0. */
    static int hashCodeImpl(Set set) {
        int hash = 0;
        for (Object element : set) {
            // Addition ignores order, so {1, 2} hashes to 3 however the set is iterated.
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
