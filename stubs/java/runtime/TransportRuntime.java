/*
 * Stand-in for Google's datatransport TransportRuntime (a closed library that no registry serves):
 * set up on the application context, it makes transport factories for a destination.
 */
package runtime;

import android.content.Context;

import com.google.android.datatransport.cct.CCTDestination;

import transport.Transport;
import transport.TransportFactory;

public class TransportRuntime {

    private static TransportRuntime instance;

    private final Context applicationContext;

    private TransportRuntime(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Sets up the runtime of the process on the application context of context. */
    public static synchronized void initialize(Context context) {
        instance = new TransportRuntime(context.getApplicationContext());
    }

    public static synchronized TransportRuntime getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TransportRuntime is not initialized");
        }
        return instance;
    }

    /** The context the runtime was set up on. */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /** A factory whose transports carry what getTransport was asked for. */
    public TransportFactory newFactory(CCTDestination destination) {
        return Transport::new;
    }
}
