/*
 * Stand-in for the ML SDK's component context (ML Kit's served build names it otherwise and finds
 * its components through the merged manifest): holds the application context and one instance of
 * each component class asked for.
 */
package sdkcore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SdkContext {

    private static SdkContext instance;

    private final Context applicationContext;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private SdkContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Sets up the one context of the process; called by sdk.SdkInitializer. */
    public static synchronized void initialize(Context context) {
        instance = new SdkContext(context.getApplicationContext());
    }

    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SdkContext is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** One instance per class, made with its no-argument constructor on first request. */
    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                // ML Kit's component runtime gives only registered components; this stub builds
                // any class with an accessible no-argument constructor.
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
