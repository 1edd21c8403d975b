/*
 * Caches availability status results per minVersion key in a SparseIntArray, where a lookup result
 * of -1 means there is no entry. resolveAvailability returns 0 straight away when client.f() is
 * false. Otherwise it serves a cached status, derives 0 from a higher cached key whose status is
 * 0, or asks the checker's h, and then stores the result under minVersion. clear empties the cache
 * so later calls ask the checker again.
 */
package app.talsabex;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.b_2;

public final class AvailabilityCache {
    private final SparseIntArray cache = new SparseIntArray();
    private b_2 availabilityChecker;

    public AvailabilityCache(b_2 checker) {
        Preconditions.checkNotNull(checker);
        this.availabilityChecker = checker;
    }

    public final int getCachedStatus(Context context, int key) {
        // context is not used; only the key selects the entry.
        return this.cache.get(key, -1);
    }

    public final int resolveAvailability(Context context, a_2.f_2 client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        if (!client.f()) {
            return 0;
        } else {
            int minVersion = client.g();
            int status = this.getCachedStatus(context, minVersion);
            if (status == -1) {
                int index = 0;

                // A higher version already known to be available (status 0) covers this one too.
                while(true) {
                    if (index >= this.cache.size()) {
                        index = -1;
                        break;
                    }

                    int nextKey = this.cache.keyAt(index);
                    // Example: with the cache holding 5 → 0 and minVersion 3, key 5 is higher and
                    // has status 0, so 3 is stored as 0 without calling the checker.
                    if (nextKey > minVersion && this.cache.get(nextKey) == 0) {
                        break;
                    }

                    ++index;
                }

                if (index == -1) {
                    status = this.availabilityChecker.h(context, minVersion);
                } else {
                    status = 0;
                }

                this.cache.put(minVersion, status);
                return status;
            } else {
                return status;
            }
        }
    }

    public final void clear() {
        this.cache.clear();
    }
}
