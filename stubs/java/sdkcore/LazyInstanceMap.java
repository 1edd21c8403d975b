/*
 * Stand-in for the ML SDK's lazy instance map (ML Kit's served build names it otherwise and finds
 * its components through the merged manifest): creates one instance per key on first request and
 * keeps it.
 */
package sdkcore;

import java.util.HashMap;
import java.util.Map;

public abstract class LazyInstanceMap {

    private final Map<Object, Object> instances = new HashMap<>();

    /** Makes the instance for key; called once per key. */
    protected abstract Object create(Object key);

    /** The instance for key, created on first request and kept. */
    public synchronized Object get(Object key) {
        Object instance = instances.get(key);
        if (instance == null) {
            instance = create(key);
            instances.put(key, instance);
        }
        return instance;
    }
}
